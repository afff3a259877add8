/*
 * Holds a start button that opens VerticalCamera. onCreateView copies ChannelId, UserImg and
 * NickName from the host MainActivity. The button's listener passes them on as the bf_id, user_img
 * and nick_name extras.
 */
package com.dornelor.flybirdvideotool.camera;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dornelor.flybirdvideotool.MainActivity;
import com.dornelor.flybirdvideotool.R;
import com.dornelor.flybirdvideotool.custom.SlideSwitchView;

public class VerticalFragment extends Fragment{

	private SlideSwitchView mSlideSwitchView;
	private Button btn_start_preview;
	private String bfid;
	private String user_img;
	private String nick_name;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vertical_fragment, container, false);
		// Values are read once when the view is created; the cast requires the host to be
		// MainActivity.
		final MainActivity mainActivity=(MainActivity)getActivity();
		bfid=mainActivity.ChannelId;
		user_img=mainActivity.UserImg;
		nick_name=mainActivity.NickName;
		btn_start_preview = (Button) view.findViewById(R.id.btn_start_preview);
		// 开始预览
		btn_start_preview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only these three extras are sent; no bit-rate, size, frame-rate or list_id
				// values are passed, unlike TransverseFragment.
				Intent fIntent=new Intent();
				fIntent.putExtra("bf_id", bfid);
				fIntent.putExtra("user_img", user_img);
				fIntent.putExtra("nick_name", nick_name);
				fIntent.setClass(getActivity(), VerticalCamera.class);
				startActivity(fIntent);
			}
		});
		return view;
	}

	/**
	 * Only defers to the base class; nothing is added to the menu.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}
}
