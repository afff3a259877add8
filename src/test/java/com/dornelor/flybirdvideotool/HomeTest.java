/*
 * Walks the home screen after a real login against the test backend data. It covers back-key
 * warnings, tab and page sync, the user details, and the landscape page's three setting popups and
 * the intent they feed into TransverseCamera. pick and popup drive the popups through
 * Robolectric's latest PopupWindow, and landscape finds the page fragment by its pager tag.
 * BusyCamera makes the no-argument Camera.open throw, as when the camera is held elsewhere.
 */
package com.dornelor.flybirdvideotool;

import static com.dornelor.flybirdvideotool.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornelor.flybirdvideotool.camera.TransverseCamera;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeTest extends BackendFlow {
	/**
	 * The tab labels in page order: index 0 is the landscape page, 1 the vertical one.
	 */
	private static final int[] TABS = {R.id.txt_transverse, R.id.txt_vertical};

	@Test
	public void firstBackOnlyWarns() {
		MainActivity home = home();
		// The login screen and home answer a first back press the same way.
		for (Activity activity : new Activity[] {Robolectric.setupActivity(LoginActivity.class), home}) {
			int toasts = ShadowToast.shownToastCount();
			// The key goes to onKeyDown directly, not through the window.
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			// The press-again-to-exit warning.
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			// The first press only warns; the screen stays.
			assertFalse(activity.isFinishing());
		}
	}

	@Test
	public void tabTapAndSwipeMovePageAndHighlight() {
		MainActivity home = home();
		ViewPager pager = home.findViewById(R.id.viewpager);
		home.findViewById(R.id.txt_vertical).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertHighlight(home, R.id.txt_vertical, TABS);
		// Setting the page directly, as a swipe does, must move the highlight just as tapping
		// does.
		pager.setCurrentItem(0);
		assertHighlight(home, R.id.txt_transverse, TABS);
		pager.setCurrentItem(1);
		assertHighlight(home, R.id.txt_vertical, TABS);
		home.findViewById(R.id.txt_transverse).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertHighlight(home, R.id.txt_transverse, TABS);
	}

	@Test
	public void portraitOpensAllUserDetails() {
		MainActivity home = home();
		home.findViewById(R.id.img_userportrait).performClick();
		UserDetailsActivity details = next(home, UserDetailsActivity.class);
		// All values come from the test backend's data for the logged-in user.
		assertEquals("zhou", text(details, R.id.user_name));
		assertEquals("周记茶行", text(details, R.id.store_name));
		assertEquals("小周", text(details, R.id.nick_name));
		assertEquals("小周的店播", text(details, R.id.chan_name));
		assertEquals("茶叶", text(details, R.id.txt_vcname));
		assertEquals("午间试饮", text(details, R.id.chan_intro));
		ImageView portrait = details.findViewById(R.id.img_userportrait);
		// The portrait loads off the main thread, so this waits for its drawable.
		Phone.waitFor(() -> portrait.getDrawable() != null);
	}

	@Test
	public void landscapeSettingsReachTheCamera() {
		Camera camera = Camera.open(0);
		// Adds 1280x720 to camera 0's supported sizes. The page opened later lists it, so the
		// setting outlives this release.
		shadowOf(camera.getParameters()).addSupportedPreviewSize(1280, 720);
		camera.release();
		MainActivity home = home();
		View page = landscape(home).getView();
		// Each label toggles its popup: one tap shows it, the next hides it.
		for (int label : new int[] {R.id.txt_transcoding_rate, R.id.txt_resolving_power, R.id.txt_frame_rate}) {
			page.findViewById(label).performClick();
			PopupWindow popup = popup();
			assertTrue(popup.isShowing());
			page.findViewById(label).performClick();
			assertFalse(popup.isShowing());
		}
		// Row 4 of the rates is 800, as checked below.
		pick(page, R.id.txt_transcoding_rate, 4);
		assertEquals(Arrays.asList("320x240", "640x480", "1280x720"), pick(page, R.id.txt_resolving_power, 2));
		assertEquals(Arrays.asList("20", "25", "30"), pick(page, R.id.txt_frame_rate, 1));
		assertEquals("800", text(page, R.id.txt_transcoding_rate));
		assertEquals("1280x720", text(page, R.id.txt_resolving_power));
		assertEquals("25", text(page, R.id.txt_frame_rate));
		page.findViewById(R.id.btn_start_preview).performClick();
		Intent camIntent = shadowOf(home).getNextStartedActivity();
		assertEquals(TransverseCamera.class.getName(), camIntent.getComponent().getClassName());
		assertEquals(800, camIntent.getIntExtra("data_rate", -1));
		// The set_heigh extra carries 1280, the first number of the picked 1280x720.
		assertEquals(1280, camIntent.getIntExtra("set_heigh", -1));
		// Picking 25 sends 20 as the minimum and 25 as the maximum.
		assertEquals(20, camIntent.getIntExtra("min_frame_rate", -1));
		assertEquals(25, camIntent.getIntExtra("max_frame_rate", -1));
	}

	@Test
	public void rebuiltLandscapePageListsEachSettingOnce() {
		MainActivity home = home();
		FragmentManager fragments = home.getSupportFragmentManager();
		Fragment landscape = landscape(home);
		// Detaching and attaching again destroys and rebuilds the page's view, which fills its
		// lists a second time.
		fragments.beginTransaction().detach(landscape).commit();
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(landscape).commit();
		fragments.executePendingTransactions();
		View page = landscape.getView();
		// 16 rates after the rebuild means none were added twice. 1280x720 is absent because this
		// test adds no size.
		assertEquals(16, pick(page, R.id.txt_transcoding_rate, 0).size());
		assertEquals(Arrays.asList("320x240", "640x480"), pick(page, R.id.txt_resolving_power, 0));
		assertEquals(Arrays.asList("20", "25", "30"), pick(page, R.id.txt_frame_rate, 0));
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void landscapePageOpensWhileAnotherAppHoldsTheCamera() {
		MainActivity home = home();
		View page = landscape(home).getView();
		page.findViewById(R.id.txt_resolving_power).performClick();
		// With no camera, the page still opens its resolution popup, but with no rows.
		assertEquals(0, ((ListView) popup().getContentView()).getAdapter().getCount());
	}

	/** A camera that another app holds. */
	@Implements(Camera.class)
	public static class BusyCamera extends ShadowCamera {
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	/** The landscape page's fragment, as the ViewPager's adapter tags it. */
	private static Fragment landscape(MainActivity home) {
		// FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, and
		// position 0 is the landscape page.
		return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
	}

	/** Opens the label's popup, picks the row at position, and returns the rows it showed. */
	private static List<String> pick(View page, int label, int position) {
		page.findViewById(label).performClick();
		PopupWindow popup = popup();
		ListView list = (ListView) popup.getContentView();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built afresh with a null convertView and read as a TextView.
			rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		}
		// Picks by position, with no row view and the position as the id.
		list.performItemClick(null, position, position);
		// Picking a row must close the popup.
		assertFalse(popup.isShowing());
		return rows;
	}

	private static PopupWindow popup() {
		// The most recent PopupWindow that Robolectric has seen shown.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
