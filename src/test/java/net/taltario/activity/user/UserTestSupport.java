/*
 * Gives the user-tab tests the app's formatted strings, read from the Robolectric application so
 * that expected texts follow the resources.
 */
package net.taltario.activity.user;

import org.robolectric.RuntimeEnvironment;

/** What the user-tab tests share: the app's strings. */
public final class UserTestSupport {

	public static String string(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}
}
