/*
 * Checks that push messages, arriving as JPush broadcasts, reach whichever live screen is in
 * front. Each test builds a screen from the shared intent, sends a gift and then a comment with
 * JSON extras, and idles the looper. It then reads the message list rows and the gift banner. The
 * same steps run for the landscape and the portrait screen with their own view ids. A paused
 * screen must ignore the message.
 */
package com.dornelor.flybirdvideotool.camera;

import static com.dornelor.flybirdvideotool.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.dornelor.flybirdvideotool.Phone;
import com.dornelor.flybirdvideotool.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Comments and gifts from the push service on the live screens. */
@RunWith(RobolectricTestRunner.class)
public class LiveMessagesTest {
	/**
	 * Gift extras: a tag equal to Screens.CHANNEL, the giver's name and text, gift name Drinks
	 * with id 15, and a message line.
	 */
	private static final String GIFT = "{\"bftag\":\"ch1\",\"nickname\":\"Bob\",\"text\":\"for you\","
			+ "\"giftname\":\"Drinks\",\"gift_id\":15,\"dornelor\":\"cheers\"}";
	/**
	 * Comment extras have the same tag but no gift name or id.
	 */
	private static final String COMMENT = "{\"bftag\":\"ch1\",\"nickname\":\"Cat\",\"text\":\"hey\",\"dornelor\":\"hello\"}";

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	/**
	 * setup() takes the screen through create, start and resume, so it is in front when pushes
	 * arrive.
	 */
	private static <T extends Activity> ActivityController<T> screen(Class<T> type) {
		return Robolectric.buildActivity(type, Screens.intent(type, Screens.CHANNEL)).setup();
	}

	private static void push(String message, String extras) {
		// The tests below send "1" as the message with a gift and "0" with a comment.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_MESSAGE, message).putExtra(JPushInterface.EXTRA_EXTRA, extras));
		// Broadcast receivers run on the main looper, so once this returns the screen has handled
		// the message.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertRow(ListView list, int row, String user, String text, String message) {
		View view = list.getAdapter().getView(row, null, list);
		assertEquals(user, text(view, R.id.txt_username));
		assertEquals(text, text(view, R.id.txt_text));
		assertEquals(message, text(view, R.id.txt_message));
	}

	/** A gift adds its row and shows the banner; a comment after it only adds its row. */
	private static void giftThenComment(Activity screen, int list, int banner, int user, int text, int gift, int image) {
		push("1", GIFT);
		ListView messages = screen.findViewById(list);
		assertEquals(1, messages.getAdapter().getCount());
		// The message line shows the extras' text after a leading ideographic space, U+3000.
		assertRow(messages, 0, "Bob", "for you", "\u3000cheers");
		View shown = screen.findViewById(banner);
		assertEquals(View.VISIBLE, shown.getVisibility());
		assertEquals("Bob", text(shown, user));
		assertEquals("for you", text(shown, text));
		assertEquals("Drinks", text(shown, gift));
		ImageView icon = shown.findViewById(image);
		// Gift id 15 named Drinks must show the ic_drinks drawable.
		assertEquals(R.drawable.ic_drinks, shadowOf(icon.getDrawable()).getCreatedFromResId());

		push("0", COMMENT);
		assertEquals(2, messages.getAdapter().getCount());
		assertRow(messages, 0, "Bob", "for you", "\u3000cheers");
		// Rows keep arrival order, with the newest last.
		assertRow(messages, 1, "Cat", "hey", "\u3000hello");
		// The banner still shows the gift, because the comment did not replace it.
		assertEquals("Bob", text(shown, user));
		assertEquals("Drinks", text(shown, gift));
	}

	@Test
	public void landscapeShowsCommentsAndGifts() {
		giftThenComment(screen(TransverseCamera.class).get(), R.id.direct_messages, R.id.lin_layout, R.id.txt_user_name,
				R.id.txt_text, R.id.txt_a_giftname, R.id.img_gift);
	}

	@Test
	public void portraitShowsCommentsAndGifts() {
		giftThenComment(screen(VerticalCamera.class).get(), R.id.v_direct_messages, R.id.vlin_layout,
				R.id.vtxt_user_name, R.id.vtxt_text, R.id.vtxt_a_giftname, R.id.vimg_gift);
	}

	@Test
	public void nothingIsHandedOnWithoutALiveScreenInFront() {
		// The screen is paused right after setup, so it is no longer in front when the push
		// arrives.
		TransverseCamera screen = screen(TransverseCamera.class).pause().get();
		push("1", GIFT);
		// No adapter at all means the list was never filled.
		assertNull(((ListView) screen.findViewById(R.id.direct_messages)).getAdapter());
		assertNotEquals(View.VISIBLE, screen.findViewById(R.id.lin_layout).getVisibility());
	}
}
