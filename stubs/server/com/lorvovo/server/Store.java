/*
 * Stand-in for the app's backend, for runs and tests: the data file and the in-memory state of one
 * running StubServer. Not part of the app.
 */
package com.lorvovo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drivers, trailer types, loads and bids, read from stubs/server/data.json and then changed only in
 * memory. Days in the file are offsets from the day the server starts.
 */
final class Store {

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** Road miles are taken as the great-circle distance times this. */
	static final double ROAD_FACTOR = 1.2;

	static final class Driver {
		/** Sent as it is as the profile (the app's UserInfo), with profile_img_file added. */
		JsonObject profile;
		int redeemed_points;
		List<Earned> earned_points = new ArrayList<>();
		/** The device token of the last sign-in; null once logged out. */
		transient String deviceToken;

		String mc() {
			return profile.get("mc_number").getAsString();
		}

		String phone() {
			return profile.get("phone_number").getAsString();
		}
	}

	/** Points earned on the day offset given, for a delivered load or (load_id null) otherwise. */
	static final class Earned {
		String load_id;
		int points;
		int day;
	}

	static final class Address {
		String address1;
		String address2;
		String city;
		String state;
		String zip;
		String lat;
		String lng;
	}

	/** An origin or destination: the app's OriginDestination. */
	static final class Stop {
		JsonObject contact;
		Address address;
	}

	/** Signature flags "0" or "1", as the app's SignatureDetail reads them. */
	static final class Signatures {
		String shipper = "0";
		String carrier = "0";
		String receiver = "0";
	}

	static final class LoadRecord {
		String id;
		String trailer_type;
		/** Keys into the data file's places. */
		String origin;
		String destination;
		/** Display price with thousands separators, e.g. "1,250". */
		String price;
		int pickup_day;
		String pickup_time_from;
		String pickup_time_to;
		int delivery_day;
		String delivery_time;
		String total_weight;
		String total_units;
		String freight_description;
		String special_instruction;
		int points;
		/** null while open, then "booked", then "delivered". */
		String load_status;
		/** MC number of the driver it is booked to. */
		String driver;
		String bol_id;
		Signatures signature_details;
	}

	/** A counter bid: "pending", then "accepted" or "rejected". */
	static final class Bid {
		String bid_id;
		String load_id;
		String driver;
		String amount;
		String status = "pending";
	}

	private static final class Data {
		List<Driver> drivers;
		List<JsonObject> trailer_types;
		Map<String, Stop> places;
		List<LoadRecord> loads;
	}

	final LocalDate today = LocalDate.now();
	final List<Driver> drivers;
	final List<JsonObject> trailerTypes;
	final Map<String, Stop> places;
	final List<LoadRecord> loads;
	final Map<String, Bid> bids = new HashMap<>();
	int nextBid = 1;

	Store() throws IOException {
		Data data;
		try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/data.json"), StandardCharsets.UTF_8)) {
			data = GSON.fromJson(reader, Data.class);
		}
		drivers = data.drivers;
		trailerTypes = data.trailer_types;
		places = data.places;
		loads = data.loads;
	}

	/** The driver with this MC number and phone; the phone is compared by its digits alone. */
	Driver driver(String mc, String phone) {
		if (mc == null || phone == null) {
			return null;
		}
		for (Driver driver : drivers) {
			if (driver.mc().equals(mc.trim()) && digits(driver.phone()).equals(digits(phone))) {
				return driver;
			}
		}
		return null;
	}

	LoadRecord load(String id) {
		for (LoadRecord load : loads) {
			if (load.id.equals(id)) {
				return load;
			}
		}
		return null;
	}

	String date(int day) {
		return today.plusDays(day).toString();
	}

	/** The load as the app's Load reads it. */
	JsonObject loadJson(LoadRecord load) {
		Stop origin = places.get(load.origin);
		Stop destination = places.get(load.destination);
		JsonObject json = new JsonObject();
		json.addProperty("id", load.id);
		json.addProperty("bol_id", load.bol_id);
		json.addProperty("load_status", load.load_status);
		json.addProperty("price", load.price);
		json.addProperty("pickup_date", date(load.pickup_day));
		json.addProperty("pickup_time", load.pickup_time_from + " - " + load.pickup_time_to);
		json.addProperty("pickup_time_from", load.pickup_time_from);
		json.addProperty("pickup_time_to", load.pickup_time_to);
		json.addProperty("approx_delivery_date", date(load.delivery_day));
		json.addProperty("delivery_time", load.delivery_time);
		json.addProperty("total_weight", load.total_weight);
		json.addProperty("total_units", load.total_units);
		json.addProperty("mileage", String.format("%,d", Math.round(miles(origin.address, destination.address) * ROAD_FACTOR)));
		json.addProperty("freight_description", load.freight_description);
		json.addProperty("special_instruction", load.special_instruction);
		json.add("origin", GSON.toJsonTree(origin));
		json.add("destination", GSON.toJsonTree(destination));
		if (load.signature_details != null) {
			json.add("signature_details", GSON.toJsonTree(load.signature_details));
		}
		return json;
	}

	/** Great-circle (haversine) distance in miles. */
	static double miles(Address from, Address to) {
		return miles(Double.parseDouble(from.lat), Double.parseDouble(from.lng), Double.parseDouble(to.lat), Double.parseDouble(to.lng));
	}

	static double miles(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static String digits(String text) {
		return text.replaceAll("\\D", "");
	}
}
