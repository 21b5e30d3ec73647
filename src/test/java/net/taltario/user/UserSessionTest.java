/*
 * Checks that a user name and password saved before InitApplication's onCreate runs make the app
 * log in again by itself, and that the login ends with user id 1.
 */
package net.taltario.user;

import static org.junit.Assert.assertEquals;

import net.taltario.ServerTestCase;
import net.taltario.application.InitApplication;

import org.junit.Test;

public class UserSessionTest extends ServerTestCase {

	@Test
	public void savedAccountLogsInAgainAtStart() throws Exception {
		UserSession session = UserSession.getInstance();
		// The flag is reset first because UserSession is one shared instance, so the wait below
		// ends only on a login that this onCreate starts, not on one left by another test.
		session.loggedIn = false;
		UserSession.saveUserName("13800000001");
		UserSession.savePassword("secret1");
		InitApplication.getInstance().onCreate();
		waitFor(() -> session.loggedIn);
		assertEquals(1, session.getUserId());
	}
}
