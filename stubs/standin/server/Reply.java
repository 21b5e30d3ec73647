/*
 * Part of the stand-in backend (see StandInServer): the two reply shapes the app reads. The user
 * service answers {status, message, data}; the mall answers {success, errorCode, errorMsg, ...} with
 * its payload at the top level.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Reply {
	private static final Gson GSON = new Gson();

	public static JsonObject ok(Object data) {
		JsonObject reply = status("SUCCESS", "");
		if (data != null) {
			reply.add("data", GSON.toJsonTree(data));
		}
		return reply;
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
}
