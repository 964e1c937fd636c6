/*
 * Stand-in for the app's backend, for runs and tests: the driver's bills of lading, proofs of
 * delivery, signatures and rewards. Not part of the app.
 */
package com.lorvovo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A booked load is delivered once its shipper, carrier and receiver have all signed; its points are
 * then earned that day.
 */
final class Pod {

	private Pod() {
	}

	/** Data: the driver's load with this id (the app's SingleLoad). */
	static JsonObject currentBol(Store store, Store.Driver driver, String loadId) {
		Store.LoadRecord load = store.load(loadId);
		if (load == null || !driver.mc().equals(load.driver)) {
			return StubServer.fail("No load " + loadId + " for this driver");
		}
		JsonObject answer = StubServer.ok("Load " + load.id);
		answer.add("data", store.loadJson(load));
		return answer;
	}

	/** Data: the driver's booked and delivered loads, latest pickup first. */
	static JsonObject list(Store store, Store.Driver driver) {
		List<Store.LoadRecord> loads = new ArrayList<>();
		for (Store.LoadRecord load : store.loads) {
			if (driver.mc().equals(load.driver)) {
				loads.add(load);
			}
		}
		loads.sort(Comparator.comparingInt((Store.LoadRecord load) -> load.pickup_day).reversed());
		JsonArray data = new JsonArray();
		for (Store.LoadRecord load : loads) {
			data.add(store.loadJson(load));
		}
		JsonObject answer = StubServer.ok(loads.size() + " loads");
		answer.add("data", data);
		return answer;
	}

	/**
	 * Body: load_id, user_type ("shipper", "carrier" or "receiver"), signature (base64 PNG) and
	 * optionally photo (base64 JPEG). Sets that signer's flag to "1".
	 */
	static JsonObject upload(Store store, Store.Driver driver, JsonObject request) {
		String loadId = StubServer.str(request, "load_id");
		Store.LoadRecord load = store.load(loadId);
		if (load == null || !driver.mc().equals(load.driver)) {
			return StubServer.fail("No load " + loadId + " for this driver");
		}
		if (!"booked".equals(load.load_status)) {
			return StubServer.fail("Load " + loadId + " is already delivered");
		}
		String signature = StubServer.str(request, "signature");
		if (signature == null || signature.isEmpty()) {
			return StubServer.fail("The signature is missing");
		}
		String userType = String.valueOf(StubServer.str(request, "user_type")).toLowerCase();
		Store.Signatures flags = load.signature_details;
		switch (userType) {
			case "shipper":
				flags.shipper = "1";
				break;
			case "carrier":
				flags.carrier = "1";
				break;
			case "receiver":
				flags.receiver = "1";
				break;
			default:
				return StubServer.fail("Unknown signer " + userType);
		}
		if (!flags.shipper.equals("1") || !flags.carrier.equals("1") || !flags.receiver.equals("1")) {
			return StubServer.ok("Signature of the " + userType + " saved");
		}
		load.load_status = "delivered";
		Store.Earned earned = new Store.Earned();
		earned.load_id = load.id;
		earned.points = load.points;
		earned.day = 0;
		driver.earned_points.add(earned);
		return StubServer.ok("Load " + load.id + " delivered, " + load.points + " points earned");
	}

	/**
	 * rewardsData: total_points (all earned), available_points (less those redeemed) and
	 * points_earned, latest first.
	 */
	static JsonObject rewards(Store store, Store.Driver driver) {
		int total = 0;
		JsonArray earnedList = new JsonArray();
		List<Store.Earned> earned = new ArrayList<>(driver.earned_points);
		earned.sort(Comparator.comparingInt((Store.Earned entry) -> entry.day).reversed());
		for (Store.Earned entry : earned) {
			total += entry.points;
			JsonObject json = new JsonObject();
			json.addProperty("date_earned", store.date(entry.day));
			json.addProperty("earned_points", entry.points);
			Store.LoadRecord load = store.load(entry.load_id);
			if (load != null) {
				json.add("origin", Store.GSON.toJsonTree(store.places.get(load.origin).address));
				json.add("destination", Store.GSON.toJsonTree(store.places.get(load.destination).address));
			}
			earnedList.add(json);
		}
		JsonObject data = new JsonObject();
		data.addProperty("total_points", total);
		data.addProperty("available_points", total - driver.redeemed_points);
		data.add("points_earned", earnedList);
		JsonObject answer = StubServer.ok("Rewards");
		answer.add("rewardsData", data);
		return answer;
	}
}
