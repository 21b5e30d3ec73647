package net.taltario.activity.shopmall;

import android.content.Intent;
import android.widget.TextView;

import com.cn.taltario.ViewIds;
import com.cn.taltario.http.JsonResponseHandler;

import net.taltario.ServerTestCase;
import net.taltario.model.LocationInfo;
import net.taltario.protocol.shopmall.RequestAddShoppingCarBox;
import net.taltario.user.UserSession;

import org.apache.http.Header;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** What the mall tests share: logging in, filling the cart through the app's request, the screens started. */
public final class Shop {

	public static UserSession login(String phone, String password) throws Exception {
		UserSession session = UserSession.getInstance();
		session.loggedIn = false;
		session.login(phone, password);
		ServerTestCase.waitFor(() -> session.loggedIn);
		return session;
	}

	/** A logged-out visitor located in the city of the given CityCodes code (110100: a city with a mall). */
	public static void visitorIn(int cityId) {
		UserSession.getInstance().loggedIn = false;
		UserSession.getInstance().location = new LocationInfo();
		UserSession.getInstance().location.cityId = cityId;
	}

	/** Adds pieces of a product's style to the logged-in user's cart and waits for the answer. */
	public static void addToCart(int productId, int styleId, int number) throws Exception {
		boolean[] done = { false };
		new RequestAddShoppingCarBox().request(productId, styleId, number, new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				done[0] = true;
			}
		});
		ServerTestCase.waitFor(() -> done[0]);
	}

	public static String lastToast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.toastText)).getText().toString();
	}

	/** The next screen started, which must be of the given class. */
	public static Intent started(Class<?> screen) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + screen.getSimpleName() + " to start, not " + intent);
		}
		return intent;
	}
}
