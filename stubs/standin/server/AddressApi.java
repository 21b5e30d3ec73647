/*
 * Part of the stand-in backend (see StandInServer): the shipping address endpoints.
 */
package standin.server;

public final class AddressApi {
	private final StandInServer server;

	AddressApi(StandInServer server) {
		this.server = server;
	}
}
