/*
 * Part of the stand-in backend (see StandInServer): the convenient tab: local services, nearby businesses, small shops.
 */
package standin.server;

public final class LifeApi {
	private final StandInServer server;

	LifeApi(StandInServer server) {
		this.server = server;
	}
}
