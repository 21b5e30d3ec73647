/*
 * Part of the stand-in backend (see StandInServer): accounts, sessions (a cookie) and SMS codes.
 * Sending the SMS is a device's job: each code issued is printed instead.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.cn.taltario.util.ParamSigner;

public class Accounts {
	static final String COOKIE = "TALTARIO_SESSION";

	/** A user: phone, the password in the form the app sends (ParamSigner.encrypt), and the UserInfo fields. */
	public static class User {
		public final String phone;
		public String password;
		public final JsonObject info;

		User(String phone, String password, JsonObject info) {
			this.phone = phone;
			this.password = password;
			this.info = info;
		}

		public int id() {
			return info.get("userId").getAsInt();
		}
	}

	private final Map<String, User> usersByPhone = new LinkedHashMap<String, User>();
	private final Map<String, User> sessions = new HashMap<String, User>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	private int nextId = 1;

	Accounts(StandInServer server) {
		for (JsonElement element : server.seed.getAsJsonArray("users")) {
			JsonObject seedUser = element.getAsJsonObject();
			JsonObject info = seedUser.getAsJsonObject("info").deepCopy();
			nextId = Math.max(nextId, info.get("userId").getAsInt() + 1);
			add(new User(seedUser.get("phone").getAsString(),
					ParamSigner.encrypt(seedUser.get("password").getAsString()), info));
		}
	}

	public synchronized User byPhone(String phone) {
		return usersByPhone.get(phone);
	}

	public synchronized User byId(int id) {
		for (User user : usersByPhone.values()) {
			if (user.id() == id) {
				return user;
			}
		}
		return null;
	}

	/** Makes a new account whose info is a plain, not yet verified user. */
	public synchronized User create(String phone, String password) {
		JsonObject info = new JsonObject();
		info.addProperty("userId", nextId++);
		info.addProperty("nickname", phone);
		info.addProperty("userType", "GENERAL");
		return add(new User(phone, password, info));
	}

	private User add(User user) {
		usersByPhone.put(user.phone, user);
		return user;
	}

	synchronized User userOfSession(String sessionId) {
		return sessionId == null ? null : sessions.get(sessionId);
	}

	/** Starts a session for the user on this call's reply. */
	public synchronized void startSession(Call call, User user) {
		String id = UUID.randomUUID().toString();
		sessions.put(id, user);
		call.setCookie(COOKIE + "=" + id + "; Path=/");
	}

	public synchronized boolean endSession(Call call) {
		return call.sessionId() != null && sessions.remove(call.sessionId()) != null;
	}

	/** Issues a six-digit code for the phone and purpose, and prints it. */
	public synchronized String issueCode(String phone, String type) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(type + ":" + phone, code);
		System.out.println("[stand-in] SMS code for " + phone + " (" + type + "): " + code);
		return code;
	}

	/** The code last issued for the phone and purpose and not yet used: what the SMS carries. */
	public synchronized String sentCode(String phone, String type) {
		return codes.get(type + ":" + phone);
	}

	/** True if the code is the one issued for the phone and purpose; the code stays valid. */
	public synchronized boolean checkCode(String phone, String type, String code) {
		return code != null && code.equals(codes.get(type + ":" + phone));
	}

	/** True if the code is the one issued for the phone and purpose; a right code is used up. */
	public synchronized boolean useCode(String phone, String type, String code) {
		String key = type + ":" + phone;
		if (code != null && code.equals(codes.get(key))) {
			codes.remove(key);
			return true;
		}
		return false;
	}
}
