/*
 * Sets up the session and the cart for the mall tests before a screen opens. visitorIn resets the
 * session to logged out, with a new location holding only a city. addToCart sends the app's own
 * add-to-cart request and blocks until it succeeds, so a screen opened next already sees the item.
 */
package net.taltario.activity.shopmall;

import com.cn.taltario.http.JsonResponseHandler;

import net.taltario.ServerTestCase;
import net.taltario.model.LocationInfo;
import net.taltario.protocol.shopmall.RequestAddShoppingCarBox;
import net.taltario.user.UserSession;

import org.apache.http.Header;
import org.json.JSONObject;

/** What the mall tests share: a visitor's city, filling the cart through the app's request. */
public final class Shop {

	/** A logged-out visitor located in the city of the given CityCodes code (110100: a city with a mall). */
	public static void visitorIn(int cityId) {
		UserSession.getInstance().loggedIn = false;
		// The whole location is replaced, so fields other than cityId keep their defaults.
		UserSession.getInstance().location = new LocationInfo();
		UserSession.getInstance().location.cityId = cityId;
	}

	/** Adds pieces of a product's style to the logged-in user's cart and waits for the answer. */
	public static void addToCart(int productId, int styleId, int number) throws Exception {
		// A one-element array lets the anonymous handler set the flag, since a captured local must
		// be effectively final.
		boolean[] done = { false };
		new RequestAddShoppingCarBox().request(productId, styleId, number, new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// Only onSuccess sets the flag, so a failed request never satisfies the wait.
				done[0] = true;
			}
		});
		ServerTestCase.waitFor(() -> done[0]);
	}
}
