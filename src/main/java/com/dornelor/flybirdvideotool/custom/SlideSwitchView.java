/*
 * A View with only the Context constructor, so layouts can't inflate it; it adds nothing.
 */
package com.dornelor.flybirdvideotool.custom;

import android.content.Context;
import android.view.View;

public class SlideSwitchView extends View {
	public SlideSwitchView(Context context) {
		super(context);
	}
}
