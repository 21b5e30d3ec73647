/*
 * Part of the stand-in backend (see StandInServer): the account endpoints of service.example.
 */
package standin.server;

final class AccountApi {

	static void register(final StandInServer server) {
		// routes of the account jobs go here
	}
}
