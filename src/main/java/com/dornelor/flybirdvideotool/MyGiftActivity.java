/*
 * Shows a three-tab gift list screen in which day, week and general fragments sit in a ViewPager,
 * with three TextView tabs that highlight the current page. onCreate runs initView before
 * initviewpager, so list_id and the tab views are ready when the fragments get their arguments and
 * the page listener is attached. A tab click moves the pager and recolors the tabs. A swipe
 * recolors them through onPageSelected. Either way the chosen tab gets zts_color and the other two
 * become transparent.
 */
package com.dornelor.flybirdvideotool;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dornelor.flybirdvideotool.gift.DayListFragment;
import com.dornelor.flybirdvideotool.gift.GeneralListFragment;
import com.dornelor.flybirdvideotool.gift.WeekListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyGiftActivity extends FragmentActivity {
	private TextView gift_day_list,gift_week_list,gift_general_list;
	private ViewPager viewpager;
	private Fragment day_list_view,week_list_view,general_list_view;
	private List<Fragment> views;
	private ImageButton btn_finish;
	private int list_id;
	private String channame;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_gift_activity);
		// Must run before initviewpager: it sets list_id and the tab fields, which the fragment
		// arguments and onPageSelected depend on.
		initView();
		initviewpager();//视图加载
	}
	/**
	 * 读取列表的ID并初始化页面控件
	 */
	private void initView(){
		// Falls back to 0 when the intent has no "list_id" extra.
		list_id=getIntent().getIntExtra("list_id", 0);
		System.out.println("++++++打印数据啊list_id:"+list_id);
		btn_finish=(ImageButton)findViewById(R.id.btn_finish);
		btn_finish.setOnClickListener(finish);
		gift_day_list=(TextView)findViewById(R.id.gift_day_list);
		// The pager opens on page 0 and the page listener is attached after setCurrentItem(0), so
		// the day tab's first highlight has to be set here.
		gift_day_list.setBackgroundColor(getResources().getColor(R.color.zts_color));
		gift_day_list.setOnClickListener(day_list);
		gift_week_list=(TextView)findViewById(R.id.gift_week_list);
		gift_week_list.setOnClickListener(week_list);
		gift_general_list=(TextView)findViewById(R.id.gift_general_list);
		gift_general_list.setOnClickListener(general_list);
	}
	/**
	 * OnClickListener单击时
	 */
	public OnClickListener day_list=new OnClickListener(){
		@Override
		public void onClick(View v) {
			viewpager.setCurrentItem(0);
			gift_day_list.setBackgroundColor(getResources().getColor(R.color.zts_color));
			gift_week_list.setBackgroundColor(Color.TRANSPARENT);
			gift_general_list.setBackgroundColor(Color.TRANSPARENT);
		}
	};
	public OnClickListener week_list=new OnClickListener(){
		@Override
		public void onClick(View v) {
			viewpager.setCurrentItem(1);
			gift_week_list.setBackgroundColor(getResources().getColor(R.color.zts_color));
			gift_day_list.setBackgroundColor(Color.TRANSPARENT);
			gift_general_list.setBackgroundColor(Color.TRANSPARENT);
		}
	};
	
	public OnClickListener general_list=new OnClickListener(){
		@Override
		public void onClick(View v) {
			viewpager.setCurrentItem(2);
			gift_general_list.setBackgroundColor(getResources().getColor(R.color.zts_color));
			gift_week_list.setBackgroundColor(Color.TRANSPARENT);
			gift_day_list.setBackgroundColor(Color.TRANSPARENT);
		}
	};
	public OnClickListener finish=new OnClickListener(){
		@Override
		public void onClick(View v) {
			// Inside onClick this call resolves to the activity's finish() method, not to the
			// field of the same name, so it closes the screen.
			finish();
		}
	};
    /**
     * 视图滑动的初始化，初始化滑动的起始页面，并通过setOnPageChangeListener监听去控制当前标签背景颜色的变化
     */
	private void initviewpager(){
		viewpager=(ViewPager)findViewById(R.id.viewpager);
		views=new ArrayList<Fragment>();
		// All three fragments share this one Bundle as their arguments, so each reads the same
		// value; for example, list_id 5 reaches the day, week and general lists alike.
		Bundle daybundle=new Bundle();
		daybundle.putInt("list_id", list_id);
		day_list_view=new DayListFragment();
		day_list_view.setArguments(daybundle);
		week_list_view=new WeekListFragment();
		week_list_view.setArguments(daybundle);
		general_list_view=new GeneralListFragment();
		general_list_view.setArguments(daybundle);
		// The insertion order sets each fragment's page index, and the tab listeners and
		// onPageSelected rely on that order.
		views.add(day_list_view);
		views.add(week_list_view);
		views.add(general_list_view);
		viewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));

		viewpager.setCurrentItem(0);
		viewpager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			// Keeps the tab colors in step with swipes. Since the adapter has only three pages,
			// arg0 is always 0, 1 or 2.
			public void onPageSelected(int arg0) {
				if(arg0==0){
					gift_day_list.setBackgroundColor(getResources().getColor(R.color.zts_color));
			        gift_general_list.setBackgroundColor(Color.TRANSPARENT);
			        gift_week_list.setBackgroundColor(Color.TRANSPARENT);
				}else if(arg0==1){
					gift_week_list.setBackgroundColor(getResources().getColor(R.color.zts_color));
			        gift_day_list.setBackgroundColor(Color.TRANSPARENT);
			        gift_general_list.setBackgroundColor(Color.TRANSPARENT);	
				}else if(arg0==2){
					gift_general_list.setBackgroundColor(getResources().getColor(R.color.zts_color));
			        gift_day_list.setBackgroundColor(Color.TRANSPARENT);
			        gift_week_list.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		});
	}

	/** 
	 * 普通的滑动视图页面
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Takes the activity's list when the adapter is built. initviewpager has already added all
         * three fragments by then, so getCount returns 3 and getItem(i) returns the fragment added
         * at position i.
         */
        private List<Fragment> views= MyGiftActivity.this.views;
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int arg0) {
			return views.get(arg0);
		}
		@Override
		public int getCount() {
			return views.size();
		}
	}
}
