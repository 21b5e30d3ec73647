/*
 * Part of the stand-in backend (see StandInServer): the convenient tab: local services, nearby businesses, small shops.
 * The services list (also the small shops) with a page for each; the businesses of a category within a
 * radius of the user's position, nearest first, ten a page, each with its page; their pictures.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class LifeApi {
	static final int PAGE_SIZE = 10;
	private final StandInServer server;

	LifeApi(StandInServer server) {
		this.server = server;
		server.route("/api/life/services/", this::services);
		server.route("/api/life/businesses/", this::businesses);
		server.route("/life/page/", this::servicePage);
		server.route("/life/img/", this::image);
		for (JsonElement element : server.seed.getAsJsonArray("lifeBusinesses")) {
			JsonObject business = element.getAsJsonObject();
			server.route("/life/shop/" + business.get("business_id").getAsInt() + "/", call -> businessPage(call, business));
		}
	}

	private Object services(Call call) {
		List<JsonObject> life = new ArrayList<JsonObject>();
		for (JsonElement element : server.seed.getAsJsonArray("lifeServices")) {
			JsonObject seed = element.getAsJsonObject();
			JsonObject item = new JsonObject();
			item.addProperty("title", seed.get("title").getAsString());
			item.addProperty("desc", seed.get("desc").getAsString());
			item.addProperty("likeCount", seed.get("likeCount").getAsInt());
			item.addProperty("icon", call.server.url() + "/life/img/?c=" + seed.get("color").getAsString());
			item.addProperty("detailUrl", call.server.url() + "/life/page/?id=" + seed.get("id").getAsInt());
			life.add(item);
		}
		return Reply.ok("life", life);
	}

	/** The businesses of a category within radius metres of latitude/longitude, nearest first, page from 1. */
	private Object businesses(Call call) {
		double lat = parse(call.param("latitude"));
		double lng = parse(call.param("longitude"));
		if (lat == 0 && lng == 0) {
			return Reply.fail("location unknown");
		}
		String category = call.param("category");
		int radius = call.intParam("radius", 2000);
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement element : server.seed.getAsJsonArray("lifeBusinesses")) {
			JsonObject seed = element.getAsJsonObject();
			int distance = (int) Math.round(metres(lat, lng, seed.get("latitude").getAsDouble(), seed.get("longitude").getAsDouble()));
			if (distance <= radius && seed.getAsJsonArray("categories").contains(new JsonPrimitive(category))) {
				JsonObject business = seed.deepCopy();
				business.remove("stars");
				business.addProperty("distance", distance);
				business.addProperty("s_photo_url", call.server.url() + "/life/img/?c=8D6E63");
				business.addProperty("rating_img_url", call.server.url() + "/life/img/?c=FFB300&w=" + 12 * seed.get("stars").getAsInt());
				business.addProperty("business_url", call.server.url() + "/life/shop/" + seed.get("business_id").getAsInt());
				found.add(business);
			}
		}
		found.sort(Comparator.comparingInt(b -> b.get("distance").getAsInt()));
		JsonObject reply = Reply.ok(null);
		reply.add("businesses", Reply.tree(Reply.page(found, call.intParam("page", 1), PAGE_SIZE)));
		return reply;
	}

	private Object servicePage(Call call) {
		for (JsonElement element : server.seed.getAsJsonArray("lifeServices")) {
			JsonObject seed = element.getAsJsonObject();
			if (String.valueOf(seed.get("id").getAsInt()).equals(call.param("id"))) {
				return call.page(seed.get("title").getAsString(), "<p>" + seed.get("desc").getAsString() + "</p><p>"
						+ seed.get("likeCount").getAsInt() + " 赞</p>");
			}
		}
		return call.page("404", "<p>no such page</p>");
	}

	private Object businessPage(Call call, JsonObject seed) {
		return call.page(seed.get("name").getAsString(), "<p>" + seed.get("address").getAsString() + "</p><p>"
				+ seed.getAsJsonArray("categories").get(0).getAsString() + " · " + seed.get("stars").getAsInt() + " 星</p></p>");
	}

	/** A solid PNG of colour c (RRGGBB), w pixels wide (48 unless given), 12 high when w is given, else square. */
	private Object image(Call call) throws Exception {
		return call.png(Math.max(1, call.intParam("w", 48)), call.params.containsKey("w") ? 12 : 48);
	}

	/** Great-circle distance in metres. */
	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static double parse(String value) {
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
