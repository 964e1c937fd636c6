/*
 * Stand-in for the app's backend, for runs and tests: trailer types, load search, bids, and the
 * directions service. Not part of the app.
 */
package com.lorvovo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Open loads are those with no load_status. Booking one (accepting its quote, or accepting a
 * counter bid on it) sets it "booked" to the driver, with all three signatures at "0".
 */
final class Loads {

	private Loads() {
	}

	/** Data: the trailer types, each trailer_type and options. */
	static JsonObject equipmentTypes(Store store) {
		JsonArray data = new JsonArray();
		for (JsonObject type : store.trailerTypes) {
			data.add(type.deepCopy());
		}
		JsonObject answer = StubServer.ok("Equipment types");
		answer.add("data", data);
		return answer;
	}

	/**
	 * Body: the app's SearchRequest. Data: the open loads of the truck's trailer type, nearest to the
	 * origin first, each with dist_pref_origin and dist_pref_dest in miles, from offset, at most
	 * limit of them. A page with no loads has no data, which the app takes as "no loads".
	 */
	static JsonObject search(Store store, JsonObject request) {
		String trailerType = StubServer.str(request, "truck", "trailer_type");
		Double originLat = number(StubServer.str(request, "origin", "address", "lat"));
		Double originLng = number(StubServer.str(request, "origin", "address", "lng"));
		Double destLat = number(StubServer.str(request, "destination", "address", "lat"));
		Double destLng = number(StubServer.str(request, "destination", "address", "lng"));
		List<JsonObject> found = new ArrayList<>();
		for (Store.LoadRecord load : store.loads) {
			if (load.load_status == null && (trailerType == null || trailerType.equalsIgnoreCase(load.trailer_type))) {
				JsonObject json = store.loadJson(load);
				json.addProperty("dist_pref_origin", distance(originLat, originLng, store.places.get(load.origin).address));
				json.addProperty("dist_pref_dest", distance(destLat, destLng, store.places.get(load.destination).address));
				found.add(json);
			}
		}
		found.sort(Comparator.comparingDouble(json -> json.get("dist_pref_origin").getAsDouble()));
		Double offset = number(StubServer.str(request, "offset"));
		Double limit = number(StubServer.str(request, "limit"));
		int from = Math.min(found.size(), offset == null ? 0 : Math.max(0, offset.intValue()));
		int to = limit == null ? found.size() : Math.min(found.size(), from + Math.max(0, limit.intValue()));
		JsonArray data = new JsonArray();
		for (JsonObject json : found.subList(from, to)) {
			data.add(json);
		}
		JsonObject answer = StubServer.ok(found.size() + " loads found");
		if (!data.isEmpty()) {
			answer.add("data", data);
		}
		return answer;
	}

	/**
	 * Body: quote_id, amount, action "yes" books the load at that amount; or bid_id (with accept)
	 * books the counter bid's load at the bid's amount.
	 */
	static JsonObject accept(Store store, Store.Driver driver, JsonObject request) {
		String bidId = StubServer.str(request, "bid_id");
		if (bidId != null) {
			Store.Bid bid = store.bids.get(bidId);
			if (bid == null || !bid.driver.equals(driver.mc()) || !bid.status.equals("pending")) {
				return StubServer.fail("No open bid " + bidId);
			}
			JsonObject answer = book(store, driver, store.load(bid.load_id), bid.amount);
			if (answer.get("success").getAsBoolean()) {
				bid.status = "accepted";
			}
			return answer;
		}
		if (!"yes".equals(StubServer.str(request, "action"))) {
			return StubServer.fail("Nothing to accept");
		}
		String amount = StubServer.str(request, "amount");
		Store.LoadRecord load = store.load(StubServer.str(request, "quote_id"));
		return book(store, driver, load, amount != null ? amount : load == null ? null : load.price);
	}

	/** Body: bid_id. Marks the driver's pending bid rejected. */
	static JsonObject reject(Store store, Store.Driver driver, JsonObject request) {
		String bidId = StubServer.str(request, "bid_id");
		Store.Bid bid = store.bids.get(bidId);
		if (bid == null || !bid.driver.equals(driver.mc()) || !bid.status.equals("pending")) {
			return StubServer.fail("No open bid " + bidId);
		}
		bid.status = "rejected";
		return StubServer.ok("Bid " + bidId + " rejected");
	}

