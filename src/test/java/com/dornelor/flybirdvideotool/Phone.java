/*
 * Provides the device and process setup the Robolectric tests share, plus helpers that read view
 * text and wait on the main looper. setUp must run before each test. It resets by reflection the
 * static fields the app and the captor keep across activities, registers two cameras, and makes
 * the microphone take real time per read. waitFor is how tests let background work land, because
 * it keeps idling the main looper until a condition holds.
 */
package com.dornelor.flybirdvideotool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import bf.cloud.android.datasource.BFCaptor;
import bf.cloud.android.datasource.CameraPreview;
import bf.cloud.android.datasource.UploadCenter;

import com.dornelor.flybirdvideotool.camera.TransverseCamera;
import com.dornelor.flybirdvideotool.camera.VerticalCamera;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The test's phone: what a device gives the app under Robolectric (cameras, a microphone that
 * takes real time per read, the preview surface), and a wait that runs the main looper.
 */
public final class Phone {
	private Phone() {
	}

	/**
	 * A fresh app process (the static state the app keeps for the process's life), a back camera
	 * (id 0) and a front camera (id 1), and a microphone.
	 */
	public static void setUp() throws Exception {
		// set hands back the previous captor thread so it can be quit; otherwise each test would
		// leave one running.
		HandlerThread captorThread = (HandlerThread) set(BFCaptor.class, "mCaptorHandlerThread", null);
		if (captorThread != null) {
			captorThread.quit();
		}
		// Nulls the captor's recorders and upload center so nothing built by an earlier test is
		// reused.
		for (String field : new String[] {"mBfRecorder", "mCameraRecorder", "mAudioRecorder", "mUploadCenter"}) {
			set(BFCaptor.class, field, null);
		}
		set(BFCaptor.class, "mIsUploadCenterInited", false);
		set(UploadCenter.class, "instance", null);
		set(LoginActivity.class, "isExit", false);
		set(MainActivity.class, "isExit", false);
		set(TransverseCamera.class, "isForeground", false);
		set(VerticalCamera.class, "isForeground", false);
		// Drops cameras registered by an earlier test before ids 0 and 1 are added.
		ShadowCamera.clearCameraInfo();
		for (int id = 0; id < 2; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			// facing 0 is CAMERA_FACING_BACK and 1 is CAMERA_FACING_FRONT, so each camera's id
			// matches its facing.
			info.facing = id;
			ShadowCamera.addCameraInfo(id, info);
		}
		// Each read sleeps 20 ms and reports the whole buffer filled, so audio arrives at a steady
		// pace. An interrupt returns 0 bytes so the reading thread can stop.
		ShadowAudioRecord.setSourceProvider(audioRecord -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return 0;
				}
				return sizeInBytes;
			}
		});
	}

	/**
	 * Works only on static fields, private or not, and returns the old value. A field name that
	 * does not exist throws NoSuchFieldException.
	 */
	private static Object set(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		Object old = field.get(null);
		field.set(null, value);
		return old;
	}

	/** The display makes the preview's surface available. */
	public static void showSurface(CameraPreview preview) {
		// Calls the listener directly with a new 640x480 texture, as the display would once the
		// view is laid out.
		preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
	}

	/** The text the view with that id shows. */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		// Searches from the decor view, so views inside fragments are found as well.
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		// The condition is tested before any idle, so one that already holds returns without
		// running the looper.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Idling runs what background threads posted to the main thread, and the short sleep
			// lets those threads progress between rounds.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
