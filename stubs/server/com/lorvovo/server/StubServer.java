/*
 * Stand-in for the app's backend, for runs and tests: a small HTTP server on loopback that answers
 * every URL in ApiEndpoints, plus the directions service RouteFetcher asks. Not part of the app.
 */
package com.lorvovo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Starts on a loopback port with a fresh Store from the data file. The app's calls are under
 * /tomahawk/ (the base URL), the directions service at /directions/json. Every call but sign-in,
 * profile, directions and images names its driver by the Basic Authorization header
 * (base64 of "mc_number:phone_number"). Answers are HTTP 200 JSON with success and msg, so the
 * app reads the message; an unknown path gets 404.
 */
public final class StubServer {

	private final HttpServer server;
	private final Store store;
	private final List<String> log = Collections.synchronizedList(new ArrayList<String>());

	private StubServer(HttpServer server, Store store) {
		this.server = server;
		this.store = store;
	}

	/** Port 0 takes a free one. */
	public static StubServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		StubServer stub = new StubServer(server, new Store());
		server.createContext("/", stub::handle);
		server.start();
		return stub;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/tomahawk/";
	}

	public String directionsUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/directions/json";
	}

	/** The handled requests so far, each "METHOD /path body", in order. */
	public List<String> requests() {
		synchronized (log) {
			return new ArrayList<>(log);
		}
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("lorvovo.api.base=" + stub.baseUrl());
		System.out.println("lorvovo.directions.url=" + stub.directionsUrl());
		Thread.currentThread().join();
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String path = exchange.getRequestURI().getRawPath();
			String query = exchange.getRequestURI().getRawQuery();
			String line = exchange.getRequestMethod() + " " + path + (query != null ? "?" + query : "") + (body.isEmpty() ? "" : " " + body);
			log.add(line);
			System.out.println("StubServer: " + (line.length() > 300 ? line.substring(0, 300) + "..." : line));

			if (path.startsWith("/tomahawk/assets/images/") && path.endsWith(".png")) {
				// Profile pictures are grey-blue, map markers green.
				send(exchange, 200, "image/png", png(path.contains("/profile/") ? 0x7090b0 : 0x008046));
				return;
			}
			JsonObject answer;
			synchronized (store) {
				answer = route(exchange, path, query, body);
			}
			if (answer == null) {
				send(exchange, 404, fail("Not found: " + path));
			} else {
				send(exchange, 200, answer);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, fail("Server error: " + e));
		} finally {
			exchange.close();
		}
	}

	/** The answer, or null for an unknown path. */
	private JsonObject route(HttpExchange exchange, String path, String query, String body) {
		if (path.equals("/directions/json")) {
			return Loads.directions(query);
		}
		if (!path.startsWith("/tomahawk/api/")) {
			return null;
		}
		String api = path.substring("/tomahawk/api/".length());
		JsonObject request;
		try {
			JsonElement parsed = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
			request = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
		} catch (RuntimeException e) {
			request = null;
		}
		if (request == null) {
			return fail("The request body is not a JSON object");
		}
		if (api.equals("login")) {
			return Accounts.login(store, request);
		}
		if (api.equals("profile")) {
			return Accounts.profile(store, request, baseUrl());
		}
		Store.Driver driver = driver(exchange.getRequestHeaders().getFirst("Authorization"));
		if (driver == null) {
			return fail("Unknown driver: please sign in again");
		}
		if (api.startsWith("bol/current/")) {
			return Pod.currentBol(store, driver, api.substring("bol/current/".length()));
		}
		switch (api) {
			case "logout":
				return Accounts.logout(driver);
			case "equipment/types":
				return Loads.equipmentTypes(store);
			case "loads/search":
				return Loads.search(store, request);
			case "bid/accept":
				return Loads.accept(store, driver, request);
			case "bid/reject":
				return Loads.reject(store, driver, request);
			case "bid/counter":
				return Loads.counter(store, driver, request);
			case "pod/list":
				return Pod.list(store, driver);
			case "signature/upload":
				return Pod.upload(store, driver, request);
			case "rewards":
				return Pod.rewards(store, driver);
			default:
				return null;
		}
	}

	/** The driver named by "Basic base64(mc_number:phone_number)", or null. */
	private Store.Driver driver(String authorization) {
		if (authorization == null || !authorization.startsWith("Basic ")) {
			return null;
		}
		String credentials;
		try {
			credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
		int colon = credentials.indexOf(':');
		return colon < 0 ? null : store.driver(credentials.substring(0, colon), credentials.substring(colon + 1));
	}

	/** JSON members that are null are left out. */
	private static void send(HttpExchange exchange, int status, JsonObject json) throws IOException {
		send(exchange, status, "application/json; charset=utf-8", Store.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static JsonObject ok(String msg) {
		JsonObject json = new JsonObject();
		json.addProperty("success", true);
		json.addProperty("msg", msg);
		return json;
	}

	static JsonObject fail(String msg) {
		JsonObject json = new JsonObject();
		json.addProperty("success", false);
		json.addProperty("msg", msg);
		return json;
	}

	/** The string at the end of the key path, or null when any part is missing or JSON null. */
	static String str(JsonObject json, String... keys) {
		JsonElement element = json;
		for (String key : keys) {
			if (element == null || !element.isJsonObject()) {
				return null;
			}
			element = element.getAsJsonObject().get(key);
		}
		return element == null || element.isJsonNull() || !element.isJsonPrimitive() ? null : element.getAsString();
	}

	/** A 32x32 PNG of one RGB colour. */
	static byte[] png(int rgb) throws IOException {
		int size = 32;
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		try (DeflaterOutputStream zip = new DeflaterOutputStream(pixels)) {
			for (int y = 0; y < size; y++) {
				zip.write(0); // no filter
				for (int x = 0; x < size; x++) {
					zip.write(rgb >> 16);
					zip.write(rgb >> 8);
					zip.write(rgb);
				}
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
		chunk(png, "IDAT", pixels.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		png.write(ByteBuffer.allocate(4).putInt(data.length).array());
		png.write(typeBytes);
		png.write(data);
		png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