	/** Body: quote_id, amount, action "counter". Data: bid_id and load_id of the new bid. */
	static JsonObject counter(Store store, Store.Driver driver, JsonObject request) {
		String quoteId = StubServer.str(request, "quote_id");
		Store.LoadRecord load = store.load(quoteId);
		if (load == null || load.load_status != null) {
			return StubServer.fail("Load " + quoteId + " is not available");
		}
		String price = price(StubServer.str(request, "amount"));
		if (price == null || !"counter".equals(StubServer.str(request, "action"))) {
			return StubServer.fail("A counter bid needs an amount and action counter");
		}
		Store.Bid bid = new Store.Bid();
		bid.bid_id = "B" + store.nextBid++;
		bid.load_id = load.id;
		bid.driver = driver.mc();
		bid.amount = price;
		store.bids.put(bid.bid_id, bid);
		JsonObject data = new JsonObject();
		data.addProperty("bid_id", bid.bid_id);
		data.addProperty("load_id", load.id);
		JsonObject answer = StubServer.ok("Counter bid " + bid.bid_id + " of $" + price + " sent");
		answer.add("data", data);
		return answer;
	}

	private static JsonObject book(Store store, Store.Driver driver, Store.LoadRecord load, String amount) {
		if (load == null || load.load_status != null) {
			return StubServer.fail("This load is not available");
		}
		String price = price(amount);
		if (price == null) {
			return StubServer.fail("Invalid amount " + amount);
		}
		load.price = price;
		load.load_status = "booked";
		load.driver = driver.mc();
		load.bol_id = "BOL-" + load.id;
		load.signature_details = new Store.Signatures();
		return StubServer.ok("Load " + load.id + " booked at $" + price);
	}

	/** "1250" or "1,250" give "1,250"; anything not a positive number gives null. */
	static String price(String amount) {
		try {
			BigDecimal value = new BigDecimal(amount.replace(",", "").replace("$", "").trim());
			return value.signum() > 0 ? new DecimalFormat("#,##0.##").format(value) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static Double number(String text) {
		try {
			return Double.valueOf(text.trim());
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Miles to the address rounded to 0.1, or 0 when the point is not given. */
	private static double distance(Double lat, Double lng, Store.Address address) {
		if (lat == null || lng == null) {
			return 0;
		}
		return Math.round(Store.miles(lat, lng, Double.parseDouble(address.lat), Double.parseDouble(address.lng)) * 10) / 10.0;
	}

	/**
	 * Query: origin=lat,lng and destination=lat,lng. A route of eleven points on the straight line
	 * between them, as Google's encoded polyline in routes[0].overview_polyline.points.
	 */
	static JsonObject directions(String query) {
		double[] origin = null;
		double[] destination = null;
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] parts = pair.split("=", 2);
			// Only origin and destination are read, and each must be a lat,lng pair. The real
			// Directions API also takes addresses and place IDs, and answers REQUEST_DENIED when
			// no key is given.
			if (parts.length == 2 && parts[0].equals("origin")) {
				origin = point(URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
			} else if (parts.length == 2 && parts[0].equals("destination")) {
				destination = point(URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
			}
		}
		JsonObject answer = new JsonObject();
		JsonArray routes = new JsonArray();
		answer.add("routes", routes);
		if (origin == null || destination == null) {
			answer.addProperty("status", "INVALID_REQUEST");
			return answer;
		}
		StringBuilder encoded = new StringBuilder();
		long lastLat = 0;
		long lastLng = 0;
		for (int i = 0; i <= 10; i++) {
			long lat = Math.round((origin[0] + (destination[0] - origin[0]) * i / 10) * 1e5);
			long lng = Math.round((origin[1] + (destination[1] - origin[1]) * i / 10) * 1e5);
			encode(lat - lastLat, encoded);
			encode(lng - lastLng, encoded);
			lastLat = lat;
			lastLng = lng;
		}
		JsonObject polyline = new JsonObject();
		polyline.addProperty("points", encoded.toString());
		JsonObject route = new JsonObject();
		// A route here carries only overview_polyline, whereas real routes also have legs, bounds
		// and a summary.
		route.add("overview_polyline", polyline);
		routes.add(route);
		answer.addProperty("status", "OK");
		return answer;
	}

	private static double[] point(String text) {
		String[] parts = text.split(",");
		try {
			return parts.length == 2 ? new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** One value of the encoded polyline: sign folded into bit 0, then 5-bit chunks plus 63. */
	private static void encode(long value, StringBuilder out) {
		long rest = value < 0 ? ~(value << 1) : value << 1;
		while (rest >= 0x20) {
			out.append((char) ((0x20 | (rest & 0x1f)) + 63));
			rest >>= 5;
		}
		out.append((char) (rest + 63));
	}
}
