/*
 * Part of the stand-in backend (see StandInServer): the account endpoints of service.example (login, register, codes, password, logout, invite).
 */
package standin.server;

public final class AccountApi {
	private final StandInServer server;

	AccountApi(StandInServer server) {
		this.server = server;
	}
}
