/*
 * Checks where the launcher leads. With no driver signed in, SplashActivity hands on to
 * LoginActivity. After signing in, it hands on to HomeActivity, whose four tiles must carry their
 * labels in order.
 */
package com.lorvovo.driver;

import static org.junit.Assert.assertEquals;

import com.lorvovo.app.R;
import com.lorvovo.driver.ui.activity.HomeActivity;
import com.lorvovo.driver.ui.activity.LoginActivity;
import com.lorvovo.driver.ui.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Rule
	public final AppRun server = new AppRun();

	@Test
	public void launcherEndsOnSignInWithoutDriverAndOnHomeWithFourTilesWithOne() throws Exception {
		// A zero splash delay lets the next screen start without waiting.
		SplashActivity.splashDelayMillis = 0;
		AppRun.next(Robolectric.setupActivity(SplashActivity.class), LoginActivity.class);

		AppRun.signIn("MC100", "5125550100");
		HomeActivity home = AppRun.next(Robolectric.setupActivity(SplashActivity.class), HomeActivity.class);
		int[] tiles = {R.id.layoutSwipeLoad, R.id.layoutPOD, R.id.layoutReward, R.id.layoutProfile};
		int[] labels = {R.string.swipe_for_load, R.string.send_pod, R.string.cargo_rewards, R.string.profile};
		// Each tile's tvCategory text must match the label at the same index.
		for (int i = 0; i < tiles.length; i++) {
			assertEquals(home.getString(labels[i]), AppRun.text(home.findViewById(tiles[i]), R.id.tvCategory));
		}
	}
}
