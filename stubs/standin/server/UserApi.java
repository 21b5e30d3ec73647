/*
 * Part of the stand-in backend (see StandInServer): the user-tab endpoints (profile, avatar, version, notices, feedback, push registration).
 */
package standin.server;

public final class UserApi {
	private final StandInServer server;

	UserApi(StandInServer server) {
		this.server = server;
	}
}
