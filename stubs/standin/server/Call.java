/*
 * Part of the stand-in backend (see StandInServer): one request, with its parameters from the
 * query, a form body or a multipart body (uploaded files kept as bytes), and the session's user;
 * it makes the answers that are not JSON: bytes, pages and solid pictures.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class Call {
	public final StandInServer server;
	public final String method;
	public final String path;
	public final Map<String, String> params = new HashMap<String, String>();
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final List<String> cookies = new ArrayList<String>();
	String contentType = "application/octet-stream";
	private final String sessionId;

	Call(StandInServer server, HttpExchange exchange) throws IOException {
		this.server = server;
		this.method = exchange.getRequestMethod();
		this.path = exchange.getRequestURI().getPath();
		parseForm(exchange.getRequestURI().getRawQuery());
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
		} else if (body.length > 0) {
			parseForm(new String(body, StandardCharsets.UTF_8));
		}
		String id = null;
		List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
		if (cookieHeaders != null) {
			for (String header : cookieHeaders) {
				for (String part : header.split(";")) {
					String[] kv = part.trim().split("=", 2);
					if (kv.length == 2 && Accounts.COOKIE.equals(kv[0])) {
						id = kv[1];
					}
				}
			}
		}
		this.sessionId = id;
	}

	/** A parameter, or "" when the request lacks it. */
	public String param(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	public int intParam(String name, int fallback) {
		try {
			return Integer.parseInt(param(name).trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** The logged-in user of this session, or null. */
	public Accounts.User user() {
		return server.accounts.userOfSession(sessionId);
	}

	/** The logged-in user of this session; without one, the call is answered with the refusal instead. */
	public Accounts.User user(JsonObject refusal) {
		return Reply.need(user(), refusal);
	}

	String sessionId() {
		return sessionId;
	}

	void setCookie(String cookie) {
		cookies.add(cookie);
	}

	/** Answer raw bytes of this content type instead of JSON. */
	public byte[] bytes(byte[] data, String type) {
		contentType = type;
		return data;
	}

	public byte[] html(String page) {
		return bytes(page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
	}

	/** A portal page: the title over the body. */
	public byte[] page(String title, String body) {
		return html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1>" + body + "</body></html>");
	}

	/** A solid PNG of the colour the parameter c names (RRGGBB, grey without it). */
	public byte[] png(int width, int height) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(Integer.parseInt(param("c").isEmpty() ? "9E9E9E" : param("c"), 16)));
		g.fillRect(0, 0, width, height);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return bytes(out.toByteArray(), "image/png");
	}

	private void parseForm(String form) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
	}

	private void parseMultipart(byte[] body, String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
			int nameAt = headers.indexOf("name=\"");
			if (nameAt < 0) {
				continue;
			}
			String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
			if (headers.contains("filename=")) {
				files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
