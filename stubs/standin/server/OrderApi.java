/*
 * Part of the stand-in backend (see StandInServer): the order endpoints of i.mall.example (list, detail, cancel, delete, payment info).
 * It keeps the orders: the mall's submit adds them through add(...). A payment moves an unpaid order to
 * paid when the payment service's notice comes in: Alipay posts to the notify_url of the order string,
 * the UnionPay plug-in reports the tn to its gateway (/up/pay/, stood in for here).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OrderApi {
	/** The status texts, as the app shows and compares them. */
	public static final String UNPAID = "待付款";
	public static final String PAID = "待发货";
	public static final String CLOSED = "交易关闭";
	public static final String FINISHED = "交易完成";
	public static final String EXPIRED = "已过期";
	static final int PAGE_SIZE = 10;
	static final String PAYABLE = "only an unpaid order can be paid";

	/** An order: its user, the JSON the app reads, and the UnionPay tn issued for it. */
	private static final class Order {
		final int userId;
		final JsonObject data;
		String tn;

		Order(int userId, JsonObject data) {
			this.userId = userId;
			this.data = data;
		}

		int id() {
			return data.get("orderId").getAsInt();
		}

		String status() {
			return data.get("orderStatus").getAsString();
		}
	}

	private final StandInServer server;
	private final Map<Integer, Order> orders = new LinkedHashMap<Integer, Order>();
	private final SecureRandom random = new SecureRandom();
	private int nextId = 1;

	OrderApi(StandInServer server) {
		this.server = server;
		server.route("/api/ec/orders/", this::list);
		server.route("/api/ec/orders/cancel/", this::cancel);
		server.route("/api/ec/orders/delete/", this::delete);
		server.route("/api/ec/pay/alipay/orderInfo/", this::alipayInfo);
		server.route("/api/ec/pay/up/orderInfo/", this::unionPayTn);
		server.route("/pay/alipay/notify/", this::alipayNotice);
		server.route("/up/pay/", this::unionPayNotice);
	}

	/**
	 * Adds an unpaid order of the user: items as the app reads them (productId, productName, cover,
	 * measure, price, itemNumber), the shipping address and fee. payFee is the items' sum plus the
	 * fee. Answers the order (a copy) with its orderId and orderSn.
	 */
	public synchronized JsonObject add(int userId, JsonArray orderItems, JsonObject shippingAddress, String shippingFee) {
		int id = nextId++;
		BigDecimal sum = new BigDecimal(shippingFee);
		for (JsonElement item : orderItems) {
			sum = sum.add(item.getAsJsonObject().get("price").getAsBigDecimal()
					.multiply(new BigDecimal(item.getAsJsonObject().get("itemNumber").getAsInt())));
		}
		JsonObject data = new JsonObject();
		data.addProperty("orderId", id);
		data.addProperty("orderSn", String.format("%tY%<tm%<td%06d", new java.util.Date(), id));
		data.addProperty("orderStatus", UNPAID);
		data.addProperty("payFee", sum.setScale(2, RoundingMode.HALF_UP).toPlainString());
		data.addProperty("shippingFee", shippingFee);
		data.add("orderItems", orderItems.deepCopy());
		data.add("shippingAddress", shippingAddress == null ? null : shippingAddress.deepCopy());
		orders.put(id, new Order(userId, data));
		server.route("/api/ec/orders/" + id + "/", call -> detail(call, id));
		return data.deepCopy();
	}

	/** The order (a copy), or null once it is deleted. */
	public synchronized JsonObject order(int orderId) {
		Order order = orders.get(orderId);
		return order == null ? null : order.data.deepCopy();
	}

	/** Sets an order's status, as the shop does when it ships, closes or finishes an order. */
	public synchronized void setStatus(int orderId, String status) {
		orders.get(orderId).data.addProperty("orderStatus", status);
	}

	/** The user's order (orderId) in one of the statuses; else the call is answered with ORDER_STATUS and why not. */
	private Order mine(Call call, String why, String... statuses) {
		int userId = call.user(Reply.mallNotLogin()).id();
		Order order = orders.get(call.intParam("orderId", 0));
		if (order == null || order.userId != userId || !Arrays.asList(statuses).contains(order.status())) {
			throw new Reply.Refusal(Reply.mallFail("ORDER_STATUS", why));
		}
		return order;
	}

	private synchronized Object list(Call call) {
		int userId = call.user(Reply.mallNotLogin()).id();
		int status = call.intParam("status", 0);
		List<Order> found = new ArrayList<Order>();
		for (Order order : orders.values()) {
			if (order.userId == userId && (status == 0 || order.status().equals(status == 1 ? UNPAID : PAID))) {
				found.add(0, order);
			}
		}
		int page = Math.max(1, call.intParam("page", 1));
		JsonArray shown = new JsonArray();
		for (Order order : Reply.page(found, page, PAGE_SIZE)) {
			shown.add(order.data.deepCopy());
		}
		JsonObject reply = Reply.mallOk();
		reply.addProperty("page", page);
		reply.addProperty("totalPages", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		reply.add("orders", shown);
		return reply;
	}

	private synchronized Object detail(Call call, int orderId) {
		int userId = call.user(Reply.mallNotLogin()).id();
		Order order = orders.get(orderId);
		if (order == null || order.userId != userId) {
			return Reply.mallFail("NO_ORDER", "no such order");
		}
		JsonObject reply = Reply.mallOk();
		reply.add("order", order.data.deepCopy());
		return reply;
	}

	private synchronized Object cancel(Call call) {
		mine(call, "only an unpaid order can be cancelled", UNPAID).data.addProperty("orderStatus", CLOSED);
		return Reply.mallOk();
	}

	private synchronized Object delete(Call call) {
		orders.remove(mine(call, "only a closed or finished order can be deleted", CLOSED, FINISHED, EXPIRED).id());
		return Reply.mallOk();
	}

	private synchronized Object alipayInfo(Call call) {
		JsonObject data = mine(call, PAYABLE, UNPAID).data;
		JsonObject reply = Reply.mallOk();
		reply.addProperty("payInfo", "service=\"mobile.securitypay.pay\"&out_trade_no=\"" + data.get("orderSn").getAsString()
				+ "\"&subject=\"" + data.get("orderSn").getAsString() + "\"&total_fee=\"" + data.get("payFee").getAsString()
				+ "\"&notify_url=\"" + server.url() + "/pay/alipay/notify/\"&payment_type=\"1\"&_input_charset=\"utf-8\"");
		return reply;
	}

	private synchronized Object unionPayTn(Call call) {
		Order order = mine(call, PAYABLE, UNPAID);
		order.tn = String.format("%d%06d", System.currentTimeMillis(), random.nextInt(1000000));
		JsonObject reply = Reply.mallOk();
		reply.addProperty("tn", order.tn);
		return reply;
	}

	/** Marks the unpaid order paid; answers the text the payment services expect. */
	private byte[] paid(Call call, Order order) {
		if (order == null || !order.status().equals(UNPAID)) {
			return call.bytes("fail".getBytes(StandardCharsets.UTF_8), "text/plain");
		}
		order.data.addProperty("orderStatus", PAID);
		return call.bytes("success".getBytes(StandardCharsets.UTF_8), "text/plain");
	}

	private synchronized Object alipayNotice(Call call) {
		Order found = null;
		for (Order order : orders.values()) {
			if (order.data.get("orderSn").getAsString().equals(call.param("out_trade_no"))) {
				found = order;
			}
		}
		return paid(call, "TRADE_SUCCESS".equals(call.param("trade_status")) ? found : null);
	}

	private synchronized Object unionPayNotice(Call call) {
		Order found = null;
		for (Order order : orders.values()) {
			if (call.param("tn").equals(order.tn)) {
				found = order;
			}
		}
		return paid(call, "00".equals(call.param("respCode")) ? found : null);
	}
}
