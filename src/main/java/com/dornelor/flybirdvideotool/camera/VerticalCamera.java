/*
 * Runs a portrait live-broadcast screen that previews the camera through a BFCaptor, streams to
 * the channel ID passed in the launching Intent, and overlays viewer comments and gift animations
 * pushed through JPush. Captor callbacks (onEvent, onError) and JPush tag results are turned into
 * messages on mHandler, so view updates and retries run on the main thread. A second handler,
 * hand, waits through a short countdown before choosing a preview size. Pushed messages arrive
 * through MessageReceiver, which parses the JSON extras and appends a row to vmessagelist.
 * Starting a broadcast registers the channel ID as the JPush tag; confirming exit stops capture
 * and push and opens VcStopPrompt.
 */
package com.dornelor.flybirdvideotool.camera;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Animatable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import bf.cloud.android.datasource.BFCaptor;
import bf.cloud.android.datasource.CameraPreview;
import bf.cloud.android.datasource.CameraRecorder;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.dornelor.flybirdvideotool.R;
import com.dornelor.flybirdvideotool.helper.MessageAdapter;
import com.dornelor.flybirdvideotool.model.MessageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VerticalCamera extends InstrumentedActivity implements BFCaptor.BFCaptorEventListener,
		BFCaptor.BFCaptorErrorListener, SensorEventListener {
	// for receive customer msg from jpush server
	private MessageReceiver mMessageReceiver;
	/**
	 * Broadcast action that MessageReceiver listens for; KEY_MESSAGE and KEY_EXTRAS are the Intent
	 * extra names it reads from that broadcast.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * The fields below hold the most recent pushed message; onReceive overwrites them and
	 * giftAnimat reads them.
	 */
	private String dornelor;
	private String bfTag;
	private String reviewers;
	private String text;
	private String giftname ;
	private int gift_id;
	private int giftnumber;
	private String remark;
	private String pic;
	private String vifanimator;
	private Animator vanimator;
	private ViewGroup.LayoutParams vlParams ;
	
	private final String TAG = VerticalCamera.class.getSimpleName();
	private BFCaptor mBFCaptor = null;
	private Button btStartOrStop = null;
	private ImageButton imChangeFlash = null;
	private ImageButton imChangeCamera = null;
	private ImageView ivStartedFlag = null;
	private TextView tvStartedTime = null;
	private Camera.Size resolutionHigh = null;
	private Context mContext = null;
	private Toast mToast = null;
	private CameraPreview mCameraPreview = null;
	private SensorManager mSensorManager = null;
	private Sensor mSensor = null;
	/**
	 * Preview height that the delayed size search in hand must match exactly.
	 */
	private int setheigh = 368;

	private int mbarrage = 0;
	/**
	 * Message codes for mHandler; the first three come from the captor listeners and MSG_SET_TAGS
	 * comes from setTag and from the timeout retry.
	 */
	private static final int MSG_CAPTOR_STATE_CHANGED = 100;
	private static final int MSG_CAPTOR_ERROR = 101;
	private static final int MSG_CAPTOR_TIME_CHANGED = 102;

	private static final int MSG_SET_TAGS = 1002;
	private String tag = null;
	private String messge;
	private String extras;
	
	private List<Map<String, String>> vmessagelist = new ArrayList<Map<String, String>>();
	/** 当前活动房间的频道ID */
	private String mChannelId;
	// for receive customer msg from jpush server
	private MessageModel messageModel;
	private ArrayList<MessageModel> vlist;
	private MessageAdapter vmessageAdapter;
	/**
	 * Static flag set true in onResume and false in onPause.
	 */
	public static boolean isForeground = false;
	/**
	 * Created while the activity is constructed, so it is bound to the main looper; every case
	 * here touches views or the captor from the main thread.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CAPTOR_STATE_CHANGED:
				updateViews();
				break;
			case MSG_CAPTOR_ERROR:
				// Capture is stopped before the error text is chosen, so any reported error ends
				// the live session.
				mBFCaptor.stop();
				int errorCode = msg.arg1;
				Toast toast = Toast.makeText(VerticalCamera.this, "", Toast.LENGTH_SHORT);
				switch (errorCode) {
				case -6:
					toast.setText("上传超时");
					break;
				case -5:
					toast.setText("通道被禁止");
					break;
				case -4:
					toast.setText("打开通道失败");
					break;
				case -3:
					toast.setText("连接上传服务器失败");
					break;
				case -2:
					toast.setText("申请上传地址失败");
					break;
				case -1:
					toast.setText("非法参数");
					break;
				}
				toast.show();
				break;
			case MSG_CAPTOR_TIME_CHANGED:
				// The timestamp is formatted by makeTime as hours, minutes and seconds.
				tvStartedTime.setText(makeTime(mBFCaptor.getTimeStamp()));
				break;
			case MSG_SET_TAGS:
				Log.d(TAG, "设置TAG处理程序.");
				// Registers only tags, passing a null alias; the outcome arrives in mTagsCallback.
				JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
				break;
			}
			return false;
		}
	});
	
	/**
	 * Counts how many times run has fired; hand uses it to wait out three rounds before picking a
	 * preview size.
	 */
	int sum = 0 ;
	
	/**
	 * The first call comes from the thread started in onCreate; later calls are posted by hand on
	 * the main looper, 3000 ms apart.
	 */
	Runnable run = new Runnable() {

		@Override
		public void run() {
			sum++;
			Message msg = hand.obtainMessage();
			hand.sendMessage(msg);
		}
	};
	
	/**
	 * Trace: run sets sum to 1, 2 and 3 in turn; at 1 and 2 this reposts run after 3 s, and at 3
	 * it picks the size, so selection happens about 6 s after onCreate.
	 */
	Handler hand = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (sum < 3) {
				hand.postDelayed(run, 3000);
			} else {
				hand.removeCallbacks(run);
				resolutionHigh = null;
				// A null list means the captor has no preview sizes to offer, so only a toast is
				// shown and the current size is kept.
				List<Camera.Size> previewList = mBFCaptor.getPreviewSizeList();
				System.out.println("++++previewList：" + previewList);
				if (previewList == null) {
					Toast.makeText(mContext, "摄像头异常", Toast.LENGTH_LONG).show();
				} else {
					for (Camera.Size size : previewList) {
						if (size.height == setheigh) {
							float radio = ((float) size.width) / size.height;
							// Only the first size with height 368 and a width-to-height ratio
							// within 0.01 of 4:3 or 16:9 is applied; for example 654x368 gives
							// 1.777 and matches 16:9, while 640x368 gives 1.739 and is skipped.
							if (resolutionHigh == null && (Math.abs(radio - 4.0f / 3.0f) < 0.01f || Math.abs(radio - 16.0f / 9.0f) < 0.01f)) {
								resolutionHigh = size;
								mBFCaptor.setPreviewSize(resolutionHigh);
							}
						}
					}
				}
			}
		}
	};
	/**
	 * Receives the JPush result of setAliasAndTags; code 0 is success, and every outcome is logged
	 * and shown as a toast.
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "连接弹幕中心成功";
				Log.i(TAG, logs);
				break;

			case 6002:
				logs = "弹幕中心连接超时";
				Log.i(TAG, logs);
				// On timeout, the same tag set is sent again after 60 s, but only while a network
				// connection exists; without one there is no retry.
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
				} else {
					Log.i(TAG, "无网络");
				}

				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
			}

			ExampleUtil.showToast(logs, getApplicationContext());
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Keeps the screen on and locks portrait so it matches the PORTRAIT direction set on the
		// captor.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		Log.d(TAG, "WithPreview onCreate");
		setContentView(R.layout.camera_vertical);
		/** 获取直播界面传递过来的值 **/
		Intent vcIntent = getIntent();
		/** 获取频道号 **/
		mChannelId = vcIntent.getStringExtra("bf_id");
		user_img = vcIntent.getStringExtra("user_img");
		/** 获取用户昵称 **/
		nick_name = vcIntent.getStringExtra("nick_name");
		System.out.println("接收到频道号："+mChannelId);
		// initView must run before registerMessageReceiver, because onReceive writes to the list
		// view that initView finds.
		initView();
		init();
		registerMessageReceiver();
		// Starts the countdown that leads to choosing the preview size; see hand.
		Thread thread = new Thread(run);
		thread.start();
		
	}
	
	@SuppressLint("NewApi")
	private  void initView(){
		String vudid = ExampleUtil.getImei(getApplicationContext(), "");
		if (vudid != null) {
			System.out.println("输出udid的值：" + vudid);
		}
		vtxt_user_name = (TextView) findViewById(R.id.vtxt_user_name);
		vtxt_text = (TextView) findViewById(R.id.vtxt_text);
		vtxt_gift_number = (TextView) findViewById(R.id.vtxt_gift_number);
		vtxt_a_giftname = (TextView) findViewById(R.id.vtxt_a_giftname);
		vimg_gift = (ImageView) findViewById(R.id.vimg_gift);
		relativeLayout = (LinearLayout) findViewById(R.id.vrel_direct_messages);
		v_direct_messages = (ListView) findViewById(R.id.v_direct_messages);
		 // Loaded once and reused for every gift; giftAnimat retargets it at the gift layout each
		 // time.
		 vanimator = AnimatorInflater.loadAnimator(this, R.animator.vertical_animator); 
		
		mContext = VerticalCamera.this;
		getSharedPreferences("history", Context.MODE_PRIVATE);
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mToast = Toast.makeText(mContext, "即将开始", Toast.LENGTH_LONG);
		// Sets up the captor before any button can use it: portrait direction, both listeners, the
		// preview view, preview start, front camera, 15 to 20 fps and a data rate of 650.
		mBFCaptor = BFCaptor.getInstance(this);
		mBFCaptor.setDirection(BFCaptor.DirectionType.PORTRAIT);
		// 注册事件监听器
		mBFCaptor.registBFCaptorEventListener(this);
		// 注册异常监听器
		mBFCaptor.registBFCaptorErrorListener(this);
		mCameraPreview = (CameraPreview) findViewById(R.id.cp_preview);
		// 设置预览视图
		mBFCaptor.setPreview(mCameraPreview);
		mBFCaptor.startPreview();
		mBFCaptor.setCameraType(CameraRecorder.CameraType.FRONT);
		mBFCaptor.setFrameRateRange(15, 20);
		mBFCaptor.setDataRate(650);
		btStartOrStop = (Button) findViewById(R.id.ib_start_stop);
		btStartOrStop.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Log.d(TAG, "btStartOrStop onClick etChannelId");
				// 获得频道号
				String channelId = mChannelId;
				// 如果频道号为空，提示用户输入
				if (channelId != null && channelId.length() != 0) {
					// 如果当前状态为空闲或预览开始，则启动
					if (mBFCaptor.getState() == BFCaptor.CaptorState.STATE_IDLE
							|| mBFCaptor.getState() == BFCaptor.CaptorState.STATE_PREVIEW_STARTED) {
						// Once streaming starts, the channel ID becomes the JPush tag and push is
						// resumed, so comments for this channel start arriving.
						mBFCaptor.start(channelId);
						setTag();
						JPushInterface.resumePush(getApplicationContext());
					}
					// 如果摄像头已经启动，显示退出提示框
					else if (mBFCaptor != null && mBFCaptor.getState() == BFCaptor.CaptorState.STATE_LIVE_STARTED) {
						// Tapping while live asks for confirmation instead of stopping at once; in
						// any other state, such as while starting, the tap does nothing.
						showAlertDialog();
					}
				} else {
					// Reached when the Intent supplied no "bf_id" or an empty one.
					Toast.makeText(mContext, "频道号为空", Toast.LENGTH_SHORT).show();
				}

			}
		});
		
		imChangeCamera = (ImageButton) findViewById(R.id.change_camera_type);
		imChangeCamera.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (mBFCaptor != null) {
					// Toggles between the two cameras; any type other than BACK switches to BACK.
					if (mBFCaptor.getCameraType() == CameraRecorder.CameraType.BACK) {
						mBFCaptor.setCameraType(CameraRecorder.CameraType.FRONT);
					} else {
						mBFCaptor.setCameraType(CameraRecorder.CameraType.BACK);
					}
				}
			}
		});

		// 显示开始直播闪烁View
		ivStartedFlag = (ImageView) findViewById(R.id.live_started_flag_image);

		// 显示直播时长TextView
		tvStartedTime = (TextView) findViewById(R.id.live_started_time);

		imChangeFlash = (ImageButton) findViewById(R.id.change_flash);
		imChangeFlash.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Flips the flash to the opposite of the captor's current flash state.
				if (mBFCaptor.getFlashState()) {
					mBFCaptor.changeFlash(false);
				} else {
					mBFCaptor.changeFlash(true);
				}
			}
		});

	}

	private void init(){
		 JPushInterface.init(getApplicationContext());
	 } 
	
	// 状态改变后更新界面
	public void updateViews() {
		// Called through mHandler after every captor state change; each state sets the indicator,
		// button label and toast.
		Log.d(TAG, "getState = " + mBFCaptor.getState());
		// 如果当前状态为空闲或预览开始
		if (mBFCaptor.getState() == BFCaptor.CaptorState.STATE_IDLE || mBFCaptor.getState() == BFCaptor.CaptorState.STATE_PREVIEW_STARTED) {

			ivStartedFlag.setImageResource(R.drawable.blue);
			btStartOrStop.setText("开始直播");
			// 停止Toast显示
			mToast.cancel();
		}
		// 如果当前状态为直播开始
		else if (mBFCaptor.getState() == BFCaptor.CaptorState.STATE_LIVE_STARTED) {
			// 显示闪烁操作
			ivStartedFlag.setImageResource(R.drawable.live_started);
			((Animatable) ivStartedFlag.getDrawable()).start();
			// 修改按钮状态为停止
			btStartOrStop.setText("退出直播");
			// 停止Toast显示
			mToast.cancel();
		}
		// 如果当前状态为直播启动中
		else if (mBFCaptor.getState() == BFCaptor.CaptorState.STATE_LIVE_STARTING) {
			// The "即将开始" toast made in initView stays up while the stream connects and is
			// cancelled once the state moves on.
			mToast.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerMessageReceiver in onCreate; release frees the captor after the
		// receiver is removed.
		unregisterReceiver(mMessageReceiver);
		Log.d(TAG, "WithPreview onDestroy");
		// 释放BFCaptor
		mBFCaptor.release();
		super.onDestroy();
	}
	
	// for receive customer msg from jpush server
		public void registerMessageReceiver() {
			// Registers at high priority for MESSAGE_RECEIVED_ACTION only; onDestroy unregisters
			// it.
			System.out.println("进入了registerMessageReceiver：");
			mMessageReceiver = new MessageReceiver();
			IntentFilter filter = new IntentFilter();
			filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);// 设置优先级
			filter.addAction(MESSAGE_RECEIVED_ACTION);
			registerReceiver(mMessageReceiver, filter);
		}
	/**
	 * Turns each pushed broadcast into a comment row and, when the message is "1", a gift
	 * animation.
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			System.out.println("进入MessageReceiver：");
			// Broadcasts with any other action are ignored.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				/** 获取服务器发送过来的频道号和标题 **/
				messge = intent.getStringExtra(KEY_MESSAGE);
				extras = intent.getStringExtra(KEY_EXTRAS);
				System.out.println("输出 messge11111：" + messge);
				// Messages with empty extras are dropped before any field or view is touched.
				if (!ExampleUtil.isEmpty(extras)) {
					System.out.println("输出 extras22222：" + extras);
					messageModel = new MessageModel();
					vlist =new ArrayList<MessageModel>();
					Gson gson = new Gson();
					// Parses the extras JSON with Gson into a MessageModel; the fields below are
					// copied out so giftAnimat can use them later.
					messageModel = gson.fromJson(extras, messageModel.getClass());
					vlist.add(messageModel);
					vmessageAdapter = new MessageAdapter(VerticalCamera.this, vlist);
					bfTag = messageModel.getBftag();
					System.out.println("+++++++昵称：" + bfTag);
					/** 获取弹幕的发消息的用户名称 **/
					reviewers = messageModel.getNickname();
					System.out.println("+++++++昵称：" + reviewers);
					/** 获取弹幕的发消息的内容 **/
					text = messageModel.getText();
					System.out.println("+++++++昵称：" + text);
					giftname = messageModel.getGiftname();
					System.out.println("+++++++礼物名称：" + giftname);
					gift_id = messageModel.getGift_id();
					System.out.println("+++++++礼物名称：" + gift_id);
					dornelor = messageModel.getDornelor();
					System.out.println("+++++++弹幕消息：" + dornelor);
					
				} else {
					// 没有内容的消息不显示
					return;
				}
				System.out.println("输出消息内容："+reviewers+dornelor);
				// Each row maps column names to strings; the "" prefix turns a null into the text
				// "null" rather than leaving a null value.
				Map<String, String> vmessagemap = new HashMap<String, String>();
				vmessagemap.put("reviewers", "" + reviewers);
				vmessagemap.put("text", "" + text);
				vmessagemap.put("giftname", "" + giftname);
				vmessagemap.put("gift_id", "" + gift_id);
				vmessagemap.put("giftnumber", "X"+"" + giftnumber);
				vmessagemap.put("dornelor", "　"+dornelor);
				vmessagelist.add(vmessagemap);
				// The adapter is rebuilt over the full, growing vmessagelist on every message and
				// then reattached, which redraws the whole comment list.
				msglist();
				v_direct_messages.setAdapter(vsimpleAdapter);
				// Always-scroll transcript mode plus stack-from-bottom keeps the newest comment in
				// view.
				v_direct_messages.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);	
				v_direct_messages.setStackFromBottom(true);
				// Only the message text "1" triggers the gift overlay; other messages only add a
				// comment row.
				if (messge.equals("1")) {
					giftAnimat();
				} 
			}
		}
	}
	
	private TextView vtxt_user_name;
	private TextView vtxt_text;
	private TextView vtxt_gift_number;
	private TextView vtxt_a_giftname;
	private ImageView vimg_gift;
	private LinearLayout relativeLayout;
	private LinearLayout vrel_messages;
	private ListView v_direct_messages;
	private SimpleAdapter vsimpleAdapter;	
	/**
	 * Binds the reviewers, text and dornelor keys of each row to the three TextViews of
	 * list_item_comment; the gift keys are stored but not displayed by this adapter.
	 */
	public void msglist(){
		System.out.println("进入msglist");
		
		
		vsimpleAdapter = new SimpleAdapter(this,vmessagelist,
				R.layout.list_item_comment,
				new String[] { "reviewers", "text", "dornelor" },
				new int[] { R.id.txt_username, R.id.txt_text, R.id.txt_message });
	}

	@SuppressLint("NewApi")
	public void giftAnimat() {
		System.out.println("进来了  就好了");
		vtxt_user_name.setText("" + reviewers);
		System.out.println("++++++：" + reviewers);
		vtxt_text.setText("" + text);
		System.out.println("++++++：" + text);
		vtxt_a_giftname.setText(""+giftname);
		System.out.println("++++++：" + giftname);
		System.out.println("++++++" + gift_id);
		// Gift IDs 13 to 18 each select an icon; any other ID leaves whichever icon was shown
		// before.
		if (gift_id == 13) {
			vimg_gift.setImageResource(R.drawable.ic_zan);
		} else if (gift_id == 14) {
			vimg_gift.setImageResource(R.drawable.ic_candy);
		} else if (gift_id == 15) {
			vimg_gift.setImageResource(R.drawable.ic_drinks);
		} else if (gift_id == 16) {
			vimg_gift.setImageResource(R.drawable.ic_liuliuliu);
		} else if (gift_id == 17) {
			vimg_gift.setImageResource(R.drawable.ic_fireballoon);
		} else if (gift_id == 18) {
			vimg_gift.setImageResource(R.drawable.ic_rice);
		}
		
		View v1 = findViewById(R.id.vlin_layout);
		v1.setVisibility(View.VISIBLE);
		// Brought to the front so the overlay draws above the preview and the comment list.
		v1.bringToFront();
		vanimator.setTarget(v1);
		vanimator.start();
	}
	
	
	@Override
	public void onEvent(int eventCode) {
		switch (eventCode) {
		case BFCaptor.EVENT_STATE_CHANGED:
			// 如果状态改变，发送状态改变Message
			mHandler.sendEmptyMessage(MSG_CAPTOR_STATE_CHANGED);
			break;
		case BFCaptor.EVENT_STATE_TIME_CHANGED:
			// 发送时间改变Message
			mHandler.sendEmptyMessage(MSG_CAPTOR_TIME_CHANGED);
			break;
		}
	}

	// 监听keyCode
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while live opens the same exit confirmation as the button and consumes the key;
		// otherwise default back handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && mBFCaptor != null && mBFCaptor.getState() == BFCaptor.CaptorState.STATE_LIVE_STARTED) {
			showAlertDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onError(int errorCode) {
		// 发送异常Message
		Log.d(TAG, "errorCode = " + errorCode);
		// The error code travels in arg1, which mHandler maps to a message.
		mHandler.obtainMessage(MSG_CAPTOR_ERROR, errorCode, 0).sendToTarget();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		// for receive customer msg from jpush server
		isForeground = true;
				
		super.onResume();
		// Only the preview is restarted here; because onPause stops the stream, a broadcast
		// interrupted by leaving the screen has to be started again with the button.
		mBFCaptor.startPreview();
		if (mSensorManager != null && mSensor != null) {
			// The accelerometer is listened to only while the activity is resumed; onPause
			// unregisters it.
			mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		// for receive customer msg from jpush server
		isForeground = false;
		// Stops any live stream before stopping the preview.
		if (mBFCaptor != null) {
			mBFCaptor.stop();
			mBFCaptor.stopPreview();

		}
		if (mSensorManager != null && mSensor != null) {
			mSensorManager.unregisterListener(this);
		}
		super.onPause();
	}

	/**
	 * Treats the value as seconds and pads each field to two digits; for example 3725 gives
	 * 01:02:05, and the hour field is not wrapped, so 360000 gives 100:00:00.
	 */
	private String makeTime(long time) {
		String min = String.format("%02d", time / 3600);
		min += ":";
		min += String.format("%02d", (time / 60) % 60);
		min += ":";
		min += String.format("%02d", time % 60);
		return min;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float xyz[] = new float[3];
		xyz[0] = event.values[0];
		xyz[1] = event.values[1];
		xyz[2] = event.values[2];
		// 加速度变化较大时自动对焦
		double value = Math.abs(xyz[0] * xyz[0] + xyz[1] * xyz[1] + xyz[2] * xyz[2] - 9.8 * 9.8);
		if (value - 13.0 > 0.01f) {
			mBFCaptor.autoFocus();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	private void setTag() {

		// The click handler only calls this with a non-empty channel ID, but it may still be all
		// spaces, which the empty check after trim catches.
		tag = mChannelId.trim();
		System.out.println("++++++输出tag：" + tag);
		if (TextUtils.isEmpty(tag)) {
			Toast.makeText(this, R.string.error_tag_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// Splits on commas and keeps order while dropping duplicates, so "a,b,a" becomes {a, b};
		// one invalid item aborts the whole registration with a toast.
		String[] sArray = tag.split(",");
		Set<String> tagSet = new LinkedHashSet<String>();
		for (String sTagItme : sArray) {
			if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
				Toast.makeText(this, R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			tagSet.add(sTagItme);
		}

		// Tags are registered through mHandler so the timeout retry in mTagsCallback can send the
		// same message again.
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
	}

	private void showAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("确认要退出直播吗?");
		builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 停止直播
				mBFCaptor.stop();

				// 停止ＪＰush．
				JPushInterface.stopPush(getApplicationContext());
				// 界面跳转
				Intent fIntent = new Intent(VerticalCamera.this, VcStopPrompt.class);
				// 传递直播时间数据
				fIntent.putExtra("when_long", makeTime(mBFCaptor.getTimeStamp()));
				// 传递昵称数据
				fIntent.putExtra("nick_name", nick_name);
				// 传递用户头像数据
				fIntent.putExtra("user_img", user_img);
				// Opens the end-of-broadcast screen with the duration, nickname and avatar, then
				// finishes this activity so Back does not return to it.
				startActivity(fIntent);
				
				finish();
			}
		});
		// The negative button closes the dialog and leaves the broadcast running.
		builder.setNegativeButton("再录一会儿", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}
	
	/**保存前台直播界面用户头像以及昵称用于传递到退出直播界面**/
	private String user_img;
	/**
	 * Copied from the launching Intent in onCreate and passed on unchanged to VcStopPrompt.
	 */
	private String nick_name;

}
