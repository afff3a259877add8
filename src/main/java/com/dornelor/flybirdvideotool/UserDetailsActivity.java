/*
 * onCreate inflates the details layout and copies each string extra of the starting intent into
 * the view with the matching id. The portrait extra goes to ImageLoader, which loads the image
 * into the UserImageView after this call returns.
 */
package com.dornelor.flybirdvideotool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dornelor.flybirdvideotool.custom.UserImageView;

/**
 * Shows the details MainActivity sends: the portrait, user name, store, nick name, channel name,
 * vcname and channel intro.
 */
public class UserDetailsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_detail_informat);
		// An absent extra is null. The TextViews then show empty text, but "" + null hands
		// ImageLoader the string "null". Keys must match the sender's exactly, e.g. "storename"
		// with no separator.
		Intent intent = getIntent();
		// MainActivity has set ImageLoader up before it opens this screen.
		ImageLoader.getInstance().displayImage("" + intent.getStringExtra("portrait"),
				(UserImageView) findViewById(R.id.img_userportrait));
		((TextView) findViewById(R.id.user_name)).setText(intent.getStringExtra("username"));
		((TextView) findViewById(R.id.store_name)).setText(intent.getStringExtra("storename"));
		((TextView) findViewById(R.id.nick_name)).setText(intent.getStringExtra("nickname"));
		((TextView) findViewById(R.id.chan_name)).setText(intent.getStringExtra("channame"));
		((TextView) findViewById(R.id.txt_vcname)).setText(intent.getStringExtra("vcname"));
		((TextView) findViewById(R.id.chan_intro)).setText(intent.getStringExtra("chanintro"));
	}
}
