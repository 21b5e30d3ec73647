/*
 * Part of the stand-in backend (see StandInServer): the order endpoints of i.mall.example (list, detail, cancel, delete, payment info).
 */
package standin.server;

public final class OrderApi {
	private final StandInServer server;

	OrderApi(StandInServer server) {
		this.server = server;
	}
}
