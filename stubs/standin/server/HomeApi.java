/*
 * Part of the stand-in backend (see StandInServer): completing the home (open cities, communities,
 * houses, making the user a resident) and the bills of the user's house, on service.example.
 * Seeded from the "home..." keys of data/home.json.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import net.taltario.config.CityCodes;

public final class HomeApi {
	private final StandInServer server;
	/** Room id to its place: communityId, period, build, unit, houseNumber. */
	private final Map<Integer, JsonObject> houses = new LinkedHashMap<Integer, JsonObject>();
	/** User id to the id of the room the user lives in. */
	private final Map<Integer, Integer> residents = new HashMap<Integer, Integer>();

	HomeApi(StandInServer server) {
		this.server = server;
		for (JsonElement element : server.seed.getAsJsonArray("homeUnits")) {
			JsonObject unit = element.getAsJsonObject();
			int id = unit.get("firstId").getAsInt();
			for (JsonElement room : unit.getAsJsonArray("rooms")) {
				JsonObject house = new JsonObject();
				for (String key : new String[] { "communityId", "period", "build", "unit" }) {
					house.add(key, unit.get(key));
				}
				house.addProperty("houseNumber", room.getAsString());
				houses.put(id++, house);
			}
		}
		for (JsonElement element : server.seed.getAsJsonArray("homeResidents")) {
			JsonObject resident = element.getAsJsonObject();
			residents.put(resident.get("userId").getAsInt(), resident.get("houseId").getAsInt());
		}
		server.route("/api/city/open/", this::openCities);
		server.route("/api/commmunity/", this::communities);
		server.route("/api/house/", this::houses);
		server.route("/api/user/perfect_community_information/", this::completeFinish);
		server.route("/api/bill/date/", this::billDates);
		server.route("/api/bill/", this::bills);
	}

	/**
	 * Puts the city of the app's code into a user's info, named as the app names it (CityCodes; ""
	 * for a code the app does not know), with its province where the seeded cities have it.
	 */
	public void putCity(JsonObject info, int cityId) {
		String name = "";
		for (Map.Entry<String, Integer> code : CityCodes.getCityCodes().entrySet()) {
			if (code.getValue() == cityId) {
				name = code.getKey();
			}
		}
		info.addProperty("cityId", cityId);
		info.addProperty("cityName", name);
		JsonObject city = server.seedById("homeCities", "cityId", cityId);
		if (city != null) {
			info.add("provinceId", city.get("provinceId"));
			info.add("provinceName", city.get("provinceName"));
		}
	}

	/** True when the user lives in a known room. */
	public synchronized boolean isResident(int userId) {
		return residents.containsKey(userId);
	}

	private Object openCities(Call call) {
		JsonArray cities = new JsonArray();
		for (JsonElement element : server.seed.getAsJsonArray("homeCities")) {
			JsonObject seed = element.getAsJsonObject();
			if (seed.get("open").getAsBoolean()) {
				JsonObject city = new JsonObject();
				city.add("cityId", seed.get("cityId"));
				city.add("name", seed.get("name"));
				cities.add(city);
			}
		}
		return Reply.ok(cities);
	}

	/** The communities of a city whose name or address holds the keyword (any case). */
	private Object communities(Call call) {
		int cityId = call.intParam("cityId", 0);
		String keyword = call.param("keyword").trim().toLowerCase();
		JsonArray communities = new JsonArray();
		for (JsonElement element : server.seed.getAsJsonArray("homeCommunities")) {
			JsonObject seed = element.getAsJsonObject();
			String name = seed.get("name").getAsString();
			String address = seed.get("address").getAsString();
			if (seed.get("cityId").getAsInt() == cityId && (name.toLowerCase().contains(keyword)
					|| address.toLowerCase().contains(keyword))) {
				JsonObject community = new JsonObject();
				community.add("id", seed.get("id"));
				community.addProperty("name", name);
				community.addProperty("address", address);
				communities.add(community);
			}
		}
		return Reply.ok("communities", communities);
	}

	/** The rooms of a community as a tree: periods, their buildings, their units, their rooms. */
	private synchronized Object houses(Call call) {
		int communityId = call.intParam("communityId", 0);
		Reply.need(server.seedById("homeCommunities", "id", communityId), Reply.fail("no such community"));
		Map<String, Map<String, Map<String, JsonArray>>> tree = new LinkedHashMap<String, Map<String, Map<String, JsonArray>>>();
		for (Map.Entry<Integer, JsonObject> entry : houses.entrySet()) {
			JsonObject house = entry.getValue();
			if (house.get("communityId").getAsInt() != communityId) {
				continue;
			}
			JsonArray rooms = tree.computeIfAbsent(house.get("period").getAsString(), key -> new LinkedHashMap<String, Map<String, JsonArray>>())
					.computeIfAbsent(house.get("build").getAsString(), key -> new LinkedHashMap<String, JsonArray>())
					.computeIfAbsent(house.get("unit").getAsString(), key -> new JsonArray());
			JsonObject room = new JsonObject();
			room.addProperty("id", entry.getKey());
			room.add("houseNumber", house.get("houseNumber"));
			rooms.add(room);
		}
		JsonArray periods = new JsonArray();
		for (Map.Entry<String, Map<String, Map<String, JsonArray>>> period : tree.entrySet()) {
			JsonArray builds = new JsonArray();
			for (Map.Entry<String, Map<String, JsonArray>> build : period.getValue().entrySet()) {
				JsonArray units = new JsonArray();
				for (Map.Entry<String, JsonArray> unit : build.getValue().entrySet()) {
					JsonObject unitInfo = new JsonObject();
					unitInfo.addProperty("unit", unit.getKey());
					unitInfo.add("houseNumbers", unit.getValue());
					units.add(unitInfo);
				}
				JsonObject buildInfo = new JsonObject();
				buildInfo.addProperty("build", build.getKey());
				buildInfo.add("units", units);
				builds.add(buildInfo);
			}
			JsonObject periodInfo = new JsonObject();
			periodInfo.addProperty("period", period.getKey());
			periodInfo.add("builds", builds);
			periods.add(periodInfo);
		}
		return Reply.ok(periods);
	}

	/** Makes the session's user a resident of the room and answers the user's info. */
	private synchronized Object completeFinish(Call call) {
		Accounts.User user = call.user(Reply.notLogin());
		int houseId = call.intParam("houseNumberId", 0);
		JsonObject house = Reply.need(houses.get(houseId), Reply.fail("no such room"));
		JsonObject community = server.seedById("homeCommunities", "id", house.get("communityId").getAsInt());
		residents.put(user.id(), houseId);
		JsonObject info = user.info;
		putCity(info, community.get("cityId").getAsInt());
		info.add("communityId", community.get("id"));
		info.add("communityName", community.get("name"));
		info.addProperty("userType", "RESIDENT");
		info.addProperty("residentDesc", community.get("name").getAsString() + ", " + house.get("build").getAsString()
				+ ", " + house.get("unit").getAsString() + ", Room " + house.get("houseNumber").getAsString());
		return Reply.ok(info);
	}

	/** The room of the session's user, who must be logged in and a resident. */
	private int house(Call call) {
		return Reply.need(residents.get(call.user(Reply.notLogin()).id()),
				Reply.status("NOT_RESIDENT", "please complete your home first"));
	}

	/** The years (latest first) and the months of each that have bills for the user's room. */
	private synchronized Object billDates(Call call) {
		int houseId = house(call);
		TreeMap<Integer, TreeSet<Integer>> years = new TreeMap<Integer, TreeSet<Integer>>();
		for (JsonElement element : server.seed.getAsJsonArray("homeBills")) {
			JsonObject bill = element.getAsJsonObject();
			if (bill.get("houseId").getAsInt() == houseId) {
				years.computeIfAbsent(bill.get("year").getAsInt(), key -> new TreeSet<Integer>()).add(bill.get("month").getAsInt());
			}
		}
		JsonArray dates = new JsonArray();
		for (Map.Entry<Integer, TreeSet<Integer>> year : years.descendingMap().entrySet()) {
			JsonObject date = new JsonObject();
			date.addProperty("year", year.getKey());
			date.add("months", Reply.tree(year.getValue()));
			dates.add(date);
		}
		return Reply.ok(dates);
	}

	/**
	 * The bills of one month for the user's room with the month's total and unpaid sum. A metered
	 * bill's usage and fee come from its readings and unit price; every total adds the arrears and
	 * the late fee.
	 */
	private synchronized Object bills(Call call) {
		int houseId = house(call);
		int year = call.intParam("year", 0);
		int month = call.intParam("month", 0);
		JsonArray items = new JsonArray();
		double totalMoney = 0;
		double needPayMoney = 0;
		for (JsonElement element : server.seed.getAsJsonArray("homeBills")) {
			JsonObject seed = element.getAsJsonObject();
			if (seed.get("houseId").getAsInt() != houseId || seed.get("year").getAsInt() != year
					|| seed.get("month").getAsInt() != month) {
				continue;
			}
			JsonObject item = seed.deepCopy();
			item.remove("houseId");
			item.remove("year");
			item.remove("month");
			double fee;
			if (seed.has("readings")) {
				int count = seed.get("readings").getAsInt() - seed.get("preReadings").getAsInt();
				item.addProperty("count", count);
				fee = money(count * seed.get("price").getAsDouble());
				item.addProperty("moneyOne", fee);
			} else {
				fee = seed.get("moneyOne").getAsDouble();
			}
			double total = money(fee + seed.get("oldArrears").getAsDouble() + seed.get("damage").getAsDouble());
			item.addProperty("total", total);
			totalMoney += total;
			if (!"已缴费".equals(seed.get("billStatus").getAsString())) {
				needPayMoney += total;
			}
			items.add(item);
		}
		if (items.size() == 0) {
			return Reply.status("NO_BILL", "no bills in this month");
		}
		JsonObject bean = new JsonObject();
		bean.addProperty("isNeedPay", needPayMoney > 0);
		bean.addProperty("totalMoney", money(totalMoney));
		bean.addProperty("needPayMoney", money(needPayMoney));
		bean.add("bills", items);
		JsonArray data = new JsonArray();
		data.add(bean);
		return Reply.ok(data);
	}

	private static double money(double value) {
		return Math.round(value * 100) / 100.0;
	}
}
