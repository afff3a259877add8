/*
 * onReceive passes on only the push service's custom-message broadcasts, and only while one of the
 * two camera screens says it is in front; any others are dropped, not kept. The message and extras
 * strings are copied into a new app-wide broadcast.
 */
package com.dornelor.flybirdvideotool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.dornelor.flybirdvideotool.camera.TransverseCamera;
import com.dornelor.flybirdvideotool.camera.VerticalCamera;

/**
 * Hands the push service's custom message on to the live screen in front, whose MessageReceiver
 * shows the comment or gift.
 */
public class PushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())
				&& (TransverseCamera.isForeground || VerticalCamera.isForeground)) {
			// Both screens share TransverseCamera's action and keys.
			Intent msgIntent = new Intent(TransverseCamera.MESSAGE_RECEIVED_ACTION);
			msgIntent.putExtra(TransverseCamera.KEY_MESSAGE, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
			msgIntent.putExtra(TransverseCamera.KEY_EXTRAS, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
			context.sendBroadcast(msgIntent);
		}
	}
}
