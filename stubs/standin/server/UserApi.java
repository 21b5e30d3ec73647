/*
 * Part of the stand-in backend (see StandInServer): the user-tab endpoints (profile, avatar, version, notices, feedback, push registration).
 * Profile edits change the session user's info; an uploaded avatar is kept and served at the URL
 * it answers; the version check compares the running version with the data file's current one,
 * whose package it serves; notices are those of the user's community, ten a page; feedback and
 * push ids are kept in memory.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class UserApi {
	static final int NOTICE_PAGE_SIZE = 10;
	static final String[] PROFILE_KEYS = { "nickname", "gender", "birthday", "email", "microblog", "qq", "signature" };

	private final StandInServer server;
	/** Feedback received, oldest first: userId (0 for a guest), phone and content. */
	public final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<JsonObject>());
	/** Push ids registered by each user id: channelId and subscribeId. */
	public final Map<Integer, String[]> pushDevices = new ConcurrentHashMap<Integer, String[]>();
	private int uploads = 0;

	UserApi(StandInServer server) {
		this.server = server;
		server.route("/api/user/edit/", this::edit);
		server.route("/api/user/avatar/", this::avatar);
		server.route("/api/version/", this::version);
		server.route("/files/update.apk/", this::apk);
		server.route("/api/user/notices/", this::notices);
		server.route("/notice/page/", this::noticePage);
		server.route("/api/feedback/", this::feedback);
		server.route("/api/push/register/", this::registerPush);
		server.route("/api/home/faq/", this::faq);
	}

	/** Sets each profile field the call names. */
	private Object edit(Call call) {
		Accounts.User user = call.user(Reply.notLogin());
		boolean changed = false;
		for (String key : PROFILE_KEYS) {
			if (!call.params.containsKey(key)) {
				continue;
			}
			if ("gender".equals(key)) {
				int gender = call.intParam(key, 0);
				if (gender != 1 && gender != 2) {
					return Reply.fail("性别不正确");
				}
				user.info.addProperty(key, gender);
			} else if ("nickname".equals(key) && call.param(key).trim().isEmpty()) {
				return Reply.fail("请输入昵称");
			} else {
				user.info.addProperty(key, call.param(key));
			}
			changed = true;
		}
		return changed ? Reply.ok(null) : Reply.fail("没有要修改的资料");
	}

	private synchronized Object avatar(Call call) {
		Accounts.User user = call.user(Reply.notLogin());
		final byte[] picture = call.files.get("file");
		if (picture == null || picture.length == 0) {
			return Reply.fail("没有收到图片");
		}
		String path = "/files/avatar/" + user.id() + "-" + (++uploads) + ".jpg";
		server.route(path + "/", c -> c.bytes(picture, "image/jpeg"));
		String url = call.server.url() + path;
		user.info.addProperty("icon", url);
		return Reply.ok(url);
	}

	private Object version(Call call) {
		String running = call.param("version");
		if (!running.matches("\\d+(\\.\\d+)*")) {
			return Reply.fail("无法识别的版本号");
		}
		JsonObject current = server.seed.getAsJsonObject("appVersion");
		boolean latest = compare(running, current.get("versionName").getAsString()) >= 0;
		JsonObject app = new JsonObject();
		app.addProperty("isLatest", latest);
		app.addProperty("isForceUpdate", !latest && current.get("isForceUpdate").getAsBoolean());
		app.addProperty("appLink", call.server.url() + "/files/update.apk");
		app.addProperty("description", current.get("description").getAsString());
		return Reply.ok("app", app);
	}

	/** The current version's package: a zip naming its version. */
	private Object apk(Call call) throws IOException {
		JsonObject current = server.seed.getAsJsonObject("appVersion");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("version.txt"));
		zip.write((current.get("versionName").getAsString() + "\n" + current.get("description").getAsString())
				.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		// The package sent is a zip holding only version.txt, with no AndroidManifest.xml or code,
		// so unlike a real APK it cannot be installed by Android's package installer; it only lets
		// the app's download step run.
		return call.bytes(out.toByteArray(), "application/vnd.android.package-archive");
	}

	/** A page (from 1) of the notices of the user's community, newest first as in the data file. */
	private Object notices(Call call) {
		Accounts.User user = call.user(Reply.notLogin());
		if (!user.info.has("communityId") || "GENERAL".equals(user.info.get("userType").getAsString())) {
			return Reply.status("NOT_RESIDENT", "请先验证您的小区");
		}
		int community = user.info.get("communityId").getAsInt();
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement element : server.seed.getAsJsonArray("notices")) {
			JsonObject notice = element.getAsJsonObject();
			if (notice.get("communityId").getAsInt() != community) {
				continue;
			}
			JsonObject item = new JsonObject();
			item.addProperty("title", notice.get("title").getAsString());
			item.addProperty("time", notice.get("time").getAsString());
			if (notice.has("content")) {
				item.addProperty("detailUrl", call.server.url() + "/notice/page/?id=" + notice.get("id").getAsInt());
			}
			list.add(item);
		}
		return Reply.ok("notifications", Reply.page(list, call.intParam("pageIndex", 1), NOTICE_PAGE_SIZE));
	}

	private Object noticePage(Call call) {
		JsonObject notice = server.seedById("notices", "id", call.intParam("id", 0));
		return call.html(notice == null || !notice.has("content") ? "<html><body><p>该通知不存在</p></body></html>"
				: "<html><body><h3>" + notice.get("title").getAsString() + "</h3><p>" + notice.get("time").getAsString()
						+ "</p><p>" + notice.get("content").getAsString() + "</p></body></html>");
	}

	private Object feedback(Call call) {
		String content = call.param("content").trim();
		String phone = call.param("phone");
		if (content.isEmpty()) {
			return Reply.fail("请填写反馈内容");
		}
		if (!phone.isEmpty() && !AccountApi.isPhone(phone)) {
			return Reply.fail("手机号码格式不正确");
		}
		JsonObject entry = new JsonObject();
		entry.addProperty("userId", call.user() == null ? 0 : call.user().id());
		entry.addProperty("phone", phone);
		entry.addProperty("content", content);
		feedback.add(entry);
		System.out.println("[stand-in] feedback: " + entry);
		return Reply.ok(null);
	}

	private Object registerPush(Call call) {
		Accounts.User user = call.user(Reply.notLogin());
		if (call.param("channelId").isEmpty() || call.param("subscribeId").isEmpty()) {
			return Reply.fail("push ids missing");
		}
		pushDevices.put(user.id(), new String[] { call.param("channelId"), call.param("subscribeId") });
		return Reply.ok(null);
	}

	private Object faq(Call call) {
		StringBuilder html = new StringBuilder("<html><body>");
		for (JsonElement element : server.seed.getAsJsonArray("faq")) {
			JsonObject item = element.getAsJsonObject();
			html.append("<h4>").append(item.get("q").getAsString()).append("</h4><p>").append(item.get("a").getAsString())
					.append("</p>");
		}
		return call.html(html.append("</body></html>").toString());
	}

	/** Compares dotted version numbers part by part: 1.10 is newer than 1.9. */
	static int compare(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}
}
