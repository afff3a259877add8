/*
 * Tests the portrait live screen. The portrait page of the main screen starts it with the front
 * camera. Going live hands the channel, a rate of 650 and a rotation of 270 to the upload center.
 * Stopping asks for confirmation and opens the stop prompt. An empty channel must be refused with
 * a toast, with no upload opened.
 */
package com.dornelor.flybirdvideotool.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import bf.cloud.android.datasource.UploadCenter;

import com.dornelor.flybirdvideotool.MainActivity;
import com.dornelor.flybirdvideotool.Phone;
import com.dornelor.flybirdvideotool.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** The portrait live screen. */
@RunWith(RobolectricTestRunner.class)
public class VerticalCameraTest {
	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	@After
	public void tearDown() {
		Screens.close();
	}

	@Test
	public void portraitPageStartsALiveWithTheFrontCamera() {
		MainActivity main = Screens.main();
		// Switches the main screen to its portrait page before that page's start button is looked
		// up.
		main.findViewById(R.id.txt_vertical).performClick();
		Screens.page(main, false).findViewById(R.id.btn_start_preview).performClick();
		Intent start = shadowOf(main).getNextStartedActivity();
		assertEquals(VerticalCamera.class.getName(), start.getComponent().getClassName());

		VerticalCamera screen = Screens.open(VerticalCamera.class, start);
		// The portrait screen opens camera 1, the front camera registered by Phone.setUp.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		Screens.goLive(screen, R.id.ib_start_stop);
		UploadCenter upload = UploadCenter.getInstance();
		assertEquals(Screens.CHANNEL, upload.channelId);
		assertEquals(650, upload.videoDataRate);
		assertEquals(270, upload.rotation);
		Phone.waitFor(() -> "连接弹幕中心成功".equals(ShadowToast.getTextOfLatestToast()));

		// In portrait the same button also stops the live, once the confirm dialog is accepted.
		screen.findViewById(R.id.ib_start_stop).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(VcStopPrompt.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void emptyChannelIsRefused() {
		VerticalCamera screen = Screens.open(VerticalCamera.class, Screens.intent(VerticalCamera.class, ""));
		screen.findViewById(R.id.ib_start_stop).performClick();
		Phone.waitFor(() -> "频道号为空".equals(ShadowToast.getTextOfLatestToast()));
		// A short extra idle lets any delayed open run before the check that none happened.
		Screens.idle(100);
		assertFalse(UploadCenter.getInstance().open);
	}
}
