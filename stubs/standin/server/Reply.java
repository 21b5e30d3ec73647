/*
 * Part of the stand-in backend (see StandInServer): the two reply shapes the app reads. The user
 * service answers {status, message, data}; the mall answers {success, errorCode, errorMsg, ...} with
 * its payload at the top level.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public final class Reply {
	private static final Gson GSON = new Gson();

	public static JsonObject ok(Object data) {
		JsonObject reply = status("SUCCESS", "");
		if (data != null) {
			reply.add("data", GSON.toJsonTree(data));
		}
		return reply;
	}

	/** A reply whose data holds the one field. */
	public static JsonObject ok(String key, Object value) {
		JsonObject data = new JsonObject();
		data.add(key, tree(value));
		return ok(data);
	}

	public static JsonObject status(String status, String message) {
		JsonObject reply = new JsonObject();
		reply.addProperty("status", status);
		reply.addProperty("message", message);
		return reply;
	}

	public static JsonObject fail(String message) {
		return status("FAIL", message);
	}

	public static JsonObject notLogin() {
		return status("NOT_LOGIN", "please log in");
	}

	static JsonObject mallNotLogin() {
		return mallFail("NOT_LOGIN", "please log in");
	}

	/** A mall reply; fields are added to it by the caller. */
	public static JsonObject mallOk() {
		JsonObject reply = new JsonObject();
		reply.addProperty("success", true);
		return reply;
	}

	public static JsonObject mallFail(String code, String message) {
		JsonObject reply = new JsonObject();
		reply.addProperty("success", false);
		reply.addProperty("errorCode", code);
		reply.addProperty("errorMsg", message);
		return reply;
	}

	public static JsonElement tree(Object value) {
		return GSON.toJsonTree(value);
	}

	/** Page n (from 1) of a list, size a page. */
	static <T> List<T> page(List<T> list, int n, int size) {
		int from = (int) Math.min((Math.max(1, n) - 1L) * size, list.size());
		return list.subList(from, Math.min(from + size, list.size()));
	}

	/** The value; where it is null, the call is answered with the refusal instead (see StandInServer.route). */
	static <T> T need(T value, JsonObject refusal) {
		if (value == null) {
			throw new Refusal(refusal);
		}
		return value;
	}

	/** Thrown by a handler to answer its call with the reply at once. */
	static final class Refusal extends RuntimeException {
		final JsonObject reply;

		Refusal(JsonObject reply) {
			this.reply = reply;
		}
	}
}
