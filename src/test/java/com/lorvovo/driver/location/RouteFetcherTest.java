/*
 * Checks RouteFetcher.decodePolyline on one encoded string: it must yield exactly the three listed
 * coordinates, in order, each within 1e-9. The fetcher gets null because only the decoder is
 * called.
 */
package com.lorvovo.driver.location;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import java.util.List;

public class RouteFetcherTest {

	@Test
	public void decodesSignedMultiChunkDeltasIntoRunningPoints() {
		List<LatLng> points = new RouteFetcher(null).decodePolyline("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
		double[][] expected = {{38.5, -120.2}, {40.7, -120.95}, {43.252, -126.453}};
		assertEquals(expected.length, points.size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], points.get(i).latitude, 1e-9);
			assertEquals(expected[i][1], points.get(i).longitude, 1e-9);
		}
	}
}
