/*
 * Tests the gift ranking screen reached from the home screen. It has three pages (day, week,
 * total), and each one fetches its list and shows a sum and ranked rows. The highlighted tab must
 * follow both tab clicks and pager swipes. Other tests check that a failed or unreadable answer
 * leaves every page as it was inflated. They also check that destroying the screen before its
 * answers arrive lets Volley's dispatcher threads end. PAGES pairs each page's sum text with its
 * list, indexed by pager position.
 */
package com.dornelor.flybirdvideotool;

import static com.dornelor.flybirdvideotool.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class MyGiftTest extends BackendFlow {
	/**
	 * Tab view ids in pager order, so index 0 is the day tab.
	 */
	private static final int[] TABS = {R.id.gift_day_list, R.id.gift_week_list, R.id.gift_general_list};
	/**
	 * For each pager index this holds the sum TextView id and then the ListView id.
	 */
	private static final int[][] PAGES = {{R.id.txt_day_gift, R.id.day_list}, {R.id.txt_week_gift, R.id.week_list},
			{R.id.txt_general_gift, R.id.general_list}};

	@Test
	public void pagesShowTheirRankingsAndFollowTabsAndSwipes() {
		MainActivity home = home();
		home.findViewById(R.id.btn_my_tool).performClick();
		// peek, not get, leaves the intent queued so the next line can build the screen from it.
		// The default 0 would show that the extra was missing.
		assertEquals(7, shadowOf(home).peekNextStartedActivity().getIntExtra("list_id", 0));
		MyGiftActivity gifts = next(home, MyGiftActivity.class);
		ViewPager pager = gifts.findViewById(R.id.viewpager);
		assertHighlight(gifts, R.id.gift_day_list, TABS);
		// Day page: sum 10 and two rows, each read as rank, giver and giver's total.
		assertPage(gifts, 0, "10", "1 小美 6", "2 阿强 4");
		gifts.findViewById(R.id.gift_general_list).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertHighlight(gifts, R.id.gift_general_list, TABS);
		assertPage(gifts, 2, "36", "1 老王 20", "2 阿强 9", "3 小美 7");
		// Setting the item directly, as a swipe does, must move the highlight just as a tab click
		// does.
		pager.setCurrentItem(1);
		assertHighlight(gifts, R.id.gift_week_list, TABS);
		assertPage(gifts, 1, "16", "1 阿强 9", "2 小美 7");
		pager.setCurrentItem(0);
		assertHighlight(gifts, R.id.gift_day_list, TABS);
		gifts.findViewById(R.id.gift_week_list).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertHighlight(gifts, R.id.gift_week_list, TABS);
		gifts.findViewById(R.id.btn_finish).performClick();
		assertTrue(gifts.isFinishing());
	}

	@Test
	public void failedAnswerLeavesPagesAsInflated() throws Exception {
		// err "ok", so that success false alone must keep the page as it was inflated
		assertPagesStayAsInflated(uri -> "{\"success\":false,\"err\":\"ok\",\"sum\":5,\"gifts\":[]}");
	}

	@Test
	public void unreadableAnswerLeavesPagesAsInflated() throws Exception {
		// the day page gets an error page, the week page an empty body, the total page no err
		assertPagesStayAsInflated(uri -> uri.getQuery().contains("type=day") ? "<html>502 Bad Gateway</html>"
				: uri.getQuery().contains("type=week") ? "" : "{\"success\":true,\"sum\":5,\"gifts\":[]}");
	}

	@Test
	public void leavingBeforeTheAnswersStopsThePagesRequests() throws Exception {
		// One request per page; the answer latch holds all three on the server until the screen is
		// gone.
		CountDownLatch asked = new CountDownLatch(3);
		CountDownLatch answer = new CountDownLatch(1);
		HttpServer slow = answering(uri -> {
			asked.countDown();
			try {
				answer.await();
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			return "{\"success\":true,\"err\":\"ok\",\"sum\":1,\"gifts\":[]}";
		});
		// This is the dispatcher count before the screen exists, so threads left by other tests
		// are not counted.
		int before = volleyThreads();
		try {
			ActivityController<MyGiftActivity> gifts = Robolectric.buildActivity(MyGiftActivity.class,
					new Intent().putExtra("list_id", 7)).setup();
			((ViewPager) gifts.get().findViewById(R.id.viewpager)).setCurrentItem(2);
			// The wait comes after the pager is moved to the last page, and only then have all
			// three pages asked.
			assertTrue(asked.await(10, TimeUnit.SECONDS));
			assertTrue(volleyThreads() > before);
			// The screen is destroyed while its requests are still held. Once the answers are
			// released, the thread count must fall back to the baseline.
			gifts.pause().stop().destroy();
			answer.countDown();
			Phone.waitFor(() -> volleyThreads() <= before);
			shadowOf(Looper.getMainLooper()).idle(); // what the answers posted
		} finally {
			// Counting down twice is harmless. If an assertion failed before the first release,
			// this still frees the server's handler threads.
			answer.countDown();
			slow.stop(0);
		}
	}

	/** Each page asks once and, whatever it is answered, keeps its view as it was inflated. */
	private static void assertPagesStayAsInflated(Function<URI, String> body) throws Exception {
		// Counts the requests served, so the wait knows when all three pages have been answered.
		AtomicInteger answered = new AtomicInteger();
		HttpServer server = answering(uri -> {
			answered.incrementAndGet();
			return body.apply(uri);
		});
		try {
			MyGiftActivity gifts = Robolectric.buildActivity(MyGiftActivity.class, new Intent().putExtra("list_id", 7)).setup().get();
			((ViewPager) gifts.findViewById(R.id.viewpager)).setCurrentItem(2);
			Phone.waitFor(() -> answered.get() == 3);
			// After the third answer, a further 300 ms of looper runs lets any response handling
			// land before the views are read.
			long settled = System.currentTimeMillis() + 300;
			Phone.waitFor(() -> System.currentTimeMillis() > settled);
			for (int[] page : PAGES) {
				// Empty sum text and no adapter show that nothing from the answer reached the
				// page.
				assertEquals("", text(gifts, page[0]));
				assertNull(((ListView) gifts.findViewById(page[1])).getAdapter());
			}
		} finally {
			server.stop(0);
		}
	}

	/** The dispatcher threads of every Volley request queue in the process. */
	private static int volleyThreads() {
		int count = 0;
		// Volley's dispatchers are Thread subclasses in that package, so they are counted by class
		// name, and dead threads are skipped.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.isAlive() && thread.getClass().getName().startsWith("com.android.volley.")) {
				count++;
			}
		}
		return count;
	}

	/** Waits for the page's answer, then checks its sum and its rows (ranking, giver, giver's total). */
	private static void assertPage(MyGiftActivity gifts, int page, String sum, String... rows) {
		// The adapter is only set when an answer has been shown, so its presence marks the page as
		// loaded.
		Phone.waitFor(() -> {
			ListView list = gifts.findViewById(PAGES[page][1]);
			return list != null && list.getAdapter() != null;
		});
		assertEquals(sum, text(gifts, PAGES[page][0]));
		ListView list = gifts.findViewById(PAGES[page][1]);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView is called with no recycled view, so every row is built fresh, including rows
			// that would be off screen.
			View row = list.getAdapter().getView(i, null, list);
			shown.add(text(row, R.id.txt_ranking) + " " + text(row, R.id.txt_nick_name) + " " + text(row, R.id.txt_asum));
		}
		assertEquals(Arrays.asList(rows), shown);
	}
}
