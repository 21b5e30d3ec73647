/*
 * Part of the stand-in backend (see StandInServer): the mall endpoints of i.mall.example (home, products, styles, cart, order confirmation and submit).
 *
 * Products and their styles come from data/mall.json; stock, carts, favours and orders live in memory. Rush-buy windows
 * are counted from the server's start (rushBuyOpensIn / rushBuyLasts, in seconds), so a sale runs, waits or is over
 * whatever the time of day. A submitted order is handed to OrderApi (add), which keeps, lists, cancels, deletes and
 * pays it; its items take their pieces out of stock.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MallApi {
	private static final String API = "/api/ec/";
	private final StandInServer server;
	private final long startedAt = System.currentTimeMillis();
	private final Map<Integer, JsonObject> products = new LinkedHashMap<Integer, JsonObject>();
	/** style id to its product */
	private final Map<Integer, JsonObject> productOfStyle = new HashMap<Integer, JsonObject>();
	private final Map<Integer, JsonObject> styles = new HashMap<Integer, JsonObject>();
	private final Map<Integer, Set<Integer>> favours = new HashMap<Integer, Set<Integer>>();
	/** per user: style id to quantity, in the order added */
	private final Map<Integer, LinkedHashMap<Integer, Integer>> carts = new HashMap<Integer, LinkedHashMap<Integer, Integer>>();

	MallApi(StandInServer server) {
		this.server = server;
		for (JsonElement element : server.seed.getAsJsonArray("mallProducts")) {
			JsonObject product = element.getAsJsonObject().deepCopy();
			final int id = product.get("id").getAsInt();
			products.put(id, product);
			for (JsonElement style : product.getAsJsonArray("styles")) {
				styles.put(style.getAsJsonObject().get("id").getAsInt(), style.getAsJsonObject());
				productOfStyle.put(style.getAsJsonObject().get("id").getAsInt(), product);
			}
			server.route(API + "products/" + id + "/", call -> summary(call, id));
			server.route(API + "products/items/" + id + "/", call -> styles(id));
			server.route(API + "products/guess/" + id + "/", call -> guess(call, id));
			server.route(API + "products/" + id + "/favor/", call -> favour(call, id));
			for (JsonElement picture : product.getAsJsonArray("pictures")) {
				servePicture(picture.getAsString());
			}
			server.route("/files/mall/detail/" + id + ".html/", call -> call.html("<html><head><title>"
					+ product.get("name").getAsString() + "</title></head><body><h1>" + product.get("name").getAsString()
					+ "</h1><p>" + product.get("detail").getAsString() + "</p></body></html>"));
		}
		for (JsonElement ad : server.seed.getAsJsonArray("mallAds")) {
			servePicture(ad.getAsJsonObject().get("picture").getAsString());
		}
		server.route(API + "home/", this::home);
		server.route(API + "carts/itemCount/", this::cartCount);
		server.route(API + "carts/", this::cart);
		server.route(API + "carts/add/", this::addToCart);
		server.route(API + "carts/batch_update/", this::updateCart);
		server.route(API + "orders/checknow/", this::buyNow);
		server.route(API + "orders/new_confirmation/", this::confirm);
		server.route(API + "orders/new_add/", this::submit);
	}

	private void servePicture(String name) {
		server.route("/files/mall/" + name + ".png/",
				call -> call.bytes(Call.readAll(MallApi.class.getResourceAsStream("data/mall/" + name + ".png")), "image/png"));
	}

	private static JsonObject ok() {
		JsonObject reply = Reply.mallOk();
		reply.addProperty("errorCode", "000");
		reply.addProperty("errorMsg", "");
		return reply;
	}

	private static JsonObject notLogin() {
		return Reply.mallFail("NOT_LOGIN", "请先登录");
	}

	private String pictureUrl(Call call, String name) {
		return call.server.url() + "/files/mall/" + name + ".png";
	}

	private JsonObject city(Call call) {
		return server.seedById("mallCities", "cityId", call.intParam("cityId", 0));
	}

	/** The caller's city, whose mall must be open. */
	private JsonObject openCity(Call call) {
		return Reply.need(city(call), Reply.mallFail("CITY_NOT_OPEN", "您所在的城市还没有开通商城"));
	}

	private static BigDecimal money(JsonObject object, String field) {
		return new BigDecimal(object.get(field).getAsString());
	}

	private static String text(BigDecimal money) {
		return money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	private static String tag(JsonObject product) {
		return product.has("tag") ? product.get("tag").getAsString() : "";
	}

	/** The buying cap of a rush-buy or limited product, 0 for none. */
	private static int limit(JsonObject product) {
		return tag(product).isEmpty() ? 0 : product.get("limitedBuyNumber").getAsInt();
	}

	private JsonObject defaultStyle(JsonObject product) {
		JsonArray list = product.getAsJsonArray("styles");
		for (JsonElement style : list) {
			if (style.getAsJsonObject().get("isProductDefault").getAsBoolean()) {
				return style.getAsJsonObject();
			}
		}
		return list.get(0).getAsJsonObject();
	}

	/** Price, old price and discount (in tenths, "0.0" when none) of a style. */
	private static void putPrice(JsonObject target, JsonObject style) {
		BigDecimal price = money(style, "price");
		BigDecimal old = money(style, "oldPrice");
		target.addProperty("price", text(price));
		target.addProperty("oldPrice", text(old));
		target.addProperty("discount", price.compareTo(old) < 0
				? price.multiply(BigDecimal.TEN).divide(old, 1, BigDecimal.ROUND_HALF_UP).toPlainString() : "0.0");
	}

	/** -1 before the window, 0 within it, 1 after; also puts the start text and the seconds left. */
	private int putRushBuy(JsonObject target, JsonObject product) {
		if (!"RUSH_BUY".equals(tag(product))) {
			return 0;
		}
		long opens = startedAt + product.get("rushBuyOpensIn").getAsLong() * 1000;
		long closes = opens + product.get("rushBuyLasts").getAsLong() * 1000;
		long now = System.currentTimeMillis();
		int status = now < opens ? -1 : now < closes ? 0 : 1;
		target.addProperty("rushBuyStatus", status);
		target.addProperty("rushBuyStart", new SimpleDateFormat("MM-dd HH:mm").format(new Date(opens)));
		target.addProperty("rushBuyCountdown", status == 0 ? (int) ((closes - now) / 1000) : 0);
		return status;
	}

	private JsonObject card(Call call, JsonObject product) {
		JsonObject card = new JsonObject();
		card.addProperty("id", product.get("id").getAsInt());
		card.addProperty("name", product.get("name").getAsString());
		card.addProperty("summary", product.get("summary").getAsString());
		card.addProperty("cover", pictureUrl(call, product.getAsJsonArray("pictures").get(0).getAsString()));
		card.addProperty("tag", tag(product));
		putPrice(card, defaultStyle(product));
		putRushBuy(card, product);
		return card;
	}

	private JsonObject home(Call call) {
		openCity(call);
		JsonArray ads = new JsonArray();
		for (JsonElement element : server.seed.getAsJsonArray("mallAds")) {
			JsonObject ad = element.getAsJsonObject();
			JsonObject out = new JsonObject();
			out.addProperty("id", ad.get("id").getAsInt());
			out.addProperty("url", pictureUrl(call, ad.get("picture").getAsString()));
			out.addProperty("productId", ad.get("productId").getAsInt());
			ads.add(out);
		}
		JsonArray rush = new JsonArray();
		JsonArray limited = new JsonArray();
		JsonArray normal = new JsonArray();
		synchronized (this) {
			for (JsonObject product : products.values()) {
				String tag = tag(product);
				("RUSH_BUY".equals(tag) ? rush : "LIMITED_BUY".equals(tag) ? limited : normal).add(card(call, product));
			}
		}
		JsonObject reply = ok();
		reply.add("ads", ads);
		reply.add("rushBuyProducts", rush);
		reply.add("limitedBuyProducts", limited);
		reply.add("normalProducts", normal);
		return reply;
	}

	private synchronized JsonObject summary(Call call, int id) {
		JsonObject product = products.get(id);
		JsonObject reply = ok();
		for (Map.Entry<String, JsonElement> e : card(call, product).entrySet()) {
			reply.add(e.getKey(), e.getValue());
		}
		JsonObject city = city(call);
		reply.addProperty("cityName", city == null ? "" : city.get("cityName").getAsString());
		reply.addProperty("isPostFree", product.get("isPostFree").getAsBoolean());
		reply.addProperty("shippingFee", text(money(product, "shippingFee")));
		reply.addProperty("favorNumber", favourCount(id));
		reply.addProperty("measure", defaultStyle(product).get("measure").getAsString());
		reply.addProperty("limitedBuyNumber", limit(product));
		int stock = 0;
		for (JsonElement style : product.getAsJsonArray("styles")) {
			stock += style.getAsJsonObject().get("stockCount").getAsInt();
		}
		reply.addProperty("stockCount", stock);
		reply.addProperty("itemTotalCount", product.getAsJsonArray("styles").size());
		reply.addProperty("detailUrl", call.server.url() + "/files/mall/detail/" + id + ".html");
		JsonArray images = new JsonArray();
		int n = 0;
		for (JsonElement picture : product.getAsJsonArray("pictures")) {
			JsonObject image = new JsonObject();
			image.addProperty("id", ++n);
			image.addProperty("url", pictureUrl(call, picture.getAsString()));
			images.add(image);
		}
		reply.add("images", images);
		return reply;
	}

	private synchronized JsonObject styles(int id) {
		JsonObject product = products.get(id);
		JsonArray list = new JsonArray();
		for (JsonElement element : product.getAsJsonArray("styles")) {
			JsonObject style = element.getAsJsonObject();
			JsonObject out = new JsonObject();
			out.addProperty("id", style.get("id").getAsInt());
			out.addProperty("measure", style.get("measure").getAsString());
			out.addProperty("unit", style.get("unit").getAsString());
			out.addProperty("stockCount", style.get("stockCount").getAsInt());
			out.addProperty("isProductDefault", style.get("isProductDefault").getAsBoolean());
			out.addProperty("favorNumber", favourCount(id));
			putPrice(out, style);
			list.add(out);
		}
		JsonObject reply = ok();
		reply.add("productItems", list);
		return reply;
	}

	/** Up to four other products of the mall of the caller's city. */
	private JsonObject guess(Call call, int id) {
		openCity(call);
		JsonArray list = new JsonArray();
		for (JsonObject product : products.values()) {
			if (product.get("id").getAsInt() != id && list.size() < 4) {
				JsonObject out = new JsonObject();
				out.addProperty("id", product.get("id").getAsInt());
				out.addProperty("url", pictureUrl(call, product.getAsJsonArray("pictures").get(0).getAsString()));
				list.add(out);
			}
		}
		JsonObject reply = ok();
		reply.add("products", list);
		return reply;
	}

	private int favourCount(int id) {
		Set<Integer> users = favours.get(id);
		return products.get(id).get("favorNumber").getAsInt() + (users == null ? 0 : users.size());
	}

	/** A logged-in visitor's favour counts once per product. */
	private synchronized JsonObject favour(Call call, int id) {
		if (call.user() != null) {
			favours.computeIfAbsent(id, key -> new HashSet<Integer>()).add(call.user().id());
		}
		JsonObject reply = ok();
		reply.addProperty("favorNumber", favourCount(id));
		return reply;
	}

	private LinkedHashMap<Integer, Integer> cartOf(Accounts.User user) {
		return carts.computeIfAbsent(user.id(), id -> new LinkedHashMap<Integer, Integer>());
	}

	/** The number of pieces in the cart. */
	public synchronized int cartCount(int userId) {
		int count = 0;
		LinkedHashMap<Integer, Integer> cart = carts.get(userId);
		if (cart != null) {
			for (int number : cart.values()) {
				count += number;
			}
		}
		return count;
	}

	private JsonObject cartCount(Call call) {
		call.user(notLogin());
		JsonObject reply = ok();
		reply.addProperty("cartItemCount", String.valueOf(cartCount(call.user().id())));
		return reply;
	}

	private synchronized JsonObject cart(Call call) {
		call.user(notLogin());
		JsonArray list = new JsonArray();
		BigDecimal fee = BigDecimal.ZERO;
		for (Map.Entry<Integer, Integer> entry : cartOf(call.user()).entrySet()) {
			JsonObject style = styles.get(entry.getKey());
			JsonObject product = productOfStyle.get(entry.getKey());
			JsonObject item = orderItem(call, style, entry.getValue());
			item.addProperty("stockCount", style.get("stockCount").getAsInt());
			item.addProperty("limitedBuyNumber", limit(product));
			list.add(item);
			fee = fee.add(money(style, "price").multiply(new BigDecimal(entry.getValue())));
		}
		JsonObject reply = ok();
		reply.addProperty("cartsFee", text(fee));
		reply.add("carts", list);
		return reply;
	}

	private JsonObject orderItem(Call call, JsonObject style, int number) {
		JsonObject product = productOfStyle.get(style.get("id").getAsInt());
		JsonObject item = new JsonObject();
		item.addProperty("productItemId", style.get("id").getAsInt());
		item.addProperty("productId", product.get("id").getAsInt());
		item.addProperty("productName", product.get("name").getAsString());
		item.addProperty("cover", pictureUrl(call, product.getAsJsonArray("pictures").get(0).getAsString()));
		item.addProperty("measure", style.get("measure").getAsString());
		item.addProperty("price", text(money(style, "price")));
		item.addProperty("itemNumber", number);
		return item;
	}

	/**
	 * Why a user may not have this many pieces of a style, with those of the product's other styles already held,
	 * or null when they may.
	 */
	private JsonObject refusal(JsonObject style, int number, int otherStylesHeld) {
		JsonObject product = productOfStyle.get(style.get("id").getAsInt());
		if (number <= 0) {
			return Reply.mallFail("ILLEGAL_ARGUMENT", "请至少选择一件");
		}
		if (putRushBuy(new JsonObject(), product) != 0) {
			return Reply.mallFail("RUSH_BUY_NOT_RUNNING", "当前不在抢购时间内");
		}
		int limit = limit(product);
		if (limit > 0 && number + otherStylesHeld > limit) {
			return Reply.mallFail("LIMITED_BUYNUMBER_EXCEED", "每人限购" + limit + "件");
		}
		if (number > style.get("stockCount").getAsInt()) {
			return Reply.mallFail("STOCK_AMOUNT_NOT_ENOUGH", "库存不足，仅剩" + style.get("stockCount").getAsInt() + "件");
		}
		return null;
	}

	/** Pieces of the product's other styles in the cart. */
	private int heldOtherStyles(LinkedHashMap<Integer, Integer> cart, JsonObject style) {
		JsonObject product = productOfStyle.get(style.get("id").getAsInt());
		int held = 0;
		for (Map.Entry<Integer, Integer> entry : cart.entrySet()) {
			if (productOfStyle.get(entry.getKey()) == product && entry.getKey() != style.get("id").getAsInt()) {
				held += entry.getValue();
			}
		}
		return held;
	}

	private JsonObject style(Call call) {
		JsonObject style = styles.get(call.intParam("productItemId", 0));
		JsonObject product = products.get(call.intParam("productId", 0));
		return Reply.need(style != null && productOfStyle.get(style.get("id").getAsInt()) == product ? style : null,
				Reply.mallFail("PRODUCT_NOT_FOUND", "商品不存在"));
	}

	private synchronized JsonObject addToCart(Call call) {
		call.user(notLogin());
		JsonObject style = style(call);
		LinkedHashMap<Integer, Integer> cart = cartOf(call.user());
		Integer held = cart.get(style.get("id").getAsInt());
		int number = call.intParam("itemNumber", 0);
		if (number <= 0) {
			return Reply.mallFail("ILLEGAL_ARGUMENT", "请至少选择一件");
		}
		JsonObject refusal = refusal(style, number + (held == null ? 0 : held), heldOtherStyles(cart, style));
		if (refusal != null) {
			return refusal;
		}
		cart.put(style.get("id").getAsInt(), number + (held == null ? 0 : held));
		return ok();
	}

	/** productItems: "id:n;id:n;" sets quantities, n = 0 removes the item; all or nothing. */
	private synchronized JsonObject updateCart(Call call) {
		call.user(notLogin());
		LinkedHashMap<Integer, Integer> cart = new LinkedHashMap<Integer, Integer>(cartOf(call.user()));
		for (String part : call.param("productItems").split(";")) {
			String[] pair = part.trim().split(":");
			if (part.trim().isEmpty()) {
				continue;
			}
			int id;
			int number;
			try {
				id = Integer.parseInt(pair[0].trim());
				number = Integer.parseInt(pair[1].trim());
			} catch (RuntimeException e) {
				return Reply.mallFail("ILLEGAL_ARGUMENT", "商品列表有误");
			}
			if (!cart.containsKey(id) || number < 0) {
				return Reply.mallFail("ILLEGAL_ARGUMENT", "购物车中没有该商品");
			}
			if (number == 0) {
				cart.remove(id);
			} else {
				cart.put(id, number);
			}
		}
		for (Map.Entry<Integer, Integer> entry : cart.entrySet()) {
			JsonObject refusal = refusal(styles.get(entry.getKey()), entry.getValue(), heldOtherStyles(cart, styles.get(entry.getKey())));
			if (refusal != null && !"RUSH_BUY_NOT_RUNNING".equals(refusal.get("errorCode").getAsString())) {
				return refusal;
			}
		}
		cartOf(call.user()).clear();
		cartOf(call.user()).putAll(cart);
		return ok();
	}

	/** The style ids of "id;id;", as kept in the user's cart. */
	private LinkedHashMap<Integer, Integer> cartPart(Call call) {
		LinkedHashMap<Integer, Integer> cart = cartOf(call.user());
		LinkedHashMap<Integer, Integer> part = new LinkedHashMap<Integer, Integer>();
		for (String id : call.param("productItemIds").split(";")) {
			try {
				Integer number = cart.get(Integer.parseInt(id.trim()));
				if (number != null) {
					part.put(Integer.parseInt(id.trim()), number);
				}
			} catch (NumberFormatException e) {
				// not a style id: skipped
			}
		}
		return part;
	}

	/** Items, goods fee, shipping fee (the highest of the products that are not post-free) and pay fee. */
	private JsonObject priced(Call call, Map<Integer, Integer> items) {
		JsonArray list = new JsonArray();
		BigDecimal goods = BigDecimal.ZERO;
		BigDecimal shipping = BigDecimal.ZERO;
		for (Map.Entry<Integer, Integer> entry : items.entrySet()) {
			JsonObject style = styles.get(entry.getKey());
			JsonObject product = productOfStyle.get(entry.getKey());
			list.add(orderItem(call, style, entry.getValue()));
			goods = goods.add(money(style, "price").multiply(new BigDecimal(entry.getValue())));
			if (!product.get("isPostFree").getAsBoolean()) {
				shipping = shipping.max(money(product, "shippingFee"));
			}
		}
		JsonObject reply = ok();
		reply.add("productItems", list);
		reply.addProperty("shippingFee", text(shipping));
		reply.addProperty("payFee", text(goods.add(shipping)));
		return reply;
	}

	/** The priced items with the user's default address (an empty object when there is none). */
	private JsonObject confirmation(Call call, Map<Integer, Integer> items) {
		JsonObject reply = priced(call, items);
		JsonObject address = server.addressApi.defaultAddress(call.user().id());
		reply.add("shippingAddress", address == null ? new JsonObject() : address);
		return reply;
	}

	private synchronized JsonObject buyNow(Call call) {
		call.user(notLogin());
		JsonObject style = style(call);
		JsonObject refusal = refusal(style, call.intParam("itemNumber", 0), 0);
		if (refusal != null) {
			return refusal;
		}
		Map<Integer, Integer> items = new LinkedHashMap<Integer, Integer>();
		items.put(style.get("id").getAsInt(), call.intParam("itemNumber", 0));
		return confirmation(call, items);
	}

	private synchronized JsonObject confirm(Call call) {
		call.user(notLogin());
		LinkedHashMap<Integer, Integer> items = cartPart(call);
		if (items.isEmpty()) {
			return Reply.mallFail("ILLEGAL_ARGUMENT", "请选择要结算的商品");
		}
		return confirmation(call, items);
	}

	/** Makes an order from the cart ("carts": the listed items leave the cart) or from buy-now ("checknow"). */
	private synchronized JsonObject submit(Call call) {
		call.user(notLogin());
		JsonObject address = Reply.need(server.addressApi.address(call.user().id(), call.intParam("shippingAddressId", 0)),
				Reply.mallFail("ADDRESS_NOT_FOUND", "请选择收货地址"));
		boolean fromCart = "carts".equals(call.param("postOrderFrom"));
		Map<Integer, Integer> items = new LinkedHashMap<Integer, Integer>();
		if (fromCart) {
			items = cartPart(call);
		} else if (styles.containsKey(call.intParam("productItemIds", 0))) {
			items.put(call.intParam("productItemIds", 0), call.intParam("itemNumber", 0));
		}
		if (items.isEmpty()) {
			return Reply.mallFail("ILLEGAL_ARGUMENT", "订单中没有商品");
		}
		for (Map.Entry<Integer, Integer> entry : items.entrySet()) {
			JsonObject refusal = refusal(styles.get(entry.getKey()), entry.getValue(), 0);
			if (refusal != null) {
				return refusal;
			}
		}
		JsonObject priced = priced(call, items);
		JsonObject order = server.orderApi.add(call.user().id(), priced.getAsJsonArray("productItems"), address,
				priced.get("shippingFee").getAsString());
		for (Map.Entry<Integer, Integer> entry : items.entrySet()) {
			JsonObject style = styles.get(entry.getKey());
			style.addProperty("stockCount", style.get("stockCount").getAsInt() - entry.getValue());
			if (fromCart) {
				cartOf(call.user()).remove(entry.getKey());
			}
		}
		JsonObject reply = ok();
		reply.addProperty("orderId", order.get("orderId").getAsInt());
		reply.addProperty("orderSn", order.get("orderSn").getAsString());
		return reply;
	}
}
