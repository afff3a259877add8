/*
 * Starts the backend first, then Phone.setUp, then resolves the launcher class from the package
 * manager. It builds that activity through setup, which runs it up to resumed and visible. The
 * decor view, laid out by then, is drawn into a bitmap of its own size and written as a PNG.
 */
package com.dornelor.flybirdvideotool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

/**
 * The app's start under Robolectric, its host: the backend stand-in on loopback behind the JVM's
 * proxy setting, the phone's cameras, the launcher activity of AndroidManifest.xml, and a PNG of
 * its screen in target/start.png. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		BackendServer.startAsProxy(Paths.get("stubs", "backend", "data.json"));
		Phone.setUp();
		Context context = RuntimeEnvironment.getApplication();
		// Null when the manifest declares no launcher activity.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		View screen = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so this needs the decor view laid out.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// Relative to the working directory; the target directory must already exist.
		try (OutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
