/*
 * Adds nothing to ImageView; its two-argument constructor lets layouts inflate it, and the details
 * screen finds it by id.
 */
package com.dornelor.flybirdvideotool.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The user's portrait, filled by ImageLoader.
 */
public class UserImageView extends ImageView {
	public UserImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
