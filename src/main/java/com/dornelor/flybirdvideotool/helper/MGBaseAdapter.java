/*
 * The adapter reads the givers straight from the list it is handed, in that list's order. It fills
 * one inflated or recycled row per position.
 */
package com.dornelor.flybirdvideotool.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornelor.flybirdvideotool.R;
import com.dornelor.flybirdvideotool.model.MyGiftModel.GiftsEntity;

import java.util.ArrayList;

/**
 * The gift ranking: one row a giver, with the place, the nick name and that giver's total.
 */
public class MGBaseAdapter extends BaseAdapter {
	/**
	 * Not copied: changes the caller makes show up after notifyDataSetChanged.
	 */
	private ArrayList<GiftsEntity> list;
	private Context context;

	public MGBaseAdapter(ArrayList<GiftsEntity> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids follow the order, not the giver.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are. Every text below is rewritten, so none is left
		// over from the row's last giver.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mygift_list_iten, parent, false);
		}
		// The place is position + 1, e.g. the first row shows "1", so the list must already be
		// sorted. The numbers go through "" + so that setText takes a string, not a resource id.
		GiftsEntity entity = list.get(position);
		((TextView) convertView.findViewById(R.id.txt_ranking)).setText("" + (position + 1));
		((TextView) convertView.findViewById(R.id.txt_nick_name)).setText(entity.getNick_name());
		((TextView) convertView.findViewById(R.id.txt_asum)).setText("" + entity.getAsum());
		return convertView;
	}
}
