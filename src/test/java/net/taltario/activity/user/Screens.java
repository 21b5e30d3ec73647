package net.taltario.activity.user;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The screens a test opens, closed after it (pause, stop, destroy) as the system would, so that the
 * listeners they leave on the process-wide UserSession and their SMS receivers go with them.
 */
public final class Screens extends ExternalResource {
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	public <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	@Override
	protected void after() {
		for (ActivityController<?> controller : opened) {
			controller.pause().stop().destroy();
		}
	}
}
