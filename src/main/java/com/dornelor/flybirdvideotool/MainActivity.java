/*
 * Shows the logged-in user's profile and channel and hosts two camera fragments. init reads the
 * extras sent by LoginActivity into fields and text views and loads the portrait through the
 * Universal Image Loader singleton. It also wires two tab labels whose highlight follows the
 * ViewPager page in both directions. Tapping the portrait opens UserDetailsActivity with the
 * profile extras, and the tool button opens MyGiftActivity with list_id. Back pressed twice within
 * two seconds exits the process.
 */
package com.dornelor.flybirdvideotool;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dornelor.flybirdvideotool.camera.TransverseFragment;
import com.dornelor.flybirdvideotool.camera.VerticalFragment;
import com.dornelor.flybirdvideotool.custom.UserImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity {

	private ViewPager viewpager;
	private List<Fragment> views;// 用来存放Fragment
	private Fragment transverse_view;
	private Fragment vertical_view;
	/**
	 * Public copies of the bf_id, list_id, portrait and nick_name extras, assigned in init.
	 */
	public String ChannelId;
	public int BFlist_id;
	public String UserImg;
	public String NickName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("tag", "on create");
		setContentView(R.layout.activity_main);
		init();

	}

	private ImageLoader mImageLoader;

	private UserImageView userBorderImage;
	private Button btn_my_tool;
	private TextView txt_transverse;
	private TextView txt_vertical;
	private TextView txt_nick_name;
	private TextView txt_chan_name;
	private TextView txt_vcname;
	private TextView txt_chan_intro;

	private String portrait;
	private String nickname;
	private String channame;
	private String vcname;
	private String chanintro;
	private String bfid;
	private int list_id;
	private String username;
	private String storename;

	private void init() {
		// Runs first, so viewpager exists before the tab click listeners below can use it.
		initviewpager();
		
		txt_nick_name = (TextView) findViewById(R.id.nick_name);
		txt_chan_name = (TextView) findViewById(R.id.chan_name);
		txt_vcname = (TextView) findViewById(R.id.vcname);
		txt_chan_intro = (TextView) findViewById(R.id.chan_intro);
		btn_my_tool = (Button) findViewById(R.id.btn_my_tool);
		userBorderImage = (UserImageView) findViewById(R.id.img_userportrait);

		Intent mintent = getIntent();
		portrait = mintent.getStringExtra("portrait");
		UserImg = portrait;
		mImageLoader = initImageLoader(this, mImageLoader, "test");
		// Prefixing with "" turns a missing portrait into the string "null" instead of passing
		// null.
		mImageLoader.displayImage("" + portrait, userBorderImage);

		nickname = mintent.getStringExtra("nick_name");
		txt_nick_name.setText(nickname);
		NickName = nickname;
		channame = mintent.getStringExtra("chan_name");
		txt_chan_name.setText(channame);
		vcname = mintent.getStringExtra("vcname");
		txt_vcname.setText(vcname);
		chanintro = mintent.getStringExtra("chan_intro");
		txt_chan_intro.setText(chanintro);

		bfid = mintent.getStringExtra("bf_id");
		ChannelId = bfid;
		// Defaults to 0 when the extra is absent or was not stored as an int.
		list_id = mintent.getIntExtra("list_id", 0);
		BFlist_id = list_id;
		username = mintent.getStringExtra("user_name");
		storename = mintent.getStringExtra("store_name");
		
		txt_transverse = (TextView) findViewById(R.id.txt_transverse);
		txt_vertical= (TextView) findViewById(R.id.txt_vertical);
		// Page 0 starts highlighted to match setCurrentItem(0) in initviewpager.
		txt_transverse.setBackgroundColor(getResources().getColor(R.color.zts_color));
		txt_vertical.setBackgroundColor(Color.TRANSPARENT);
		userBorderImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Forwards the profile under different keys from the ones received here (username,
				// storename, nickname and so on), which the receiving activity must read.
				Intent sIntent = new Intent();
				sIntent.putExtra("portrait", portrait);
				sIntent.putExtra("username", username);
				sIntent.putExtra("storename", storename);
				sIntent.putExtra("nickname", nickname);
				sIntent.putExtra("channame", channame);
				sIntent.putExtra("vcname", vcname);
				sIntent.putExtra("chanintro", chanintro);
				sIntent.setClass(MainActivity.this, UserDetailsActivity.class);
				startActivity(sIntent);
			}

		});
		btn_my_tool.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent gIntent = new Intent();
				// Sent as an int, so MyGiftActivity must read it with an int getter.
				gIntent.putExtra("list_id", list_id);
				gIntent.setClass(MainActivity.this, MyGiftActivity.class);
				startActivity(gIntent);
			}

		});
		txt_transverse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(0);
				txt_transverse.setBackgroundColor(getResources().getColor(R.color.zts_color));
				txt_vertical.setBackgroundColor(Color.TRANSPARENT);
			}
		});
		txt_vertical.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(1);
				txt_transverse.setBackgroundColor(Color.TRANSPARENT);
				txt_vertical.setBackgroundColor(getResources().getColor(R.color.zts_color));
			}
		});
	}
	private void initviewpager() {
		viewpager = (ViewPager) findViewById(R.id.viewpager);

		views = new ArrayList<Fragment>();
		transverse_view = new TransverseFragment();
		vertical_view =new VerticalFragment();
		views.add(transverse_view);
		views.add(vertical_view);
		viewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
		// Selected before the listener is registered, so onPageSelected does not run before init
		// has found the tab text views.
		viewpager.setCurrentItem(0);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Any position other than 0 highlights the vertical tab; the adapter only has
				// positions 0 and 1.
				if(arg0==0){
					txt_transverse.setBackgroundColor(getResources().getColor(R.color.zts_color));
					txt_vertical.setBackgroundColor(Color.TRANSPARENT);
				}else {
					txt_transverse.setBackgroundColor(Color.TRANSPARENT);
					txt_vertical.setBackgroundColor(getResources().getColor(R.color.zts_color));
				}
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}

	class ViewPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Takes the outer list reference when constructed, so the list must be filled before the
		 * adapter is created, as initviewpager does.
		 */
		private List<Fragment> views = MainActivity.this.views;

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {

			// Position 0 is the TransverseFragment and position 1 the VerticalFragment, by
			// insertion order.
			return views.get(position);
		}

		@Override
		public int getCount() {
			return views.size();
		}

	}

	/**
	 * Uses the process-wide ImageLoader singleton and destroys any earlier configuration. Each
	 * call therefore resets the loader with a fresh configuration.
	 */
	public ImageLoader initImageLoader(Context context, ImageLoader imageLoader, String folderName) {
		ImageLoader mImageLoader = ImageLoader.getInstance();
		if (mImageLoader.isInited()) {
			mImageLoader.destroy();
		}
		mImageLoader.init(initImageLoaderConfig(context, folderName));
		return mImageLoader;
	}

	private ImageLoaderConfiguration initImageLoaderConfig(Context context, String folderName) {
		// Uses three worker threads at priority NORM_PRIORITY - 2 (5 - 2 = 3) and caches one size
		// per image in memory. Disk cache files are named by MD5 and stored in the folderName
		// subfolder of the cache directory. The newest request is served first (LIFO).
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(3).memoryCacheSize(getMemoryCacheSize(context)).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator()).discCache(new UnlimitedDiscCache(new File(context.getCacheDir(), folderName))).tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		return config;
	}

	private int getMemoryCacheSize(Context context) {
		int memoryCacheSize;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
			// getMemoryClass is the per-app heap limit in megabytes, and an eighth of it is used,
			// rounded down. For example, 64 gives 8 MB (8388608 bytes) and 20 gives 2 MB.
			memoryCacheSize = (memClass / 8) * 1024 * 1024;
		} else {
			// Below Eclair the size is a fixed 2 MB.
			memoryCacheSize = 2 * 1024 * 1024;
		}
		return memoryCacheSize;
	}

	/**
	 * Separate from LoginActivity's flag, with the same two-press exit within 2000 ms.
	 */
	private static Boolean isExit = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		// Returns false for every key without calling the superclass.
		return false;
	}

	private void exitBy2Click() {
		Timer tExit;
		if (isExit == false) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			finish();
			System.exit(0);
		}
	}
}
