/*
 * Drives the login screen against a stub HTTP backend and checks each outcome. A good login lands
 * on the home screen, filled with the user's nickname, channel, category and intro, and its
 * portrait then loads. A wrong password, a stopped server or an answer that cannot be read each
 * show a toast and leave the login screen open with no activity started.
 */
package com.dornelor.flybirdvideotool;

import static com.dornelor.flybirdvideotool.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends BackendFlow {
	@Test
	public void loginOpensHomeWithTheUsersChannel() {
		MainActivity home = home();
		assertEquals("小周", text(home, R.id.nick_name));
		assertEquals("小周的店播", text(home, R.id.chan_name));
		assertEquals("茶叶", text(home, R.id.vcname));
		assertEquals("午间试饮", text(home, R.id.chan_intro));
		ImageView portrait = home.findViewById(R.id.img_userportrait);
		// The portrait is only drawn some time after the texts, so the test idles the main looper
		// until a drawable is set.
		Phone.waitFor(() -> portrait.getDrawable() != null);
	}

	@Test
	public void wrongPasswordIsRefused() {
		assertRefused(tryLogin("zhou", "fly124"), "用户名或密码错误");
	}

	@Test
	public void noServerFailsTheRequest() {
		backend.stop();
		assertRefused(tryLogin("zhou", "fly123"), "请求网络失败");
	}

	@Test
	public void unreadableAnswerIsRefused() throws Exception {
		// The body is kept in an array so the lambda, which needs an effectively final reference,
		// serves whatever the test puts in it next.
		String[] body = {"<html>502 Bad Gateway</html>"};
		HttpServer server = answering(uri -> body[0]);
		try {
			assertRefused(tryLogin("zhou", "fly123"), "请求网络失败");
			// This answer is readable JSON but has none of the user fields, and it is refused with
			// the wrong-credentials toast rather than the network-failure one.
			body[0] = "{\"success\":true}";
			assertRefused(tryLogin("zhou", "fly123"), "用户名或密码错误");
		} finally {
			server.stop(0);
		}
	}

	private static void assertRefused(LoginActivity login, String toast) {
		Phone.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		// A refusal keeps the login activity alive and starts nothing.
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
