/*
 * Runs a landscape live-broadcast screen. It drives a BFCaptor camera capturer for preview and
 * streaming, and shows incoming push messages as a scrolling comment list and an animated gift
 * banner. onCreate reads stream settings from the launching Intent, initView applies them to the
 * captor or falls back to defaults, and a delayed handler loop later picks a preview size. Captor
 * callbacks come in through onEvent and onError and are passed as message codes to mHandler, which
 * updates views, shows errors and sets push tags. Resume starts the preview, and pause stops both
 * streaming and preview.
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
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TransverseCamera extends InstrumentedActivity implements BFCaptor.BFCaptorEventListener, BFCaptor.BFCaptorErrorListener,SensorEventListener {
	
	private final String TAG = TransverseCamera.class.getSimpleName();

	private BFCaptor mBFCaptor = null; 
	private Button btStartOrStop = null;
	private ImageButton imChangeFlash = null;
	private ImageButton imChangeCamera = null;
	private ImageView ivStartedFlag = null;
	private TextView tvStartedTime = null;
	private Context mContext = null; 	
	private Toast mToast = null;
	private CameraPreview mCameraPreview = null;	
	
	private SensorManager mSensorManager = null;
	private Sensor mSensor = null;
	
	
	/**
	 * Holds the preview size chosen by the hand loop and stays null until a match is found; each
	 * match also requires it to be null, so only the first matching size is applied.
	 */
	private Camera.Size resolutionHigh = null;	//分辨率
	private int mbarrage = 0;
	private String bfTag = null;
	private String tag = null;
	private View popview;
	private String messge;
	private String extras;
	private Animator animator;
	private String reviewers;
	private PopupWindow popupWindow;
	private MessageReceiver mMessageReceiver;
	private ViewPager viewpager;
	private List<Fragment> views;
	private String text;
	private RelativeLayout rel_widget_layer;
	private String giftname;
	private int gift_id;
	private int giftnumber;
	private String dornelor;
	private TextView txt_text, txt_a_giftname, txt_gift_number, txt_user_name;
	private ListView direct_messages;
	private ImageView img_gift;
	private Button btn_list_size;
	/**
	 * Backing rows for the comment list; each received message appends one map and nothing here
	 * removes entries, so the list grows for the life of the activity.
	 */
	private List<Map<String, String>> messagelist = new ArrayList<Map<String, String>>();
	private SimpleAdapter simpleAdapter;
	private int list_id;
	private Fragment week_list_view;
	private Fragment day_list_view;
	private Fragment general_list_view;
	private TextView gift_week_list;
	private TextView gift_day_list;
	private TextView gift_general_list;
	private String userimg;
	private String nickname;
	private ImageButton btn_finish;
	private SimpleAdapter gsimpleAdapter;
	private int setheigh;
	private int data_rate;
	private int min_frame_rate;
	private int max_frame_rate;
	/**
	 * The action string MessageReceiver filters on; KEY_MESSAGE and KEY_EXTRAS name the two Intent
	 * extras it reads.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * Static, so other classes can read it without an instance; it is true between onResume and
	 * onPause.
	 */
	public static boolean isForeground = false;
	private ArrayList<MessageModel> mlist;
	private MessageModel messageModel;
	private MessageAdapter messageAdapter;
	private ViewGroup.LayoutParams lParams;
	private LinearLayout relativeLayout;
	private String remark;
	private String pic;
	private String ifanimator;
	
	/**
	 * Codes handled by mHandler: the first three come from captor callbacks, and MSG_SET_TAGS
	 * comes from setTag and from the tag retry in mTagsCallback.
	 */
	private static final int MSG_CAPTOR_STATE_CHANGED = 100;
	private static final int MSG_CAPTOR_ERROR = 101;
	private static final int MSG_CAPTOR_TIME_CHANGED = 102;
	private static final int MSG_SET_TAGS = 1002;
	private String mChannelId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 强制为横屏		
		Log.d(TAG, "WithPreview onCreate");
		setContentView(R.layout.activity_live);
		
		Intent tcIntent = getIntent();
		// Null when the extra is absent; the start button then only shows a toast and never starts
		// the captor.
		mChannelId = tcIntent.getStringExtra("bf_id");
		list_id = tcIntent.getIntExtra("list_id", 0);
		//用户图像
		userimg = tcIntent.getStringExtra("user_img");
		//昵称
		nickname = tcIntent.getStringExtra("nick_name");
		//画面分辨率
		setheigh = tcIntent.getIntExtra("set_heigh", 0);
		//码率
		data_rate = tcIntent.getIntExtra("data_rate", 0);
		//最小帧率
		min_frame_rate = tcIntent.getIntExtra("min_frame_rate", 0);
		//最大帧率
		max_frame_rate = tcIntent.getIntExtra("max_frame_rate", 0);
		
		// Views must be bound before the receiver is registered, because onReceive writes to
		// direct_messages and the gift views as soon as a broadcast arrives.
		initView();
		
		registerMessageReceiver();
		
		// The thread runs run exactly once, to send the first message; every later run happens on
		// hand's looper through postDelayed.
		Thread thread=new Thread(run);
		thread.start();

	}
	
	/**
	 * Counts executions of run; hand waits another 3 seconds while it is below 3.
	 */
	int sum = 0;
	Runnable run = new Runnable() {
		@Override
		public void run() {
			sum++;
			Message msg = hand.obtainMessage();
			hand.sendMessage(msg);
		}
	};
	/**
	 * Trace: the thread runs run (sum 1) and posts a message; hand reposts run after 3000 ms (sum
	 * 2), then again (sum 3), so the preview size is chosen roughly 6 seconds after onCreate.
	 */
	Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (sum < 3) {
				hand.postDelayed(run, 3000);
			} else {
				hand.removeCallbacks(run);
				// A null list means the camera could not report sizes, so only a toast is shown
				// and the captor keeps its current size.
				List<Camera.Size> previewList = mBFCaptor.getPreviewSizeList();
				if (previewList == null) {
					Toast.makeText(mContext, "摄像头异常", Toast.LENGTH_LONG).show();
				} else {
					System.out.println("++++++睡醒调用数据");
					Iterator<Camera.Size> iter = previewList.iterator();
					while (iter.hasNext()) {
						Camera.Size size = iter.next();
						// A setheigh of 0 means no resolution extra was passed, so width 1280 is
						// the default target.
						if(setheigh == 0){
							System.out.println("进入默认分辨率");
							if (size.width == 1280) {
								// Only 4:3 or 16:9 sizes pass: 1280x720 gives 1.777 and 1280x960
								// gives 1.333, both within 0.01, while 1280x800 gives 1.6 and is
								// skipped.
								float radio = (float)size.width / size.height;
								if (resolutionHigh == null && (Math.abs(radio - 4.0f / 3) < 0.01F
										|| Math.abs(radio - 16.0f / 9) < 0.01F)) {
									resolutionHigh = size;
									System.out.println("进入则输出分辨率：" + size.width + "x" + size.height);
									System.out.println("+++++resolutionHigh"+resolutionHigh);
									
									mBFCaptor.setPreviewSize(resolutionHigh);
								}
							}
						}else{
							System.out.println("进入调用数据分辨率"+setheigh);
							// setheigh is compared against the width, not the height; for example,
							// a value of 640 accepts 640x480.
							if (size.width == setheigh) {
								System.out.println("");
								float radio = (float)size.width / size.height;
								if (resolutionHigh == null && (Math.abs(radio - 4.0f / 3) < 0.01F
										|| Math.abs(radio - 16.0f / 9) < 0.01F)) {
									resolutionHigh = size;
									System.out.println("进入调用则输出分辨率：" + size.width + "x" + size.height);
									
									resolutionHigh = size;
									mBFCaptor.setPreviewSize(resolutionHigh);
								}
							}
						}
					}
				}
			}
		}
	};

	
	@SuppressLint("NewApi")
	private void initView() {
		// 设备标识
		String udid = ExampleUtil.getImei(getApplicationContext(), "");
		// txt_user_name is bound only when udid is non-null, and giftAnimat writes to it.
		if (null != udid) {
			txt_user_name = (TextView) findViewById(R.id.txt_user_name);
		}
		txt_text = (TextView) findViewById(R.id.txt_text);
		txt_a_giftname = (TextView) findViewById(R.id.txt_a_giftname);
		txt_gift_number = (TextView) findViewById(R.id.txt_gift_number);
		img_gift = (ImageView) findViewById(R.id.img_gift);

		relativeLayout = (LinearLayout) findViewById(R.id.rel_direct_messages);
		direct_messages = (ListView) findViewById(R.id.direct_messages);
		LinearLayout lin_gift_list = (LinearLayout) findViewById(R.id.lin_gift_list);
		lin_gift_list.setOnClickListener(giftwindow);
		// 加载礼物动画
		animator = AnimatorInflater.loadAnimator(this, R.animator.transverse_animator);

		mContext = TransverseCamera.this;
		// 获取历史记录
		getSharedPreferences("history", Context.MODE_PRIVATE);
		
		// 初始化加速度传感器
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mToast = Toast.makeText(mContext, "即将开始", Toast.LENGTH_LONG);
		// The activity registers itself as both event and error listener, so the captor reports
		// through onEvent and onError.
		mBFCaptor = BFCaptor.getInstance(TransverseCamera.this);
		mBFCaptor.setDirection(BFCaptor.DirectionType.LANDSCAPE);
		mBFCaptor.registBFCaptorEventListener(TransverseCamera.this);
		mBFCaptor.registBFCaptorErrorListener(TransverseCamera.this);

		rel_widget_layer = (RelativeLayout) findViewById(R.id.rel_widget_layer);
		
		mCameraPreview = (CameraPreview) findViewById(R.id.cp_preview);
		
		// The preview surface is attached before startPreview so frames have a target.
		mBFCaptor.setPreview(mCameraPreview);
		mBFCaptor.startPreview();
		mBFCaptor.setCameraType(CameraRecorder.CameraType.BACK);
		
		// Both bounds must be non-zero to use the passed range; if only one was supplied, the
		// 25–30 default applies.
		if(min_frame_rate != 0 && max_frame_rate != 0){
			mBFCaptor.setFrameRateRange(min_frame_rate, max_frame_rate);
			System.out.println("输出的调用帧率："+min_frame_rate+","+max_frame_rate);
		}else{
			mBFCaptor.setFrameRateRange(25, 30);
			System.out.println("输出的默认帧率：25，30");
		}
		// A data_rate of 0 means the extra was absent, and 1200 is used instead.
		if(data_rate == 0){
			mBFCaptor.setDataRate(1200);
			System.out.println("输出的默认码率：1200");
		}else{
			mBFCaptor.setDataRate(data_rate);
			System.out.println("输出的调用码率："+data_rate);
		}

		btStartOrStop = (Button) findViewById(R.id.tcib_start_stop);
		btStartOrStop.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				Log.d(TAG, "btStartOrStop onClick etChannelId");	
				// Start is allowed only from idle or preview state, and the live state asks for
				// confirmation first; in any other state, such as starting, a click does nothing.
				if (mChannelId != null && mChannelId.length() != 0) {
					if (mBFCaptor.getState() == BFCaptor.CaptorState.STATE_IDLE
							|| mBFCaptor.getState() == BFCaptor.CaptorState.STATE_PREVIEW_STARTED) {
						mBFCaptor.start(mChannelId);
						// Tags derived from the channel id subscribe this device to the channel's
						// push messages, and resumePush re-enables delivery that the end dialog's
						// stopPush turns off.
						setTag();
						JPushInterface.resumePush(getApplicationContext());
						// Hiding the finish button once live means the only way to leave is the
						// confirmation dialog or the back key, which also routes there.
						btn_finish.setVisibility(View.GONE);
					} else if (mBFCaptor != null && mBFCaptor.getState() == BFCaptor.CaptorState.STATE_LIVE_STARTED) {
						showAlertDialog();
						
					}
				} else {
					Toast.makeText(mContext, "频道不能为空", Toast.LENGTH_SHORT).show();
				}
				}
		});
		
		imChangeCamera = (ImageButton) findViewById(R.id.change_camera_type);
		imChangeCamera.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				if (mBFCaptor != null) {
					// Any camera type other than BACK switches to BACK, so the button toggles
					// between the two.
					if (mBFCaptor.getCameraType() == CameraRecorder.CameraType.BACK) {
						mBFCaptor.setCameraType(CameraRecorder.CameraType.FRONT);
					}else {
						mBFCaptor.setCameraType(CameraRecorder.CameraType.BACK);
					}
				}
			}
		});
		
		ivStartedFlag = (ImageView) findViewById(R.id.live_started_flag_image);
		tvStartedTime = (TextView) findViewById(R.id.live_started_time);	
		direct_messages = (ListView) findViewById(R.id.direct_messages);
		btn_list_size = (Button) findViewById(R.id.btn_list_size);
		btn_finish = (ImageButton) findViewById(R.id.btn_finish);
		btn_finish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		imChangeFlash = (ImageButton) findViewById(R.id.change_flash);
		imChangeFlash.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				// Flips the flash to the opposite of the state the captor reports.
				if (mBFCaptor.getFlashState()) {
					mBFCaptor.changeFlash(false);
				} else {
					mBFCaptor.changeFlash(true);
				}
			}
		});
		

	}//initView end
	
	/**
	 * Runs on the main looper, so captor callbacks become UI work there; returning false only
	 * falls through to Handler's default handleMessage.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CAPTOR_STATE_CHANGED:
				updateViews();
				break;
			case MSG_CAPTOR_ERROR:
				// Every error stops the captor before the message is shown.
				mBFCaptor.stop();
				String errorString;
				// The toast starts empty; codes outside -1 to -6 keep that empty text when shown.
				Toast toast = Toast.makeText(TransverseCamera.this, "", Toast.LENGTH_SHORT);
				switch (msg.arg1) {
				case -1:
					errorString = "非法参数";
					toast.setText(errorString);
					break;
				case -2:
					errorString = "申请上传地址失败";
					toast.setText(errorString);
					break;
				case -3:
					errorString = "连接上传服务器失败";
					toast.setText(errorString);
					break;
				case -4:
					errorString = "打开通道失败";
					toast.setText(errorString);
					break;
				case -5:
					errorString = "通道被禁止";
					toast.setText(errorString);
					break;
				case -6:
					errorString = "上传超时";
					toast.setText(errorString);
					break;
				default:
					break;
				}
				toast.show();
				break;
			case MSG_CAPTOR_TIME_CHANGED:
				// The captor timestamp is treated as seconds and formatted by makeTime.
				tvStartedTime.setText(makeTime(mBFCaptor.getTimeStamp()));
				break;
			case MSG_SET_TAGS:
				Log.d(TAG, "设置TAG处理程序.");
				// A null alias leaves the alias unchanged and sets only the tags; the result comes
				// back in mTagsCallback.
				JPushInterface.setAliasAndTags(getApplicationContext(),
						null,
		                (Set<String>) msg.obj,
		                mTagsCallback);
				break;
			default:
				break;
			}
			
			return false;
		}
	});
	
	/**
	 * Maps the captor state to the UI: idle or preview shows the idle flag and start label, live
	 * shows the animated flag and exit label, and starting shows the toast built in initView,
	 * which the other two states cancel.
	 */
	public void updateViews() {
		Log.d(TAG, "getState = " + mBFCaptor.getState());
		if (mBFCaptor.getState() == BFCaptor.CaptorState.STATE_IDLE
				|| mBFCaptor.getState() == BFCaptor.CaptorState.STATE_PREVIEW_STARTED) {
			ivStartedFlag.setImageResource(R.drawable.blue);
			btStartOrStop.setText("开始直播");
			mToast.cancel();
		} else if (mBFCaptor.getState() == BFCaptor.CaptorState.STATE_LIVE_STARTED) {                                        
			ivStartedFlag.setImageResource(R.drawable.live_started);
			((Animatable)ivStartedFlag.getDrawable()).start();
			btStartOrStop.setText("退出直播");
			mToast.cancel();
		} else if (mBFCaptor.getState() == BFCaptor.CaptorState.STATE_LIVE_STARTING) {
			mToast.show();
		}
	}
		
	@Override
	protected void onDestroy() {
		// Pairs with registerMessageReceiver in onCreate; the captor is released here because the
		// activity owns it for its whole life.
		unregisterReceiver(mMessageReceiver);
		Log.d(TAG, "WithPreview onDestroy");
		mBFCaptor.release();
		super.onDestroy();
	}
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// A priority of 1000 orders this receiver ahead of lower-priority receivers for the same
		// action.
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				messge = intent.getStringExtra(KEY_MESSAGE);
				extras = intent.getStringExtra(KEY_EXTRAS);

				// Messages without extras return before any UI change, so text-only pushes are
				// ignored.
				if(!ExampleUtil.isEmpty(extras)){
					messageModel = new MessageModel();
					// mlist and messageAdapter are rebuilt with only the current message each
					// time; the visible list is driven by messagelist instead.
					mlist = new ArrayList<MessageModel>();
					Gson gson = new Gson();
					// The new MessageModel only supplies the target class; Gson builds a fresh
					// instance from the extras JSON.
					messageModel = gson.fromJson(extras, messageModel.getClass());
					mlist.add(messageModel);
					Log.i("syso", "弹幕数据----messge="+messge+"/extras="+extras);
					System.out.println("弹幕数据----messge="+messge+"/extras="+extras);
					messageAdapter  = new MessageAdapter(TransverseCamera.this, mlist);
					bfTag = messageModel.getBftag();
					// 弹幕来源
					reviewers = messageModel.getNickname();
					// 弹幕内容
					text = messageModel.getText();
					// 礼物名称
					giftname = messageModel.getGiftname();
					// 礼物编号
					gift_id = messageModel.getGift_id();
					dornelor = messageModel.getDornelor();
				} else {
					// 没有内容的消息不显示
					return;
				}
				// Prefixing with "" turns null fields into the text "null" rather than throwing;
				// for example, a missing nickname shows as null.
				HashMap<String, String> messagemap = new HashMap<String, String>();
				messagemap.put("reviewers", "" + reviewers); // 用户名
				messagemap.put("text", "" + text); // 赠言
				messagemap.put("giftname", "" + giftname); // 礼物名称
				messagemap.put("gift_id", "" + gift_id); // 礼物编号
				// giftnumber is not set from the message here, so it stays at its default of 0.
				messagemap.put("giftnumber", "" + giftnumber); // 赠送数量
				// The value is prefixed with U+3000, the ideographic full-width space.
				messagemap.put("dornelor", "\u3000" + dornelor);
				messagelist.add(messagemap); // 在数组中存放数据

				// The adapter is rebuilt over the whole messagelist and reset on each message;
				// transcript mode and stack-from-bottom keep the newest row in view.
				msglist();
				direct_messages.setAdapter(simpleAdapter);
				direct_messages.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				direct_messages.setStackFromBottom(true);
				// Only a message string of exactly "1" triggers the gift banner; every message
				// still adds a comment row.
				if (messge.equals("1")) {
					giftAnimat();
				}
			}
		}
	}

	/**
	 * The popup takes twice the comment list's width and the widget layer's height, so both views
	 * must already be laid out or the popup gets zero size.
	 */
	private OnClickListener giftwindow = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// 获取自定义布局文件的视图
			popview = getLayoutInflater().inflate(R.layout.tgift_list_popup, null);
			gift_day_list = (TextView) findViewById(R.id.gift_day_list);
			gift_week_list = (TextView) findViewById(R.id.gift_week_list);
			gift_general_list = (TextView) findViewById(R.id.gift_general_list);
			// 创建PopupWindow实例,宽度和高度
			popupWindow = new PopupWindow(popview, direct_messages.getWidth() * 2, rel_widget_layer.getHeight());
			// 设置整个布局或控件的背景色
			ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
			// A background drawable is set so outside touches can reach the popup and close it.
			popupWindow.setBackgroundDrawable(cd);
			// 刷新状态
			popupWindow.update();
			// 需要时显示输入法
			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			// 允许触摸
			popupWindow.setTouchable(true);
			// 允许接收外部点击
			popupWindow.setOutsideTouchable(true);
			// 获得焦点
			popupWindow.setFocusable(true);
			// 居中显示
			popupWindow.showAtLocation(popview, Gravity.CENTER, 0, 0);
			// 点击外部时关闭
			popupWindow.setTouchInterceptor(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only ACTION_OUTSIDE is consumed, closing the popup; other events return
					// false so the popup's content still receives them.
					boolean touch = false;
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						popupWindow.dismiss();
						touch = true;
					}
					return touch;
				}
			});
			
			
		}
	};

	/**
	 * Binds the keys reviewers, text and dornelor to the three row views; the other map keys are
	 * stored but not shown.
	 */
	public void msglist() {
		simpleAdapter = new SimpleAdapter(this, messagelist, R.layout.list_item_comment, new String[] { "reviewers",
				"text", "dornelor" }, new int[] { R.id.txt_username, R.id.txt_text, R.id.txt_message });
	}

	@SuppressLint("NewApi")
	public void giftAnimat() {
		txt_user_name.setText(reviewers + "");
		System.out.println("++++++：" + reviewers);
		txt_text.setText(text + "");
		txt_a_giftname.setText(giftname + "");
			
		// Gift ids 13 to 18 each choose a drawable; any other id leaves the previous image in
		// place.
		if (gift_id == 13) {
			img_gift.setImageResource(R.drawable.ic_zan);
		} else if (gift_id == 14) {
			img_gift.setImageResource(R.drawable.ic_candy);
		} else if (gift_id == 15) {
			img_gift.setImageResource(R.drawable.ic_drinks);
		} else if (gift_id == 16) {
			img_gift.setImageResource(R.drawable.ic_liuliuliu);
		} else if (gift_id == 17) {
			img_gift.setImageResource(R.drawable.ic_fireballoon);
		} else if (gift_id == 18) {
			img_gift.setImageResource(R.drawable.ic_rice);
		}
		// The banner is made visible and raised above the preview before the shared animator runs
		// on it.
		View v = findViewById(R.id.lin_layout);
		v.setVisibility(View.VISIBLE);
		v.bringToFront();
		animator.setTarget(v);
		animator.start();

	}
	/**
	 * Events are only queued to mHandler, so the view updates run on the main looper no matter
	 * which thread the captor calls from.
	 */
	public void onEvent(int eventCode) {
		switch (eventCode) {
		case BFCaptor.EVENT_STATE_CHANGED:
			mHandler.sendEmptyMessage(MSG_CAPTOR_STATE_CHANGED);
			break;
		case BFCaptor.EVENT_STATE_TIME_CHANGED:
			mHandler.sendEmptyMessage(MSG_CAPTOR_TIME_CHANGED);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Back is intercepted only while live: it opens the end dialog and consumes the key; otherwise
	 * default handling applies.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK && mBFCaptor != null && mBFCaptor.getState()==BFCaptor.CaptorState.STATE_LIVE_STARTED) {
			showAlertDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onError(int errorCode) {
		Log.d(TAG, "errorCode = " + errorCode);
		// The error code travels in arg1, where mHandler's switch reads it.
		mHandler.obtainMessage(MSG_CAPTOR_ERROR, errorCode, 0).sendToTarget();
	}
	
	@Override
	public void onStart() {
		super.onStart();	
	}
	
	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
		// Pairs with stopPreview in onPause, so the camera is held only while the screen is in the
		// foreground.
		mBFCaptor.startPreview();
		if (mSensorManager != null && mSensor != null) {
			mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();	
	}
	
	@Override
	protected void onPause() {
		isForeground = false;
		if (mBFCaptor != null) {
			// Pausing also stops streaming, so leaving the screen ends the broadcast, not just the
			// preview.
			mBFCaptor.stop();
			mBFCaptor.stopPreview();
		}
		if (mSensorManager != null && mSensor != null) {
			mSensorManager.unregisterListener(this);
		}
		super.onPause();
	}
	
	/**
	 * Example: 3725 seconds gives "01:02:05"; hours do not wrap, so 90000 gives "25:00:00".
	 */
	private String makeTime(long time) { //将 秒化为字符串
		String hour ,min, sec;
		hour = String.format("%02d", time/3600);
		min = String.format("%02d", (time/60)%60);
		sec = String.format("%02d", time%60);
		return hour + ":" + min + ":" + sec;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// This is the squared magnitude, about 96.04 when the device is at rest.
		double length = x * x + y * y + z * z;
		// 设备晃动明显时重新对焦
		if (Math.abs(length - 9.8*9.8) - 13 > 0.01F) {
			 mBFCaptor.autoFocus();
		}		
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	// 设置tag
	private void setTag() {
		// 检查tag的有效性
		tag = mChannelId.trim();
		// A blank or whitespace-only channel id aborts with a toast before any tag is sent.
		if (TextUtils.isEmpty(tag)) {
			Toast.makeText(this, R.string.error_tag_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		// The channel id is split on commas and each piece is validated; the first invalid piece
		// aborts with a toast, and no tags are set at all.
		String[] sArray = tag.split(",");
		// LinkedHashSet drops duplicates but keeps order, so "a,b,a" becomes [a, b].
		Set<String> tagSet = new LinkedHashSet<String>();
		for (String sTagItme : sArray) {
			if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
				Toast.makeText(this, R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			tagSet.add(sTagItme);
		}

		// 调用 JPush 接口来设置标签
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
	}
	
	/**
	 * Code 0 is logged as success; 6002, which the log text calls a timeout, re-sends the same
	 * tags after 60000 ms when connected; any other code is logged as an error. Every result ends
	 * in a toast.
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
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags),
							1000 * 60);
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

	
	/**
	 * Confirming stops the captor and push delivery, then opens VcStopPrompt with the formatted
	 * duration, nickname and user image and finishes this screen; the negative button only
	 * dismisses the dialog.
	 */
	private void showAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("您要结束直播吗?");
		builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mBFCaptor.stop();
				JPushInterface.stopPush(getApplicationContext());
				
				Intent fIntent = new Intent(TransverseCamera.this, VcStopPrompt.class);
				fIntent.putExtra("when_long", makeTime(mBFCaptor.getTimeStamp()));
				fIntent.putExtra("nick_name",nickname);
				fIntent.putExtra("user_img",userimg);
				startActivity(fIntent);
				finish();
			}
		});
		builder.setNegativeButton("再录一会儿", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});
		builder.show();
	}

	

}
