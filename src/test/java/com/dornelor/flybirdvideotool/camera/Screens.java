/*
 * Holds the steps the live-screen tests share. It builds the main screen as login would, finds its
 * landscape or portrait page, and builds the intent that opens a live screen. It opens a live
 * screen and waits until the captor has a camera, goes live, and advances the looper clock. It
 * also reads the captor's camera by reflection. Screens opened through open are remembered so
 * close can pause them all after each test.
 */
package com.dornelor.flybirdvideotool.camera;

import static com.dornelor.flybirdvideotool.Phone.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import bf.cloud.android.datasource.BFCaptor;
import bf.cloud.android.datasource.CameraRecorder;

import com.dornelor.flybirdvideotool.MainActivity;
import com.dornelor.flybirdvideotool.Phone;
import com.dornelor.flybirdvideotool.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the live-screen tests share: the ways in, the camera the captor opened, the clock. */
final class Screens {
	static final String CHANNEL = "ch1";
	/**
	 * Controllers from open, kept until close. The list is static, so close must run after every
	 * test or paused screens from earlier tests stay in it.
	 */
	private static final List<ActivityController<?>> opened = new ArrayList<>();

	private Screens() {
	}

	/** MainActivity as LoginActivity opens it. */
	static MainActivity main() {
		// The channel is the same as CHANNEL, so pushes and uploads in later steps match it.
		Intent login = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("bf_id", CHANNEL)
				.putExtra("portrait", "").putExtra("user_name", "ann").putExtra("nick_name", "Ann").putExtra("list_id", 7)
				.putExtra("chan_name", "Ann's room").putExtra("vcname", "vc").putExtra("chan_intro", "hi")
				.putExtra("store_name", "shop");
		return Robolectric.buildActivity(MainActivity.class, login).setup().get();
	}

	/** The landscape page (with the settings) or the portrait page of the main screen. */
	static View page(MainActivity main, boolean landscape) {
		ViewGroup pager = main.findViewById(R.id.viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// Only the landscape page has the transcoding rate setting, so its presence tells the
			// two pages apart.
			if ((page.findViewById(R.id.txt_transcoding_rate) != null) == landscape) {
				return page;
			}
		}
		throw new AssertionError("page not shown");
	}

	/** The intent TransverseFragment sends when nothing was picked. */
	static Intent intent(Class<?> screen, String bfId) {
		// Zero rates and sizes mean nothing was picked. With this intent the tests expect 1280x720
		// at 1200 in landscape and a rate of 650 in portrait.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bf_id", bfId).putExtra("list_id", 7)
				.putExtra("user_img", "").putExtra("nick_name", "Ann").putExtra("data_rate", 0).putExtra("set_heigh", 0)
				.putExtra("min_frame_rate", 0).putExtra("max_frame_rate", 0);
	}

	/** Shows a live screen, whose preview the display then shows, and waits for the camera. */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		opened.add(controller);
		// No display lays the view out, so the surface is made available by hand. The wait below
		// then polls until the captor's camera field is set.
		Phone.showSurface(controller.get().findViewById(R.id.cp_preview));
		Phone.waitFor(() -> {
			// Each round advances the looper clock by 10 ms, so delayed posts fire too.
			idle(10);
			return camera() != null;
		});
		return controller.get();
	}

	/** Leaves the screens opened, which stops their camera and microphone. */
	static void close() {
		for (ActivityController<?> controller : opened) {
			controller.pause();
		}
		// Cleared so the next test starts with an empty list.
		opened.clear();
	}

	static void goLive(Activity screen, int button) {
		screen.findViewById(button).performClick();
		// The button's label switches to the exit-live text once the stream has started, so it
		// marks going live.
		Phone.waitFor(() -> "退出直播".equals(text(screen, button)));
	}

	static void idle(long ms) {
		// idleFor moves the paused looper's clock forward and runs every message due within that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The camera the captor has open. */
	static Camera camera() {
		try {
			// Goes from the captor's static recorder to that recorder's camera field.
			Field recorder = BFCaptor.class.getDeclaredField("mCameraRecorder");
			Field camera = CameraRecorder.class.getDeclaredField("camera");
			recorder.setAccessible(true);
			camera.setAccessible(true);
			return (Camera) camera.get(recorder.get(null));
		} catch (ReflectiveOperationException e) {
			// Reflection failures become assertion errors, so callers need no throws clause.
			throw new AssertionError(e);
		}
	}
}
