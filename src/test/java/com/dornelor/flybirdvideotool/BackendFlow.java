/*
 * Each test gets Phone.setUp and a backend started from the test resource, and the backend is
 * stopped again afterwards. Subclasses reach the app through tryLogin and home, and take each
 * screen that opens with next. They can point the proxy port at a server of their own with
 * answering.
 */
package com.dornelor.flybirdvideotool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.function.Function;

/** The phone and the backend stand-in with the tests' own data; the user zhou / fly123 has channel 7. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendFlow {
	BackendServer backend;

	@Before
	public void startBackend() throws Exception {
		Phone.setUp();
		// Read from the test classpath, as a file path.
		backend = BackendServer.startAsProxy(Paths.get(getClass().getResource("/backend-test.json").toURI()));
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Another backend behind the proxy setting; it answers each request with the body given for its URI. */
	static HttpServer answering(Function<URI, String> body) throws IOException {
		// Port 0 lets the system choose a free loopback port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The length is counted in UTF-8 bytes, not characters: a Chinese character takes 3
			// bytes.
			byte[] bytes = body.apply(exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		// A thread pool, so concurrent requests from the app don't wait on one another.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		// Replaces the proxy port in use, so later proxied requests reach this server and not the
		// backend.
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	static LoginActivity tryLogin(String user, String password) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.edt_login_username)).setText(user);
		((EditText) login.findViewById(R.id.edt_login_userpwd)).setText(password);
		// Returns at once; the login's answer comes later.
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	/** Logs zhou in from the launcher and opens the screen the login sends him to. */
	static MainActivity home() {
		LoginActivity login = tryLogin("zhou", "fly123");
		// The login screen finishes once the login succeeds.
		Phone.waitFor(login::isFinishing);
		return next(login, MainActivity.class);
	}

	static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Consumes a recorded start intent, so each one is seen only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// Built from that intent, so its extras reach the new screen.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Exactly the tab with id {@code selected} has the zts_color background. */
	static void assertHighlight(Activity activity, int selected, int... tabs) {
		int zts = activity.getResources().getColor(R.color.zts_color);
		for (int tab : tabs) {
			View view = activity.findViewById(tab);
			// A background that isn't a ColorDrawable, or no background, counts as transparent.
			// For example, with tabs A and B and A selected, A must be zts_color and B
			// transparent.
			int color = view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : Color.TRANSPARENT;
			assertEquals(tab == selected ? zts : Color.TRANSPARENT, color);
		}
	}
}
