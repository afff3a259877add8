/*
 * Static helpers with no shared state: string checks for push tags, the device id with a fallback,
 * the active network's state, and a toast posted to the main thread.
 */
package com.dornelor.flybirdvideotool.camera;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * Helpers of the live screens: the device id, push tag checks, the network state and toasts.
 */
public class ExampleUtil {
	// Letters, digits, _, Chinese characters and @!#$&*+=.|
	private static final Pattern TAG_ALIAS = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_@!#$&*+=.|]+$");

	public static boolean isEmpty(String s) {
		// Whitespace-only strings count as empty, e.g. "  " gives true.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isValidTagAndAlias(String s) {
		// Null is invalid, and so is "", since the pattern needs one character or more.
		return s != null && TAG_ALIAS.matcher(s).matches();
	}

	/**
	 * The phone's device id, else the given default; never null.
	 */
	public static String getImei(Context context, String imei) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = telephonyManager.getDeviceId();
			// A null or blank device id falls through to the default.
			if (!isEmpty(deviceId)) {
				return deviceId;
			}
		} catch (Exception e) {
			// no permission or no phone: the default is used
		}
		return imei == null ? "" : imei;
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo gives null, which reads as not connected.
		return info != null && info.isConnected();
	}

	/**
	 * Shows the toast on the main thread, whichever thread calls.
	 */
	public static void showToast(final String toast, final Context context) {
		// A new main-looper Handler is made on each call. The toast is posted, so it shows after
		// the caller returns, even when the caller is on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
