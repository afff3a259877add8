/*
 * Shows each LoginModel in the platform's one-line row, whose text is the item's toString().
 * ArrayAdapter keeps and edits the given list itself.
 */
package com.dornelor.flybirdvideotool.helper;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dornelor.flybirdvideotool.model.LoginModel;

import java.util.ArrayList;

public class LoginAdapter extends ArrayAdapter<LoginModel> {
	public LoginAdapter(Context context, ArrayList<LoginModel> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
