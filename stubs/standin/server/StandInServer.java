/*
 * Stand-in for the app's backend (service.example, i.mall.example, i.portal.example), which can't be
 * had here: a small working server on the JDK's HTTP server. State lives in memory, seeded from the
 * JSON files in data/; each area of the app registers its routes in an Api class of its own.
 */
package standin.server;

import com.cn.taltario.util.ParamSigner;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

public class StandInServer {

	/** One endpoint: answers a call with an object that is sent as JSON, or with raw bytes. */
	public interface Route {
		Object handle(Call call) throws Exception;
	}

	/** The portal's pages, which the in-app browser opens: plain pages, not signed calls. */
	static final String PAGES = "/api/home/";

	/** Data files read at start, merged by their top-level keys. */
	static final String[] DATA_FILES = { "accounts.json", "user.json", "home.json", "mall.json", "feed.json", "life.json" };

	public final JsonObject seed = new JsonObject();
	public final Accounts accounts;
	public final AccountApi accountApi;
	public final UserApi userApi;
	public final AddressApi addressApi;
	public final HomeApi homeApi;
	public final MallApi mallApi;
	public final OrderApi orderApi;
	public final FeedApi feedApi;
	public final LifeApi lifeApi;
	private final Map<String, Route> routes = new LinkedHashMap<String, Route>();
	private final Gson gson = new Gson();
	private HttpServer http;

	public StandInServer() {
		for (String name : DATA_FILES) {
			InputStream in = StandInServer.class.getResourceAsStream("data/" + name);
			if (in == null) {
				throw new IllegalStateException("missing data file " + name);
			}
			JsonObject part = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			for (Entry<String, JsonElement> e : part.entrySet()) {
				seed.add(e.getKey(), e.getValue());
			}
		}
		accounts = new Accounts(this);
		accountApi = new AccountApi(this);
		userApi = new UserApi(this);
		addressApi = new AddressApi(this);
		homeApi = new HomeApi(this);
		mallApi = new MallApi(this);
		orderApi = new OrderApi(this);
		feedApi = new FeedApi(this);
		lifeApi = new LifeApi(this);
	}

	/** Registers the route; a refusal it throws (Reply.need) is its answer. */
	public void route(String path, Route route) {
		routes.put(path, call -> {
			try {
				return route.handle(call);
			} catch (Reply.Refusal refusal) {
				return refusal.reply;
			}
		});
	}

	/** The object of the seed's array key whose field idName is id, or null. */
	public JsonObject seedById(String key, String idName, int id) {
		for (JsonElement element : seed.getAsJsonArray(key)) {
			if (element.getAsJsonObject().get(idName).getAsInt() == id) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	/** Starts on 127.0.0.1; port 0 takes a free one. */
	public static StandInServer start(int port) throws IOException {
		StandInServer server = new StandInServer();
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.http.createContext("/", server::serve);
		server.http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The address the app is pointed at, and that links and pictures handed out name. */
	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Route route = routes.get(path.endsWith("/") ? path : path + "/");
		byte[] body;
		int status = 200;
		String type = "application/json; charset=utf-8";
		try {
			if (route == null) {
				status = 404;
				body = "{\"status\":\"NOT_FOUND\",\"message\":\"no such path\"}".getBytes(StandardCharsets.UTF_8);
			} else {
				Call call = new Call(this, exchange);
				Object answer = path.startsWith("/api/") && !path.startsWith(PAGES) && !signed(call)
						? Reply.status("SIGN_ERROR", "bad signature") : route.handle(call);
				if (answer instanceof byte[]) {
					body = (byte[]) answer;
					type = call.contentType;
				} else {
					body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
				}
				for (String cookie : call.cookies) {
					exchange.getResponseHeaders().add("Set-Cookie", cookie);
				}
			}
		} catch (Exception e) {
			status = 500;
			body = ("{\"status\":\"ERROR\",\"message\":" + gson.toJson(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
		}
		System.out.println("[stand-in] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The sign field must be the digest of the other parameters, as ParamSigner.sign makes it. */
	static boolean signed(Call call) {
		return call.param("sign").equals(ParamSigner.digest(call.params));
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StandInServer server = start(port);
		System.out.println("stand-in server on " + server.url() + " (set -Dtaltario.server=" + server.url() + ")");
	}
}
