/*
 * Launches the stub server on a free port and passes its URLs as system properties before any
 * activity starts; then follows at most ten screens, idling the main looper for up to about five
 * seconds per screen until the activity starts another.
 */
package com.lorvovo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.lorvovo.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric: the manifest's launcher activity, then every activity it
 * starts in turn, beside the stand-in server from stubs/server. Prints each screen's visible texts and saves a PNG of it in target/screens.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(0);
		System.setProperty("lorvovo.api.base", server.baseUrl());
		System.setProperty("lorvovo.directions.url", server.directionsUrl());
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		File dir = new File("target/screens");
		dir.mkdirs();
		for (int screen = 1; intent != null && screen <= 10; screen++) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			intent = null;
			for (int waited = 0; intent == null && waited < 5000; waited += 50) {
				shadowOf(Looper.getMainLooper()).idle();
				intent = shadowOf(activity).getNextStartedActivity();
				if (intent == null) {
					Thread.sleep(50);
				}
			}
			show(activity, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
		}
	}

	private static void show(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("== " + activity.getClass().getSimpleName() + " -> " + png + "\n" + texts);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collectTexts(View view, StringBuilder texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
