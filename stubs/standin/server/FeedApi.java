/*
 * Part of the stand-in backend (see StandInServer): the home tab, the neighbourhood feed, posts, likes, comments and uploads.
 *
 * The home content (the property's telephone of the user's community, banners, icons, feeds), the posts of each
 * category (all or the user's own, PAGE_SIZE a page, newest first), likes and comments on posts and feed entries,
 * publishing a post and then its pictures one by one, the entries of a home feed in groups by day, the portal pages
 * the in-app browser opens (/api/home/...) and the pictures (/files/feed/: a solid colour, or an uploaded file).
 * Seeded from data/feed.json; everything else lives in memory.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class FeedApi {
	static final int PAGE_SIZE = 5;
	static final List<String> POST_CATEGORIES = Arrays.asList("flea_market", "carpool", "neighbors_home");
	private final StandInServer server;
	/** Posts, newest first: the seed's fields, pictures as paths of /files/feed/, likes (user ids), comments. */
	private final List<JsonObject> posts = new ArrayList<JsonObject>();
	/** Entries of the home feeds, with likes and comments. */
	private final List<JsonObject> entries = new ArrayList<JsonObject>();
	private final List<byte[]> uploads = new ArrayList<byte[]>();
	private int nextPostId = 1;

	FeedApi(StandInServer server) {
		this.server = server;
		for (JsonElement element : server.seed.getAsJsonArray("feedPosts")) {
			JsonObject post = element.getAsJsonObject().deepCopy();
			JsonArray pictures = new JsonArray();
			for (JsonElement colour : post.getAsJsonArray("pictures")) {
				pictures.add("/files/feed/?c=" + colour.getAsString());
			}
			post.add("pictures", pictures);
			post.add("likes", new JsonArray());
			post.add("comments", new JsonArray());
			posts.add(post);
			nextPostId = Math.max(nextPostId, post.get("id").getAsInt() + 1);
		}
		for (JsonElement element : server.seed.getAsJsonArray("feedEntries")) {
			JsonObject entry = element.getAsJsonObject().deepCopy();
			entry.add("likes", new JsonArray());
			entry.add("comments", new JsonArray());
			entries.add(entry);
		}
		server.route("/api/feed/home/", this::home);
		server.route("/api/feed/list/", this::list);
		server.route("/api/feed/like/", this::like);
		server.route("/api/feed/comment/", this::comment);
		server.route("/api/feed/publish/", this::publish);
		server.route("/api/feed/photo/", this::photo);
		server.route("/api/feed/detail/", this::detail);
		server.route("/api/home/post/", this::postPage);
		server.route("/api/home/news/", this::entryPage);
		server.route("/api/home/page/", this::page);
		server.route("/files/feed/", this::picture);
	}

	/** A copy of a post as kept here (pictures, likes, comments), or null. */
	public synchronized JsonObject post(int id) {
		for (JsonObject post : posts) {
			if (post.get("id").getAsInt() == id) {
				return post.deepCopy();
			}
		}
		return null;
	}

	private synchronized Object home(Call call) {
		String url = call.server.url();
		JsonObject data = new JsonObject();
		Accounts.User user = call.user();
		JsonObject phones = server.seed.getAsJsonObject("feedTelephones");
		if (user != null && user.info.has("communityId") && phones.has(user.info.get("communityId").getAsString())) {
			data.addProperty("telephone", phones.get(user.info.get("communityId").getAsString()).getAsString());
		}
		JsonArray ads = new JsonArray();
		for (JsonElement element : server.seed.getAsJsonArray("feedAds")) {
			JsonObject seed = element.getAsJsonObject();
			JsonObject ad = new JsonObject();
			ad.addProperty("title", seed.get("title").getAsString());
			ad.addProperty("url", url + "/files/feed/?c=" + seed.get("color").getAsString() + "&w=320");
			ad.addProperty("link", url + "/api/home/page/?name=" + seed.get("page").getAsString());
			ads.add(ad);
		}
		JsonArray icons = new JsonArray();
		for (JsonElement element : server.seed.getAsJsonArray("feedHomeIcons")) {
			JsonObject seed = element.getAsJsonObject();
			JsonObject icon = new JsonObject();
			icon.addProperty("title", seed.get("title").getAsString());
			icon.addProperty("icon", url + "/files/feed/?c=" + seed.get("color").getAsString());
			icon.addProperty("type", seed.get("type").getAsString());
			if (seed.has("category")) {
				icon.addProperty("category", seed.get("category").getAsString());
			}
			if (seed.has("page")) {
				icon.addProperty("linkUrl", url + "/api/home/page/?name=" + seed.get("page").getAsString());
			}
			icons.add(icon);
		}
		JsonArray feeds = new JsonArray();
		for (JsonElement element : server.seed.getAsJsonArray("feedHomeFeeds")) {
			JsonObject seed = element.getAsJsonObject();
			JsonObject feed = new JsonObject();
			for (String key : new String[] { "id", "type", "feedType", "feedId", "title", "content" }) {
				if (seed.has(key)) {
					feed.add(key, seed.get(key));
				}
			}
			feed.addProperty("feedCity", user != null && user.info.has("cityId") ? user.info.get("cityId").getAsString() : "");
			feed.addProperty("icon", url + "/files/feed/?c=" + seed.get("color").getAsString());
			if (seed.has("page")) {
				feed.addProperty("detailUrl", url + "/api/home/page/?name=" + seed.get("page").getAsString());
			}
			// the line under a post category's or a news feed's title is its latest title
			String feedType = seed.get("feedType").getAsString();
			for (JsonObject post : posts) {
				if (!feed.has("content") && post.get("category").getAsString().equals(feedType)) {
					feed.addProperty("content", post.get("title").getAsString());
				}
			}
			for (int i = entries.size() - 1; i >= 0 && seed.has("feedId"); i--) {
				if (!feed.has("content") && entries.get(i).get("feedId").getAsString().equals(seed.get("feedId").getAsString())) {
					feed.addProperty("content", entries.get(i).get("title").getAsString());
				}
			}
			feeds.add(feed);
		}
		data.add("ads", ads);
		data.add("homeIcons", icons);
		data.add("feeds", feeds);
		return Reply.ok(data);
	}

	/** One page of a category's posts: everyone's (mark all) or the user's own (mark own). */
	private synchronized Object list(Call call) {
		String category = call.param("category");
		if (!POST_CATEGORIES.contains(category)) {
			return Reply.fail("no such category");
		}
		boolean own = "own".equals(call.param("mark"));
		Accounts.User user = own ? call.user(Reply.notLogin()) : call.user();
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject post : posts) {
			if (post.get("category").getAsString().equals(category) && (!own || post.get("userId").getAsInt() == user.id())) {
				found.add(item(call, post, user));
			}
		}
		int page = Math.max(1, call.intParam("page", 1));
		JsonObject pageInfo = new JsonObject();
		pageInfo.addProperty("page", page);
		pageInfo.addProperty("totalPage", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		JsonObject data = new JsonObject();
		data.add("neighbour", Reply.tree(Reply.page(found, page, PAGE_SIZE)));
		data.add("neighbourPage", pageInfo);
		return Reply.ok(data);
	}

	private JsonObject item(Call call, JsonObject post, Accounts.User user) {
		String url = call.server.url();
		JsonObject item = new JsonObject();
		item.add("id", post.get("id"));
		item.addProperty("type", "client");
		item.add("feedType", post.get("category"));
		for (String key : new String[] { "nickname", "communityName", "time", "title", "descp" }) {
			item.add(key, post.get(key));
		}
		item.addProperty("icon", url + "/files/feed/?c=" + post.get("color").getAsString());
		JsonArray images = new JsonArray();
		for (JsonElement picture : post.getAsJsonArray("pictures")) {
			images.add(url + picture.getAsString());
		}
		item.add("images", images);
		item.addProperty("commentCount", post.getAsJsonArray("comments").size());
		item.addProperty("likeCount", post.getAsJsonArray("likes").size());
		item.addProperty("isLiked", user != null && post.getAsJsonArray("likes").contains(Reply.tree(user.id())));
		item.addProperty("detailUrl", url + "/api/home/post/?id=" + post.get("id").getAsInt());
		return item;
	}

	/** The post (a post category) or the feed entry (any other type) that a like or comment is for. */
	private JsonObject target(Call call) {
		List<JsonObject> from = POST_CATEGORIES.contains(call.param("feedType")) ? posts : entries;
		for (JsonObject target : from) {
			if (target.get("id").getAsString().equals(call.param("id"))) {
				return target;
			}
		}
		throw new Reply.Refusal(Reply.fail("内容不存在"));
	}

	private synchronized Object like(Call call) {
		Accounts.User user = call.user(Reply.notLogin());
		JsonObject target = target(call);
		JsonArray likes = target.getAsJsonArray("likes");
		if (likes.contains(Reply.tree(user.id()))) {
			return Reply.fail("已经赞过了");
		}
		likes.add(user.id());
		return Reply.ok(target.get("id").getAsLong());
	}

	private synchronized Object comment(Call call) {
		Accounts.User user = call.user(Reply.notLogin());
		JsonObject target = target(call);
		String content = call.param("content").trim();
		if (content.isEmpty()) {
			return Reply.fail("评论内容不能为空");
		}
		JsonObject comment = new JsonObject();
		comment.add("nickname", user.info.get("nickname"));
		comment.addProperty("content", content);
		comment.addProperty("time", now());
		target.getAsJsonArray("comments").add(comment);
		return Reply.ok(null);
	}

	/** The text of a new post; its id comes back, and its pictures follow through photo. */
	private synchronized Object publish(Call call) {
		Accounts.User user = call.user(Reply.notLogin());
		String title = call.param("title").trim();
		if (title.length() < 3 || title.length() > 40) {
			return Reply.fail("标题需要3到40个字");
		}
		if (call.param("descp").trim().isEmpty()) {
			return Reply.fail("描述不能为空");
		}
		if (!POST_CATEGORIES.contains(call.param("category"))) {
			return Reply.fail("no such category");
		}
		JsonObject post = new JsonObject();
		post.addProperty("id", nextPostId++);
		post.addProperty("category", call.param("category"));
		post.addProperty("userId", user.id());
		post.add("nickname", user.info.get("nickname"));
		post.addProperty("color", "78909C");
		post.add("communityName", user.info.has("communityName") ? user.info.get("communityName") : Reply.tree(""));
		post.addProperty("time", now());
		post.addProperty("title", title);
		post.addProperty("descp", call.param("descp"));
		post.add("pictures", new JsonArray());
		post.add("likes", new JsonArray());
		post.add("comments", new JsonArray());
		posts.add(0, post);
		return Reply.ok(post.get("id").getAsInt());
	}

	/** One picture (the multipart part "file") of the user's own post id. */
	private synchronized Object photo(Call call) {
		Accounts.User user = call.user(Reply.notLogin());
		byte[] file = call.files.get("file");
		if (file == null || file.length == 0) {
			return Reply.fail("没有图片");
		}
		for (JsonObject post : posts) {
			if (post.get("id").getAsString().equals(call.param("id")) && post.get("userId").getAsInt() == user.id()) {
				uploads.add(file);
				post.getAsJsonArray("pictures").add("/files/feed/?n=" + (uploads.size() - 1));
				return Reply.ok(null);
			}
		}
		return Reply.fail("内容不存在");
	}

	/** The entries of a home feed in groups by day, earliest day first. */
	private synchronized Object detail(Call call) {
		String url = call.server.url();
		List<JsonObject> days = new ArrayList<JsonObject>();
		for (JsonObject entry : entries) {
			if (!entry.get("feedId").getAsString().equals(call.param("feedId"))) {
				continue;
			}
			String ptime = entry.get("ptime").getAsString();
			JsonObject day = days.isEmpty() ? null : days.get(days.size() - 1);
			if (day == null || !day.get("ptime").getAsString().equals(ptime)) {
				day = new JsonObject();
				day.addProperty("ptime", ptime);
				day.add("homeFeedDetails", new JsonArray());
				days.add(day);
			}
			JsonObject info = new JsonObject();
			for (String key : new String[] { "id", "title", "feedType", "isDefault" }) {
				info.add(key, entry.get(key));
			}
			info.addProperty("icon", url + "/files/feed/?c=" + entry.get("color").getAsString());
			info.addProperty("detailUrl", url + "/api/home/news/?id=" + entry.get("id").getAsInt());
			day.getAsJsonArray("homeFeedDetails").add(info);
		}
		days.sort((a, b) -> a.get("ptime").getAsString().compareTo(b.get("ptime").getAsString()));
		return Reply.ok(days);
	}

	private synchronized Object postPage(Call call) {
		for (JsonObject post : posts) {
			if (post.get("id").getAsString().equals(call.param("id"))) {
				StringBuilder body = new StringBuilder("<p>" + post.get("nickname").getAsString() + " · "
						+ post.get("time").getAsString() + "</p><p>" + post.get("descp").getAsString() + "</p>");
				for (JsonElement picture : post.getAsJsonArray("pictures")) {
					body.append("<img src=\"").append(call.server.url()).append(picture.getAsString()).append("\">");
				}
				return call.page(post.get("title").getAsString(), body.append(comments(post)).toString());
			}
		}
		return call.page("404", "no such post");
	}

	private synchronized Object entryPage(Call call) {
		for (JsonObject entry : entries) {
			if (entry.get("id").getAsString().equals(call.param("id"))) {
				return call.page(entry.get("title").getAsString(), "<p>" + entry.get("ptime").getAsString() + "</p><p>"
						+ entry.get("content").getAsString() + "</p>" + comments(entry));
			}
		}
		return call.page("404", "no such entry");
	}

	private Object page(Call call) {
		JsonObject pages = server.seed.getAsJsonObject("feedPages");
		if (!pages.has(call.param("name"))) {
			return call.page("404", "no such page");
		}
		JsonObject page = pages.getAsJsonObject(call.param("name"));
		return call.page(page.get("title").getAsString(), "<p>" + page.get("body").getAsString() + "</p>");
	}

	private static String comments(JsonObject target) {
		StringBuilder text = new StringBuilder("<p>" + target.getAsJsonArray("likes").size() + " 赞</p><ul>");
		for (JsonElement element : target.getAsJsonArray("comments")) {
			JsonObject comment = element.getAsJsonObject();
			text.append("<li>").append(comment.get("nickname").getAsString()).append(": ")
					.append(comment.get("content").getAsString()).append("</li>");
		}
		return text.append("</ul>").toString();
	}

	/** An uploaded picture (n), or a solid PNG of colour c (RRGGBB), 64 pixels square, or w wide and half as high. */
	private synchronized Object picture(Call call) throws Exception {
		if (call.params.containsKey("n")) {
			int n = call.intParam("n", -1);
			return n >= 0 && n < uploads.size() ? call.bytes(uploads.get(n), "image/png") : Reply.fail("no such picture");
		}
		int width = call.intParam("w", 64);
		return call.png(width, width > 64 ? width / 2 : 64);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
