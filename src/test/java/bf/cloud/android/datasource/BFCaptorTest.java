/*
 * Drives the captor singleton under Robolectric. Each test starts from a running back-camera
 * preview, then checks one of these: live streaming into the UploadCenter singleton, a failed
 * open, preview size, camera switching, flash, pictures or a lost surface. The captor's static
 * recorders and handler thread are read by reflection, and frames are fed by firing the shadow
 * camera's preview callback by hand. Listener calls land in two concurrent lists that the test
 * thread polls.
 */
package bf.cloud.android.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import bf.cloud.android.datasource.BFCaptor.CaptorState;
import bf.cloud.android.datasource.CameraRecorder.CameraType;

import com.dornelor.flybirdvideotool.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Native graphics make Bitmap compress and decode real, which the picture test's JPEG checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BFCaptorTest {
	private final List<Integer> events = new CopyOnWriteArrayList<>();
	/**
	 * Each error is stored with the captor's state at the moment of the call, e.g. "-1
	 * STATE_PREVIEW_STARTED".
	 */
	private final List<String> errors = new CopyOnWriteArrayList<>();
	private BFCaptor captor;
	private UploadCenter upload;

	/** As the live screens do: the preview is asked for before the display shows its surface. */
	@Before
	public void startPreview() throws Exception {
		Phone.setUp();
		Application app = RuntimeEnvironment.getApplication();
		captor = BFCaptor.getInstance(app);
		CameraPreview view = new CameraPreview(app);
		captor.setPreview(view);
		captor.registBFCaptorEventListener(events::add);
		captor.registBFCaptorErrorListener(code -> errors.add(code + " " + captor.getState()));
		upload = UploadCenter.getInstance();
		// Without a surface the request only waits: the state stays IDLE and no camera is open.
		captor.startPreview();
		assertEquals(CaptorState.STATE_IDLE, captor.getState());
		assertNull(camera());
		Phone.showSurface(view);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the start is posted 10 ms later
		Phone.waitFor(() -> captor.getState() == CaptorState.STATE_PREVIEW_STARTED);
		assertEquals(List.of(BFCaptor.EVENT_STATE_CHANGED), events);
		// Id 0 is the back camera, which the preview opens first.
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		// The user's pace: the captor thread has its handler by the time live is asked for.
		CountDownLatch ready = new CountDownLatch(1);
		// The handler thread is a static field, hence get(null). A countDown posted to its looper
		// proves that the looper runs.
		new Handler(((HandlerThread) field(BFCaptor.class, "mCaptorHandlerThread").get(null)).getLooper())
				.post(ready::countDown);
		assertTrue(ready.await(5, TimeUnit.SECONDS));
	}

	@After
	public void stopMicrophone() {
		// The preview also keeps the AudioRecorder thread running, as the surface test shows, so
		// it is stopped after every test.
		captor.stopPreview();
	}

	@Test
	public void liveStreamsVideoAndAudioUntilStopped() throws Exception {
		captor.start("ch1");
		// The open runs on the captor thread; its READY waits for the main looper.
		sleepUntil(() -> events.size() == 2);
		// Two events have come, but READY is still waiting for the main looper, so the state is
		// only STARTING.
		assertEquals(CaptorState.STATE_LIVE_STARTING, captor.getState());
		Phone.waitFor(() -> captor.getState() == CaptorState.STATE_LIVE_STARTED);
		assertEquals("ch1", upload.channelId);
		assertEquals(90, upload.rotation);
		// One preview frame of 100 zero bytes.
		frame();
		Phone.waitFor(() -> upload.videoSamples == 1);
		assertEquals(90, upload.videoRotation);
		// Less than a second of live time has passed, so there is no time event yet.
		assertFalse(events.contains(BFCaptor.EVENT_STATE_TIME_CHANGED));
		// Just over a second, so the next frame's time event reads 1.
		Thread.sleep(1050);
		frame();
		Phone.waitFor(() -> events.contains(BFCaptor.EVENT_STATE_TIME_CHANGED));
		assertEquals(1, captor.getTimeStamp());
		// Audio reaches the upload from the microphone's own thread, so this only waits for some
		// to arrive.
		Phone.waitFor(() -> upload.audioSamples > 0);
		captor.stop();
		Phone.waitFor(() -> captor.getState() == CaptorState.STATE_PREVIEW_STARTED);
		assertFalse(upload.open);
		// Taken before stopPreview so the released camera can still be checked afterwards.
		Camera camera = camera();
		captor.stopPreview();
		assertEquals(CaptorState.STATE_IDLE, captor.getState());
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void failedOpenReportsErrorAndFallsBackToPreview() {
		captor.start("");
		Phone.waitFor(() -> !errors.isEmpty());
		// One error, -1, and the state is already back at preview when it fires.
		assertEquals(List.of("-1 STATE_PREVIEW_STARTED"), errors);
	}

	@Test
	public void previewSizeRestartsPreviewAtThatSize() throws Exception {
		Camera.Size small = captor.getPreviewSizeList().get(0);
		// The first size in the shadow camera's list is 320 wide.
		assertEquals(320, small.width);
		captor.setPreviewSize(small);
		// The restart happens within the call, so the state and size are checked at once.
		assertEquals(CaptorState.STATE_PREVIEW_STARTED, captor.getState());
		assertEquals(small, camera().getParameters().getPreviewSize());
	}

	@Test
	public void cameraTypeSwitchesCamerasAndFrontStreamsAt270() throws Exception {
		captor.setCameraType(CameraType.FRONT);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		captor.start("ch1");
		Phone.waitFor(() -> captor.getState() == CaptorState.STATE_LIVE_STARTED);
		frame();
		Phone.waitFor(() -> upload.videoSamples == 1);
		// The front camera streams and tags frames at 270, where the back uses 90.
		assertEquals(270, upload.rotation);
		assertEquals(270, upload.videoRotation);
		captor.setCameraType(CameraType.BACK);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
	}

	@Test
	public void flashTurnsTorchOnBackCamera() throws Exception {
		captor.changeFlash(true);
		assertTrue(captor.getFlashState());
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
	}

	@Test
	@Config(shadows = JpegCamera.class)
	public void takePictureWritesUprightJpeg() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
		captor.takePicture(file);
		// Waits until the path reaches the media scanner; the file is read only after that.
		Phone.waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
		BitmapFactory.Options options = new BitmapFactory.Options();
		byte[] jpeg = Files.readAllBytes(file.toPath());
		// Decoding through options records the MIME type, so the check sees a JPEG, not just any
		// image.
		Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
		assertEquals("image/jpeg", options.outMimeType);
		assertEquals(20, saved.getWidth()); // the back camera's 40x20 picture turned 90°
		assertEquals(40, saved.getHeight());
	}

	@Test
	public void surfaceLostWhileLiveClosesTheStreamAndMicrophoneUntilShownAgain() throws Exception {
		captor.start("ch1");
		Phone.waitFor(() -> captor.getState() == CaptorState.STATE_LIVE_STARTED);
		// The view's own listener is told that the surface is gone.
		captor.getPreview().getSurfaceTextureListener().onSurfaceTextureDestroyed(new SurfaceTexture(0));
		Phone.waitFor(() -> !upload.open);
		assertEquals(CaptorState.STATE_IDLE, captor.getState());
		assertFalse(recording());
		captor.startPreview();
		Phone.showSurface(captor.getPreview());
		// Showing the surface again restarts both the preview and the microphone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertEquals(CaptorState.STATE_PREVIEW_STARTED, captor.getState());
		assertTrue(recording());
	}

	@Test
	@Config(shadows = FillingCamera.class)
	public void recorderOpensTheBackCameraAndKeepsTheFrameWhileTheListenerReadsIt() throws Exception {
		CameraRecorder recorder = new CameraRecorder(RuntimeEnvironment.getApplication());
		List<Byte> seen = new CopyOnWriteArrayList<>();
		recorder.setFrameListener((data, time) -> seen.add(data[0]));
		assertTrue(recorder.startCollecting());
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		// The frame holds 1s. FillingCamera writes 2s into a buffer the moment it is queued again,
		// so a listener reading after the re-queue would see 2.
		Arrays.fill(recorder.previewBuffer, (byte) 1);
		shadowOf((Camera) field(CameraRecorder.class, "camera").get(recorder)).invokePreviewCallback(recorder.previewBuffer);
		recorder.stopCollecting();
		// One frame, read as 1s: the listener ran before the buffer went back to the camera.
		assertEquals(List.of((byte) 1), seen);
	}

	/** A camera that writes its next frame (all 2s) into a buffer as soon as it is queued. */
	@Implements(Camera.class)
	public static class FillingCamera extends ShadowCamera {
		@Implementation
		protected void addCallbackBuffer(byte[] buffer) {
			Arrays.fill(buffer, (byte) 2);
		}
	}

	/** A camera that hands its picture callback a real 40x20 JPEG. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		@RealObject
		private Camera real;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			jpeg.onPictureTaken(out.toByteArray(), real);
		}
	}

	private static Field field(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static Camera camera() throws Exception {
		// The recorder is a static field of BFCaptor and the camera an instance field of the
		// recorder. It is null while no camera is open.
		return (Camera) field(CameraRecorder.class, "camera").get(field(BFCaptor.class, "mCameraRecorder").get(null));
	}

	private static boolean recording() throws Exception {
		return (Boolean) field(AudioRecorder.class, "mRecording").get(field(BFCaptor.class, "mAudioRecorder").get(null));
	}

	private static void frame() throws Exception {
		shadowOf(camera()).invokePreviewCallback(new byte[100]);
	}

	/** Waits without running the main looper. */
	private static void sleepUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			// At most 1000 tries of 10 ms, about 10 s, before the test fails.
			assertTrue("timed out", i < 1000);
			Thread.sleep(10);
		}
	}
}
