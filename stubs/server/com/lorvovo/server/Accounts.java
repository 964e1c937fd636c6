/*
 * Stand-in for the app's backend, for runs and tests: sign-in, profile and log-out. Not part of the
 * app.
 */
package com.lorvovo.server;

import com.google.gson.JsonObject;

/**
 * Sign-in and profile name the driver by mc_number and phone_number in the body; log-out by the
 * Authorization header.
 */
final class Accounts {

	private Accounts() {
	}

	/** Body: mc_number, phone_number, device_reg_token. Keeps the token. */
	static JsonObject login(Store store, JsonObject request) {
		Store.Driver driver = store.driver(StubServer.str(request, "mc_number"), StubServer.str(request, "phone_number"));
		if (driver == null) {
			return StubServer.fail("No driver with this MC number and phone number");
		}
		driver.deviceToken = StubServer.str(request, "device_reg_token");
		return StubServer.ok("Signed in");
	}

	/** Body: mc_number, phone_number. Data: the driver's UserInfo. */
	static JsonObject profile(Store store, JsonObject request, String baseUrl) {
		Store.Driver driver = store.driver(StubServer.str(request, "mc_number"), StubServer.str(request, "phone_number"));
		if (driver == null) {
			return StubServer.fail("No driver with this MC number and phone number");
		}
		JsonObject profile = driver.profile.deepCopy();
		profile.addProperty("profile_img_file", baseUrl + "assets/images/profile/" + StubServer.str(profile, "driver_id") + ".png");
		JsonObject answer = StubServer.ok("Profile");
		answer.add("data", profile);
		return answer;
	}

	/** Forgets the driver's device token. */
	static JsonObject logout(Store.Driver driver) {
		driver.deviceToken = null;
		return StubServer.ok("Logged out");
	}
}
