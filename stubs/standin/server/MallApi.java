/*
 * Part of the stand-in backend (see StandInServer): the mall endpoints of i.mall.example (home, products, styles, cart, order confirmation and submit).
 */
package standin.server;

public final class MallApi {
	private final StandInServer server;

	MallApi(StandInServer server) {
		this.server = server;
	}
}
