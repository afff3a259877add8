/*
 * Shows each MessageModel in the platform's one-line row by its toString(). Adding or removing
 * through the adapter changes the given list.
 */
package com.dornelor.flybirdvideotool.helper;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dornelor.flybirdvideotool.model.MessageModel;

import java.util.ArrayList;

public class MessageAdapter extends ArrayAdapter<MessageModel> {
	public MessageAdapter(Context context, ArrayList<MessageModel> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
