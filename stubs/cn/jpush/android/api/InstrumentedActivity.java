package cn.jpush.android.api;

import android.app.Activity;

/**
 * Stand-in for the push service's activity base, which only reports the activity's life to the
 * push service: a plain Activity.
 */
public class InstrumentedActivity extends Activity {
}
