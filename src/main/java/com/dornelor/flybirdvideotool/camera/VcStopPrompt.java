/*
 * Shows a semi-transparent screen with an avatar, a nickname and a start time taken from the
 * user_img, nick_name and when_long Intent extras. onCreate sets the title-less layout and calls
 * initVc. initVc reads the extras, sets up the shared Universal Image Loader instance and loads
 * the avatar into a UserImageView. The confirm button starts MainActivity and finishes this
 * activity, so it leaves the back stack.
 */
package com.dornelor.flybirdvideotool.camera;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dornelor.flybirdvideotool.MainActivity;
import com.dornelor.flybirdvideotool.R;
import com.dornelor.flybirdvideotool.custom.UserImageView;

import java.io.File;

public class VcStopPrompt extends Activity{

	// 用来接收Intent传过来的userimg
	private String userimg;
	// 用来接收Intent传过来的昵称
	private String nickname;
	// 用来接收Intent传过来的开播时间
	private String whenlong;
	private UserImageView vc_img_userimg;
	private TextView vc_user_nick_name;
	private ImageLoader vcImageLoader;
	// 直播开始时间
	private TextView vc_live_started_time;
	private Button btn_vc_determine; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在setContentView()之前调用。
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vc_stop_prompt);
		View v=findViewById(R.id.lin_vc_stop);
		// 90 on the 0 to 255 scale leaves the background about 35 percent opaque.
		v.getBackground().setAlpha(90);//0~255透明度值
		initVc();
	}
	private void initVc() {
		Intent vcsIntent=getIntent();
		userimg=vcsIntent.getStringExtra("user_img");
		nickname=vcsIntent.getStringExtra("nick_name");
		whenlong=vcsIntent.getStringExtra("when_long");
		vc_img_userimg=(UserImageView)findViewById(R.id.vc_img_userimg);
		vcImageLoader = initImageLoader(this, vcImageLoader, "test");
		// Prefixing with "" turns a missing extra into the text "null" rather than passing null.
		vcImageLoader.displayImage(""+userimg, vc_img_userimg);
		vc_user_nick_name=(TextView)findViewById(R.id.vc_user_nick_name);
		vc_user_nick_name.setText(nickname);
		vc_live_started_time=(TextView)findViewById(R.id.vc_live_started_time);
		vc_live_started_time.setText(whenlong);
		btn_vc_determine=(Button)findViewById(R.id.btn_vc_determine);
		btn_vc_determine.setOnClickListener(vc_determine); 
	}
	private View.OnClickListener vc_determine=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent fhIntent=new Intent(VcStopPrompt.this, MainActivity.class);
			startActivity(fhIntent);
			finish();
		}
	};
	/**
	 * The imageLoader argument is replaced by the process-wide singleton. If that singleton is
	 * already initialized it is destroyed and set up again, so each call resets the global
	 * configuration and points the disc cache at cacheDir/filepath.
	 */
	public ImageLoader initImageLoader(Context context, ImageLoader imageLoader, String filepath) {
		imageLoader = ImageLoader.getInstance();
		if (imageLoader.isInited()) {
			imageLoader.destroy();
		}
		imageLoader.init(initImageLoaderConfig(context, filepath));
		return imageLoader;
	}
	private ImageLoaderConfiguration initImageLoaderConfig(Context context, String filepath) {
		// Uses three loader threads below normal priority. LIFO order loads the most recently
		// requested image first. Disc files get MD5 names, and only one size of each image is kept
		// in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).threadPoolSize(3).memoryCacheSize(getMemoryCacheSize(context)).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).discCache(new UnlimitedDiscCache(new File(context.getCacheDir(), filepath))).tasksProcessingOrder(QueueProcessingType.LIFO).build();
		return config;

	}
	/**
	 * Uses one eighth of the app's memory class, e.g. a 64 MB class gives 8 MB. Integer division
	 * makes a class below 8 give 0. Before ECLAIR a fixed 2 MB is used.
	 */
	private int getMemoryCacheSize(Context context) {
		int memoryCacheSize;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
			memoryCacheSize = (memClass / 8) * 1024 * 1024;
		} else {
			memoryCacheSize = 2 * 1024 * 1024;
		}
		return memoryCacheSize;
	}
}
