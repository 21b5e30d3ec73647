/*
 * Base FragmentActivity that caches the support FragmentManager in a protected field during
 * onCreate. Subclasses can use fragmentManager only after calling super.onCreate.
 */
package net.taltario.frame.core;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class BaseFragmentActivity extends FragmentActivity {
	protected FragmentManager fragmentManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		fragmentManager = getSupportFragmentManager();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
}
