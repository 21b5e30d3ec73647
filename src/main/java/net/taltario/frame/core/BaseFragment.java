/*
 * Base class for the app's fragments. It keeps the host FragmentActivity from onAttach and offers
 * static helpers that read strings and drawables through the application instance. It reports a
 * page start and end to Umeng analytics on resume and pause. Its onCreateView inflates a
 * placeholder layout with a text view, unless the container field already holds a view, in which
 * case that view is returned as-is.
 */
package net.taltario.frame.core;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import net.taltario.R;
import net.taltario.application.InitApplication;

public class BaseFragment extends Fragment {
	/**
	 * getClass gives the runtime subclass, so each subclass gets its own tag.
	 */
	public final String tag = getClass().getSimpleName();
	
	/**
	 * Returned by onCreateView whenever it is non-null. While it is null, findViewByIdSafe returns
	 * null.
	 */
	public ViewGroup container;
	
	protected TextView defaultTextView;
	
	public FragmentActivity activity;
	
	Bundle arguments = null;

	/**
	 * Returns a constant false, so callers that test it always take their non-cache branch.
	 */
	public static boolean isCacheEnabled() {
		return false;
	}
	
	/**
	 * Reads through the application context, so the result does not depend on this fragment being
	 * attached. args fill the string's format placeholders.
	 */
	public static String getAppString(int stringRes, Object...args) {
		return InitApplication.getInstance().getString(stringRes, args);
	}
	
	public static String getAppString(int stringRes) {
		return InitApplication.getInstance().getString(stringRes);
	}
	
	public static Drawable getAppDrawable(int drawableRes) {
		return InitApplication.getInstance().getResources().getDrawable(drawableRes);
	}
	
	public final View findViewByIdSafe(int id) {
		// Returns null instead of throwing when no root view has been stored.
		if (container != null)
			return container.findViewById(id);
		else
			return null;
	}

	/**
	 * Step 1
	 */
	@Override
	public void onAttach(Activity activity) {
		// The cast makes any host that is not a FragmentActivity fail with ClassCastException at
		// attach time.
		this.activity = (FragmentActivity) activity;
		
		super.onAttach(activity);
	}

	/**
	 * Step 2
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Step 3
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		
		// XXX 缓存的View实例只初始化一次，这样不适用Activity重启(如横竖屏切换)的情况
		if (this.container != null)
			view = this.container;
		else {
			// attachToRoot is false because the framework adds the returned view itself. The view
			// is not stored in the container field, so each call inflates again.
			view = inflater.inflate(R.layout.default_fragment_view, container, false);
			defaultTextView = (TextView) view.findViewById(R.id.default_text);
		}
		
		return view;
	}

	/**
	 * Step 5
	 */
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the onPageStart in onResume under the same fixed name, so subclasses that do
		// not override these all report as one page.
		MobclickAgent.onPageEnd("mainFragmentState");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("mainFragmentState");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
}
