/*
 * Part of the stand-in backend (see StandInServer): the account endpoints of service.example (login, register, codes, password, logout, invite).
 */
package standin.server;

public final class AccountApi {
	static final String REGISTER = "REGISTER";
	static final String FINDPASS = "FINDBACKPASSWORD";

	private final StandInServer server;

	AccountApi(StandInServer server) {
		this.server = server;
		server.route("/api/vcode/", this::code);
		server.route("/api/user/login/", this::login);
		server.route("/api/user/register/", this::register);
		server.route("/api/user/findpass/verify/", this::verifyPhone);
		server.route("/api/user/findpass/setpass/", this::setPassword);
		server.route("/api/user/logout/", this::logout);
		server.route("/api/user/invite/", this::invite);
	}

	/** Issues an SMS code: to register, the phone must be new; to find a password, it must be known. */
	private Object code(Call call) {
		String phone = call.param("pn");
		String type = call.param("serviceType");
		if (!isPhone(phone)) {
			return Reply.fail("手机号码格式不正确");
		}
		if (REGISTER.equals(type) && server.accounts.byPhone(phone) != null) {
			return Reply.fail("该手机号已注册");
		}
		if (FINDPASS.equals(type) && server.accounts.byPhone(phone) == null) {
			return Reply.fail("该手机号未注册");
		}
		if (!REGISTER.equals(type) && !FINDPASS.equals(type)) {
			return Reply.fail("unknown serviceType " + type);
		}
		server.accounts.issueCode(phone, type);
		return Reply.ok(null);
	}

	private Object login(Call call) {
		Accounts.User user = server.accounts.byPhone(call.param("userName"));
		if (user == null || !user.password.equals(call.param("password"))) {
			return Reply.fail("手机号或密码错误");
		}
		server.accounts.startSession(call, user);
		return Reply.ok(user.info);
	}

	private Object register(Call call) {
		String phone = call.param("pn");
		if (!isPhone(phone) || call.param("password").isEmpty()) {
			return Reply.fail("请填写完整信息");
		}
		if (server.accounts.byPhone(phone) != null) {
			return Reply.fail("该手机号已注册");
		}
		if (!server.accounts.useCode(phone, REGISTER, call.param("vcode"))) {
			return Reply.fail("验证码错误");
		}
		// The new account lives in the city the app locates it in: the call's common cityId.
		server.homeApi.putCity(server.accounts.create(phone, call.param("password")).info, call.intParam("cityId", 0));
		return Reply.ok(null);
	}

	/** Checks the code without using it up: the next step sends it again with the new password. */
	private Object verifyPhone(Call call) {
		String phone = call.param("pn");
		if (server.accounts.byPhone(phone) == null) {
			return Reply.fail("该手机号未注册");
		}
		if (!server.accounts.checkCode(phone, FINDPASS, call.param("vcode"))) {
			return Reply.fail("验证码错误");
		}
		return Reply.ok(null);
	}

	private Object setPassword(Call call) {
		Accounts.User user = server.accounts.byPhone(call.param("pn"));
		if (user == null || call.param("password").isEmpty()) {
			return Reply.fail("该手机号未注册");
		}
		if (!server.accounts.useCode(user.phone, FINDPASS, call.param("vcode"))) {
			return Reply.fail("验证码错误");
		}
		user.password = call.param("password");
		return Reply.ok(null);
	}

	private Object logout(Call call) {
		call.user(Reply.notLogin());
		server.accounts.endSession(call);
		return Reply.ok(null);
	}

	/** Sends (prints) an invitation SMS from the logged-in user to a phone that has no account yet. */
	private Object invite(Call call) {
		Accounts.User user = call.user(Reply.notLogin());
		String phone = call.param("pn");
		if (!isPhone(phone)) {
			return Reply.fail("手机号码格式不正确");
		}
		if (server.accounts.byPhone(phone) != null) {
			return Reply.fail("该手机号已注册");
		}
		System.out.println("[stand-in] SMS invitation to " + phone + " from " + user.phone);
		return Reply.ok(null);
	}

	static boolean isPhone(String phone) {
		return phone.matches("1\\d{10}");
	}
}
