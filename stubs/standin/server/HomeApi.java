/*
 * Part of the stand-in backend (see StandInServer): completing the home (cities, communities, houses) and the bills.
 */
package standin.server;

public final class HomeApi {
	private final StandInServer server;

	HomeApi(StandInServer server) {
		this.server = server;
	}
}
