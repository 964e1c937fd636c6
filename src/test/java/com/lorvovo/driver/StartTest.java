package com.lorvovo.driver;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lorvovo.app.R;
import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.database.UserInfoTable;
import com.lorvovo.driver.persistence.UserInfo;
import com.lorvovo.driver.ui.activity.HomeActivity;
import com.lorvovo.driver.ui.activity.LoginActivity;
import com.lorvovo.driver.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void forgetDriver() {
		((CargoApplication) RuntimeEnvironment.getApplication()).clearUserInfo();
	}

	@Test
	public void launcherWithoutDriverEndsOnSignIn() throws Exception {
		SplashActivity.splashDelayMillis = 0;
		AppRun.next(Robolectric.setupActivity(SplashActivity.class), LoginActivity.class);
	}

	@Test
	public void launcherWithStoredDriverEndsOnHomeWithFourTiles() throws Exception {
		CargoApplication app = (CargoApplication) RuntimeEnvironment.getApplication();
		UserInfo driver = new UserInfo();
		driver.setMc_number("MC100");
		driver.setName("Driver");
		new UserInfoTable(app).saveUser(driver);
		app.loadUserInfo();
		SplashActivity.splashDelayMillis = 0;

		HomeActivity home = AppRun.next(Robolectric.setupActivity(SplashActivity.class), HomeActivity.class);

		int[] tiles = {R.id.layoutSwipeLoad, R.id.layoutPOD, R.id.layoutReward, R.id.layoutProfile};
		int[] labels = {R.string.swipe_for_load, R.string.send_pod, R.string.cargo_rewards, R.string.profile};
		for (int i = 0; i < tiles.length; i++) {
			TextView label = (TextView) home.findViewById(tiles[i]).findViewById(R.id.tvCategory);
			assertEquals(home.getString(labels[i]), label.getText().toString());
		}
	}
}
