/*
 * Tests the landscape live screen from end to end. Settings picked on the main screen's landscape
 * page travel in the start intent into the upload center. The clock counts streamed time, and back
 * asks before ending the live and then opens the stop prompt. The flash and camera buttons switch,
 * an upload error ends the live, and the gift list opens its popup. setUp adds preview sizes to
 * the back camera before each test, and tearDown pauses every screen opened through Screens.
 */
package com.dornelor.flybirdvideotool.camera;

import static com.dornelor.flybirdvideotool.camera.Screens.camera;
import static com.dornelor.flybirdvideotool.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import bf.cloud.android.datasource.UploadCenter;

import com.dornelor.flybirdvideotool.MainActivity;
import com.dornelor.flybirdvideotool.Phone;
import com.dornelor.flybirdvideotool.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** The landscape live screen. */
@RunWith(RobolectricTestRunner.class)
public class TransverseCameraTest {
	/**
	 * Set by open; giftListOpensItsPopup keeps its own local screen instead.
	 */
	private TransverseCamera screen;

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
		// the back camera offers 320x240, 640x480, 1280x720 and 960x540
		Camera back = Camera.open(0);
		ShadowCamera.ShadowParameters sizes = Shadow.extract(back.getParameters());
		sizes.addSupportedPreviewSize(1280, 720);
		sizes.addSupportedPreviewSize(960, 540);
		// The camera is released at once so the screen can open id 0 itself.
		back.release();
	}

	@After
	public void tearDown() {
		Screens.close();
	}

	private void open(Intent intent) {
		screen = Screens.open(TransverseCamera.class, intent);
	}

	/** The three-tick wait ends with the chosen size in the preview. */
	private void waitForSize(int width) {
		// Each round moves the clock a full second, so a few rounds cover the three ticks.
		Phone.waitFor(() -> {
			Screens.idle(1000);
			return camera().getParameters().getPreviewSize().width == width;
		});
	}

	private static PopupWindow pick(View page, int label, int list, int row) {
		page.findViewById(label).performClick();
		// The popup the click opened is the latest one the application tracks.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView().findViewById(list)).performItemClick(null, row, row);
		return popup;
	}

	@Test
	public void picksFromTheLandscapePageReachTheStreamAndStartGoesLive() {
		MainActivity main = Screens.main();
		View page = Screens.page(main, true);
		// Row 4 of the rate list is 800 and row 3 of the size list is 960x540, as the label texts
		// below confirm.
		PopupWindow rates = pick(page, R.id.txt_transcoding_rate, R.id.setting_list, 4);
		PopupWindow sizes = pick(page, R.id.txt_resolving_power, R.id.power_setting_list, 3);
		// Picking a row closes its popup.
		assertFalse(rates.isShowing() || sizes.isShowing());
		assertEquals("800", text(page, R.id.txt_transcoding_rate));
		assertEquals("960x540", text(page, R.id.txt_resolving_power));
		page.findViewById(R.id.btn_start_preview).performClick();

		// The start button's intent is used unchanged, so the picks reach the screen only through
		// its extras.
		open(shadowOf(main).getNextStartedActivity());
		waitForSize(960);
		Screens.goLive(screen, R.id.tcib_start_stop);
		UploadCenter upload = UploadCenter.getInstance();
		// The upload center receives the channel, the picked size and the picked rate.
		assertEquals(Screens.CHANNEL, upload.channelId);
		assertEquals(960, upload.width);
		assertEquals(540, upload.height);
		assertEquals(800, upload.videoDataRate);
		Phone.waitFor(() -> "连接弹幕中心成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void clockCountsStreamedTimeAndBackEndsLiveWithThePrompt() throws Exception {
		// Nothing picked, so the screen falls back to 1280x720 at 1200.
		open(Screens.intent(TransverseCamera.class, Screens.CHANNEL));
		waitForSize(1280);
		Screens.goLive(screen, R.id.tcib_start_stop);
		UploadCenter upload = UploadCenter.getInstance();
		assertEquals(1280, upload.width);
		assertEquals(720, upload.height);
		assertEquals(1200, upload.videoDataRate);

		// A YUV 4:2:0 frame takes 1280 * 720 * 3 / 2 = 1382400 bytes.
		byte[] frame = new byte[1280 * 720 * 3 / 2];
		shadowOf(camera()).invokePreviewCallback(frame);
		// Both a second of wall time and a second of looper time pass between the two frames, so
		// the second frame comes over a second after the first on either clock.
		Thread.sleep(1100);
		Screens.idle(1100);
		shadowOf(camera()).invokePreviewCallback(frame);
		Phone.waitFor(() -> "00:00:01".equals(text(screen, R.id.live_started_time)));

		// Back opens a confirm dialog instead of leaving at once.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the positive button posted before the screen is checked as finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		Intent stop = shadowOf(screen).getNextStartedActivity();
		// The stop intent carries the nickname and the streamed time that the prompt shows.
		VcStopPrompt prompt = Robolectric.buildActivity(VcStopPrompt.class, stop).setup().get();
		assertEquals("Ann", text(prompt, R.id.vc_user_nick_name));
		assertEquals("00:00:01", text(prompt, R.id.vc_live_started_time));
		prompt.findViewById(R.id.btn_vc_determine).performClick();
		// Confirming the prompt returns to the main screen and closes the prompt.
		assertEquals(MainActivity.class.getName(), shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
		assertTrue(prompt.isFinishing());
	}

	@Test
	public void flashAndCameraButtonsSwitch() {
		open(Screens.intent(TransverseCamera.class, Screens.CHANNEL));
		// The back camera, id 0, is the one open by default.
		Camera back = camera();
		screen.findViewById(R.id.change_flash).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, back.getParameters().getFlashMode());
		screen.findViewById(R.id.change_flash).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, back.getParameters().getFlashMode());

		screen.findViewById(R.id.change_camera_type).performClick();
		// Switching releases the back camera, opens id 1 and restarts the preview on it.
		assertTrue(shadowOf(back).isReleased());
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(camera()).isPreviewing());
		screen.findViewById(R.id.change_camera_type).performClick();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
	}

	@Test
	public void uploadErrorShowsItsToastAndEndsLive() {
		open(Screens.intent(TransverseCamera.class, Screens.CHANNEL));
		Screens.goLive(screen, R.id.tcib_start_stop);
		// the upload reports an illegal parameter (-1), as it does for an open without a channel
		UploadCenter.getInstance().nativeOpen("", 0, 0, 25, 1200, 44100, 64, 1, 16, 0);
		// The toast comes first; after it, the button label and the center's open flag show that
		// the live has ended.
		Phone.waitFor(() -> "非法参数".equals(ShadowToast.getTextOfLatestToast()));
		Phone.waitFor(() -> "开始直播".equals(text(screen, R.id.tcib_start_stop)) && !UploadCenter.getInstance().open);
	}

	@Test
	public void giftListOpensItsPopup() {
		// Built without Screens.open, so there is no camera wait, and tearDown does not pause it.
		TransverseCamera screen = Robolectric
				.buildActivity(TransverseCamera.class, Screens.intent(TransverseCamera.class, Screens.CHANNEL)).setup().get();
		screen.findViewById(R.id.lin_gift_list).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// The popup's content view is the TextView itself.
		assertEquals(screen.getString(R.string.txt_my_gift), ((TextView) popup.getContentView()).getText().toString());
	}
}
