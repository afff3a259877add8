/*
 * Shows each MyGiftModel in the platform's one-line row by its toString(). The adapter works on
 * the given list, not a copy.
 */
package com.dornelor.flybirdvideotool.helper;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dornelor.flybirdvideotool.model.MyGiftModel;

import java.util.ArrayList;

public class MyGiftAdapter extends ArrayAdapter<MyGiftModel> {
	public MyGiftAdapter(Context context, ArrayList<MyGiftModel> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
