/*
 * Part of the stand-in backend (see StandInServer): the shipping address endpoints of the mall
 * (i.mall.example/api/ec/address/...): list, add or edit, delete and set the default, each for the
 * session's user. Seeded from "addresses" in data/home.json.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AddressApi {
	private final StandInServer server;
	private final Map<Integer, List<JsonObject>> byUser = new HashMap<Integer, List<JsonObject>>();
	private int nextId = 1;

	AddressApi(StandInServer server) {
		this.server = server;
		for (JsonElement element : server.seed.getAsJsonArray("addresses")) {
			JsonObject seed = element.getAsJsonObject().deepCopy();
			int userId = seed.remove("userId").getAsInt();
			nextId = Math.max(nextId, seed.get("id").getAsInt() + 1);
			list(userId).add(seed);
		}
		server.route("/api/ec/address/", this::addresses);
		server.route("/api/ec/address/edit/", this::edit);
		server.route("/api/ec/address/delete/", this::delete);
		server.route("/api/ec/address/default/", this::setDefault);
	}

	/** The user's default address, else the first one, else null (a copy). */
	public synchronized JsonObject defaultAddress(int userId) {
		List<JsonObject> list = list(userId);
		for (JsonObject address : list) {
			if (address.get("isDefault").getAsInt() == 1) {
				return address.deepCopy();
			}
		}
		return list.isEmpty() ? null : list.get(0).deepCopy();
	}

	/** One address of the user by id, or null (a copy). */
	public synchronized JsonObject address(int userId, int addressId) {
		JsonObject address = find(userId, addressId);
		return address == null ? null : address.deepCopy();
	}

	private List<JsonObject> list(int userId) {
		return byUser.computeIfAbsent(userId, id -> new ArrayList<JsonObject>());
	}

	private JsonObject find(int userId, int addressId) {
		for (JsonObject address : list(userId)) {
			if (address.get("id").getAsInt() == addressId) {
				return address;
			}
		}
		return null;
	}

	/** The user's address that the call names (addressId). */
	private JsonObject mine(Call call, Accounts.User user) {
		return Reply.need(find(user.id(), call.intParam("addressId", 0)), Reply.mallFail("NOT_FOUND", "no such address"));
	}

	private void makeDefault(int userId, JsonObject chosen) {
		for (JsonObject address : list(userId)) {
			address.addProperty("isDefault", address == chosen ? 1 : 0);
		}
	}

	private synchronized Object addresses(Call call) {
		Accounts.User user = call.user(Reply.mallNotLogin());
		JsonObject reply = Reply.mallOk();
		reply.add("shippingList", Reply.tree(list(user.id())));
		return reply;
	}

	private synchronized Object edit(Call call) {
		Accounts.User user = call.user(Reply.mallNotLogin());
		String consignee = call.param("consignee").trim();
		String phone = call.param("phone").trim();
		String text = call.param("address").trim();
		String zipcode = call.param("zipcode").trim();
		if (consignee.isEmpty() || consignee.length() > 50 || !AccountApi.isPhone(phone)
				|| text.isEmpty() || text.length() > 200 || !(zipcode.isEmpty() || zipcode.matches("[1-9]\\d{5}"))) {
			return Reply.mallFail("INVALID_ADDRESS", "consignee, phone, zipcode or address is not valid");
		}
		int id = call.intParam("addressId", 0);
		JsonObject address;
		if (id == 0) {
			address = new JsonObject();
			address.addProperty("id", nextId++);
			address.addProperty("isDefault", 0);
			list(user.id()).add(address);
		} else {
			address = mine(call, user);
		}
		address.addProperty("consignee", consignee);
		address.addProperty("phone", phone);
		address.addProperty("zipcode", zipcode);
		address.addProperty("address", text);
		address.addProperty("email", call.param("email"));
		address.addProperty("province", call.intParam("province", 0));
		address.addProperty("city", call.intParam("city", 0));
		address.addProperty("district", call.intParam("district", 0));
		if (call.intParam("isDefault", 0) == 1) {
			makeDefault(user.id(), address);
		}
		JsonObject reply = Reply.mallOk();
		reply.addProperty("shippingAddressId", address.get("id").getAsInt());
		return reply;
	}

	private synchronized Object delete(Call call) {
		Accounts.User user = call.user(Reply.mallNotLogin());
		list(user.id()).remove(mine(call, user));
		return Reply.mallOk();
	}

	private synchronized Object setDefault(Call call) {
		Accounts.User user = call.user(Reply.mallNotLogin());
		makeDefault(user.id(), mine(call, user));
		return Reply.mallOk();
	}
}
