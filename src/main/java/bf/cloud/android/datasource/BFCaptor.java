/*
 * Runs camera and microphone capture for live streaming through one shared instance that owns a
 * CameraRecorder, an AudioRecorder and a background CaptorThread that talks to the UploadCenter.
 * Calls are meant to go startPreview, then start(channelId), then stop, then stopPreview, and
 * start only acts in STATE_PREVIEW_STARTED. Each video frame is copied and queued on the captor
 * thread, where only the newest pending frame is kept, while audio goes straight to the
 * UploadCenter from the recorder's callback. UploadCenter callbacks post messages to mHandler,
 * which updates mState and tells the listeners.
 */
package bf.cloud.android.datasource;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.View;

import bf.cloud.android.datasource.CameraRecorder.CameraType;

import java.io.File;
import java.util.List;

/**
 * 
 * @ClassName: BFCaptor 
 * @Description: 音视频采集
 *
 */
public class BFCaptor implements CameraPreview.PreviewListener{
	/**
	 * Event codes passed to BFCaptorEventListener: the first is sent on every state change, the
	 * second when the whole-number duration in mTimeStamp changes.
	 */
	public static final int EVENT_STATE_CHANGED = 2000;
	public static final int EVENT_STATE_TIME_CHANGED = 2001;
	
	private final String TAG = BFCaptor.class.getSimpleName();
	/**
	 * Posted to mHandler by the UploadCenter listener so that state changes happen on mHandler's
	 * thread.
	 */
	private static final int EVENT_UPLOAD_STREAM_READY = 1000;
	private static final int EVENT_UPLOAD_STREAM_CLOSE = 1001;
	private static final int EVENT_UPLOAD_STREAM_ERROR = 1002;
	
	/**
	 * Singleton returned by getInstance; being static, it outlives the screen that created it.
	 */
	private static BFCaptor mBfRecorder = null;
	
	private Context mContext = null;
	
	/**
	 * Relative timestamp of the last uploaded video sample divided by 1000; a sample at 12345
	 * gives 12.
	 */
	private long mTimeStamp = 0l;		// 推流时长

	private CameraPreview mCameraPreview = null;
	private String mChannelId = null;
	
	/**
	 * 摄像机类型 CameraType.FRONT前置  CameraType.BACK后置
	 */
	private CameraType mCameraType = CameraType.BACK;
	
	/**
	 * 推流状态
	 */
	private CaptorState mState = CaptorState.STATE_IDLE;
	/**
	 * Set true by onReady and false by onClose and stop(); both audio and video uploads check it.
	 */
	private boolean mIsUploadStreamOpend = false;
	private BFCaptorEventListener mEventListener = null;
	private BFCaptorErrorListener mErrorListener = null;
	/**
	 * True from surface-available until surface-destroyed; startPreview defers through
	 * mStartPreviewWhenPrepared while it is false.
	 */
	private boolean mIsPreviewPrepared = false;
	private boolean mStartPreviewWhenPrepared = false;
	// 每段时间的第一个时间戳
	private long mBaseVideoTimeStamp = -1;
	/**
	 * Both bases go back to -1 on each stream ready, so each session's first sample becomes time
	 * zero; a raw timestamp of 0 also counts as unset.
	 */
	private long mBaseAudioTimeStamp = -1;
	
	/**
	 * Static, so the recorders, thread and upload center are shared by any later instance that
	 * getInstance builds.
	 */
	private static CameraRecorder mCameraRecorder = null;
	private static AudioRecorder mAudioRecorder = null;
	private static CaptorThread mCaptorHandlerThread = null;
	/**
	 * Static guard that limits nativeInit to a single run while this class is loaded.
	 */
	private static boolean mIsUploadCenterInited = false;
	private static UploadCenter mUploadCenter = null;

	/**
	 * 手机方向
	 */
	private DirectionType mDirection = DirectionType.PORTRAIT;
	
	// 默认码率512
	private int mVideoDataRate = BFConst.DEFAULT_BIT_RATE;
	/**
	 * Audio format passed to nativeOpen; start() reads the channel count and sample size again
	 * each time.
	 */
	private int mAudioSampleRate 	= 44100;
	private int mAudioDataRate 	  	= 64;
	private int mAudioChannelCount 	= AudioRecorder.getChannelCount();
	private int mAudioSampleSize 	= AudioRecorder.getSampleSize();
	
	/**
	 * Built without a Looper, so it runs on the thread that constructed the captor. It maps
	 * UploadCenter results onto mState, and every message ends in an EVENT_STATE_CHANGED.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case EVENT_UPLOAD_STREAM_READY:
				// Clearing the bases makes the first frames after ready start at zero.
				mBaseVideoTimeStamp = -1;
				mBaseAudioTimeStamp = -1;
				mState = CaptorState.STATE_LIVE_STARTED;
				break;
			case EVENT_UPLOAD_STREAM_ERROR:
				// After an error, the state falls back to preview if the camera is still
				// previewing, otherwise to idle.
				if (mCameraRecorder != null && mCameraRecorder.isPreviewing()) {
					mState = CaptorState.STATE_PREVIEW_STARTED;
				} else {
					mState = CaptorState.STATE_IDLE;
				}
				int errorCode = msg.arg1;
				if (mErrorListener != null) {
					mErrorListener.onError(errorCode);
				}
				break;
			case EVENT_UPLOAD_STREAM_CLOSE:
				if (mCameraRecorder != null && mCameraRecorder.isPreviewing()) {
					mState = CaptorState.STATE_PREVIEW_STARTED;
				} else {
					mState = CaptorState.STATE_IDLE;
				}
				break;
			}
			if (mEventListener != null) {
				mEventListener.onEvent(EVENT_STATE_CHANGED);
			}
			return false;
		}
	});
	
	/**
	 * 视频数据回调
	 */
	private CameraRecorder.FrameListener mVideoDataCallback = new CameraRecorder.FrameListener() {
		@Override
		public void onFrame(byte[] data, long timestamp) {
			// Frames are dropped unless the camera is previewing and the state is live. Rotation
			// is 270 for front portrait, 90 for back portrait and 0 in landscape.
			int rotation = 0;
			if (mCameraRecorder.isPreviewing()) {
				if (CaptorState.STATE_LIVE_STARTED == mState) {
					if (mCameraType == CameraType.FRONT) {
						if (mDirection == DirectionType.PORTRAIT) {
							rotation = 270;
						} else if (mDirection == DirectionType.LANDSCAPE) {
							rotation = 0;
						}
					} else if (mCameraType == CameraType.BACK) {
						if (mDirection == DirectionType.PORTRAIT) {
							rotation = 90;
						} else if (mDirection == DirectionType.LANDSCAPE) {
							rotation = 0;
						}
					}

					if (mIsUploadStreamOpend) {
						if (mBaseVideoTimeStamp <= 0) {
							mBaseVideoTimeStamp = timestamp;
						}
						// If the first frame arrives at 5000, it sets the base, and a frame at
						// 5040 is then sent as 40.
						long relativeTimestamp = timestamp - mBaseVideoTimeStamp ;
						Message msg = new Message();
						msg.what = UPLOAD_CENTER_MSG_UPLOAD;
						// A copy, as the camera writes its next frame into data once onFrame returns.
						msg.obj  = new VideoSample(relativeTimestamp, data.clone(), rotation);
						mCaptorHandlerThread.handler.removeMessages(UPLOAD_CENTER_MSG_UPLOAD); // 丢弃掉来不及发送的视频包，只保留最新的一帧
						mCaptorHandlerThread.handler.sendMessage(msg);
					}
				}
			}
		}
	};
	
	/**
	 * 音频数据回调
	 */
	private AudioRecorder.AudioDataCallback mAudioDataCallback = new AudioRecorder.AudioDataCallback() {
		@Override
		public void onAudioData(byte[] audioBuffer, int length, long timeStamp) {
			// Audio is uploaded on the recorder's callback thread, not queued, so it is never
			// dropped the way stale video frames are.
			if (mIsUploadStreamOpend && CaptorState.STATE_LIVE_STARTED == mState) {
				if (mBaseAudioTimeStamp <= 0) {
					mBaseAudioTimeStamp = timeStamp;
				}
				long relativeTimestamp = timeStamp - mBaseAudioTimeStamp;
				mUploadCenter.nativeUploadAudioSample(audioBuffer, length, relativeTimestamp);
			}
		}
	};
	
	/**
	 * Message codes for the captor thread's handler; their values overlap the EVENT_UPLOAD_*
	 * codes, but the two sets go to different handlers.
	 */
	private final int UPLOAD_CENTER_MSG_INIT 	  = 1000;
	private final int UPLOAD_CENTER_MSG_OPEN 	  = 1001;
	private final int UPLOAD_CENTER_MSG_CLOSE 	  = 1002;
	private final int UPLOAD_CENTER_MSG_RELEASE   = 1003;
	private final int UPLOAD_CENTER_MSG_UPLOAD    = 1004;
	/**
	 * 视频数据
	 * @ClassName: BFCaptor.VideoSample 
	 * @Description: 视频数据封装
	 *
	 */
	private final class VideoSample{
		long timestamp = -1;
		byte[] data = null;
		int rotation = 0;

		public VideoSample(long timestamp, byte[] data, int rotation) {
			this.timestamp = timestamp;
			this.data = data;
			this.rotation = rotation;
		}
	}
	
	/**
	 * @ClassName: BFCaptor.CaptorThread 
	 * @Description: 在独立线程中处理UploadCenter的初始化、开启、关闭及视频数据上传
	 *
	 */
	private final class CaptorThread extends HandlerThread{
		/**
		 * Null until onLooperPrepared runs on the new thread; start, stop, release and the frame
		 * callback all dereference it.
		 */
		Handler handler = null;

		public CaptorThread(String name) {
			super(name, Process.THREAD_PRIORITY_BACKGROUND);
		}
		
		@Override
		protected void onLooperPrepared() {
			handler = new Handler(this.getLooper() ,new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
					case UPLOAD_CENTER_MSG_INIT:
						if (!mIsUploadCenterInited) {
							// Log directory under external storage, handed to nativeInit.
							String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
							String saveDir = rootDir + "captor/log";
							// The UploadCenter calls these back; each one posts to mHandler
							// instead of changing mState here.
							mUploadCenter.nativeInit(saveDir, new UploadCenter.Listener() {
								@Override
								public void onReady() {
									Log.d(TAG, "onReady");
									// The flag is set here directly, but frames still need mState
									// to become live, which happens only when mHandler processes
									// READY.
									mIsUploadStreamOpend = true;
									mHandler.sendEmptyMessage(EVENT_UPLOAD_STREAM_READY); 
								}
								
								@Override
								public void onError(int errorCode) {
									Log.d(TAG, "onError errorCode:" + errorCode);
									Message msg = new Message();
									msg.what = EVENT_UPLOAD_STREAM_ERROR;
									msg.arg1 = errorCode;
									mHandler.sendMessage(msg);
									
									//当出错时，清除缓冲区未发送的数据包，并关闭推流
									mCaptorHandlerThread.handler.removeMessages(UPLOAD_CENTER_MSG_UPLOAD);
									mCaptorHandlerThread.handler.sendEmptyMessage(UPLOAD_CENTER_MSG_CLOSE);
								}
								
								@Override
								public void onClose() {
									Log.d(TAG, "onClose");
									// Clearing the flag stops both callbacks from uploading before
									// mHandler has updated the state.
									mIsUploadStreamOpend = false;
									mHandler.sendEmptyMessage(EVENT_UPLOAD_STREAM_CLOSE);
								}
							});
							mIsUploadCenterInited = true;
						}
						break;
					case UPLOAD_CENTER_MSG_OPEN:
						// 摄像机方向配置
						int rotation = 0;
						if (mCameraType == CameraType.FRONT) {
							if (mDirection == DirectionType.PORTRAIT) {
								rotation = 270;
							} else if (mDirection == DirectionType.LANDSCAPE) {
								rotation = 0;
							}
						} else if (mCameraType == CameraType.BACK) {
							if (mDirection == DirectionType.PORTRAIT) {
								rotation = 90;
							} else if (mDirection == DirectionType.LANDSCAPE) {
								rotation = 0;
							}
						}
						// If the preview size is unknown, the open is skipped and the state stays
						// unchanged.
						Camera.Size previewSize =  mCameraRecorder.getPreviewSize();
						if (previewSize != null) {	
							// The state stays starting until onReady leads mHandler to set live.
							// This listener call runs on the captor thread.
							mState = CaptorState.STATE_LIVE_STARTING;
							// 开启视频推流
							mUploadCenter.nativeOpen(mChannelId, previewSize.width, previewSize.height , BFConst.DEFAULT_FRAME_RATE, mVideoDataRate, mAudioSampleRate, mAudioDataRate, mAudioChannelCount, mAudioSampleSize, rotation);
							if (mEventListener != null) {
								mEventListener.onEvent(EVENT_STATE_CHANGED);
							}
						}	
						break;
					case UPLOAD_CENTER_MSG_CLOSE:
						// 关闭视频推流
						mUploadCenter.nativeClose();
						break;
					case UPLOAD_CENTER_MSG_UPLOAD:
						VideoSample sample = (VideoSample)msg.obj;
						mUploadCenter.nativeUploadVideoSample(sample.data, sample.data.length, sample.timestamp, sample.rotation);
						// The duration event fires only when the whole-number part changes:
						// samples at 999 and 1000 give 0 and then 1, so one event.
						if (mTimeStamp != (sample.timestamp/1000)) {
							mTimeStamp = sample.timestamp/1000;
							if (mEventListener != null) {
								mEventListener.onEvent(EVENT_STATE_TIME_CHANGED);
							}
						}
						break;
					case UPLOAD_CENTER_MSG_RELEASE:
						break;
					default:
						break;
					}
					return false;
				}
			});
			// INIT is the first message on the new handler, so it runs before any OPEN that
			// start() queues later.
			handler.sendEmptyMessage(UPLOAD_CENTER_MSG_INIT);
			super.onLooperPrepared();
		}
	}
	
	/**
	 * The order matters here: setCameraType needs mCameraRecorder, and mState is still idle, so it
	 * only switches the camera. The captor thread is created only while the static field is null.
	 */
	private BFCaptor(Context ctx) {
		mContext = ctx;
		
		// 初始化CameraPreview
		mCameraPreview = new CameraPreview(mContext);
		mCameraPreview.setListener(this); 

		CameraType cameraType = mCameraType;	// 默认是后置
		
		// 初始化并配置CameraRecorder
		mCameraRecorder = new CameraRecorder(mContext);
		
		mCameraRecorder.setFrameListener(mVideoDataCallback);
		// Portrait maps to 90 and landscape to 0, the same as setDirection.
		if (mDirection == DirectionType.PORTRAIT) {
			mCameraRecorder.setOrientation(90);
		} else if (mDirection == DirectionType.LANDSCAPE) {
			mCameraRecorder.setOrientation(0);
		}
		mAudioRecorder = new AudioRecorder();
		
		// 初始化并配置AudioRecorder，注册音频数据回调
		mAudioRecorder.setDataCallback(mAudioDataCallback);
		
		// 创建并初始化UploadCenter(上传中心)
		mUploadCenter = UploadCenter.getInstance();
		
		setCameraType(cameraType);
		
		if (mCaptorHandlerThread == null) {
			String name = BFCaptor.class.getSimpleName();
			mCaptorHandlerThread = new CaptorThread(name);
			mCaptorHandlerThread.start();
		}
	}
	
	/**
	 * 调整预览view比例
	 */
	private void adjustViewRatio() {
		// A portrait 640x480 preview gives 480/640 = 0.75. When no preview size is known, the
		// fallback is 0.75 in portrait or 4:3 in landscape.
		float previewRatio = 0.0f;
		if ((getCurrentPreviewHeight() !=0) && (getCurrentPreviewWidth() !=0)) {
			if (mDirection == DirectionType.PORTRAIT) {
				previewRatio = (float)getCurrentPreviewHeight()/getCurrentPreviewWidth();
			} else {
				previewRatio = (float)getCurrentPreviewWidth()/getCurrentPreviewHeight();
			}
		} else {
			if (mDirection == DirectionType.PORTRAIT) {
				previewRatio = 0.75f;
			} else {
				previewRatio = 1.3333334f;
			}
		}
		mCameraPreview.setPreviewRatio(previewRatio);
	}
	
	/** 
	* @Title: getInstance 
	* @Description:  获取录制类实例
	* @param ctx
	* @return    
	* @return BFCaptor    返回类型 
	* @throws 
	*/ 
	public static BFCaptor getInstance(Context ctx){
		// A new captor is built whenever the singleton or either static recorder is null.
		if (mBfRecorder == null || mCameraRecorder == null || mAudioRecorder == null) {
			mBfRecorder = new BFCaptor(ctx);
		} 
		return mBfRecorder;
	}
	
	/** 
	* @Title: autoFocus 
	* @Description:  点击屏幕自动聚焦
	*/ 
	public void autoFocus(){
		// pointFocus ignores its coordinates, so this only triggers the camera's auto focus.
		pointFocus(360, 540);               // 点聚焦，参考值
	}
	
	/** 
	* @Title: changeFlash 
	* @Description:  闪光灯改变
	*/ 
	public void changeFlash(boolean isOn){
		if (mCameraRecorder != null) {
			mCameraRecorder.setFlashEnabled(isOn);
		}	
	}

	/** 
	* @Title: getCameraType 
	* @Description:  获取当前相机类型
	* @return CameraType    返回类型 
	* @throws 
	*/ 
	public CameraType getCameraType() {
		if (mCameraRecorder == null) {
			return CameraType.BACK;
		}
		return mCameraRecorder.getCameraType();
	}
	
	/**
	 * 当前预览的高度
	 * @return
	 */
	public int getCurrentPreviewHeight(){
		// Any exception or null size yields 0, which adjustViewRatio treats as an unknown size.
		try {
			if (mCameraRecorder != null && mCameraRecorder.getPreviewSize() != null) {
				return mCameraRecorder.getPreviewSize().height;	
			}
		} catch (Exception e) {	}
		return 0;
	}
	
	/**
	 * 当前预览的宽度
	 * @return
	 */
	public int getCurrentPreviewWidth(){
		try {
			if (mCameraRecorder != null && mCameraRecorder.getPreviewSize() != null) {
				return mCameraRecorder.getPreviewSize().width;	
			} 
		} catch (Exception e) {	}
		return 0;
	}
	
	/** 
	* @Title: getDataRate 
	* @Description:  获取视频码率
	* @return int    返回类型 
	* @throws 
	*/ 
	public int getDataRate() {
		return mVideoDataRate;
	}
	
	/** 
	* @Title: getFlashState 
	* @Description:  闪光灯状态
	* @return boolean   返回类型 
	* @throws 
	*/ 
	public boolean getFlashState() {
		if (mCameraRecorder != null) {
			return mCameraRecorder.isFlashOn();
		}
		return false;
	}
	
	/** 
	* @Title: getPreview 
	* @Description:  获取预览控件
	* @return CameraPreview    返回类型 
	* @throws 
	*/ 
	public CameraPreview getPreview() {
		return mCameraPreview;
	}
	
	/** 
	* @Title: getPreviewSizeList 
	* @Description:  手机支持的分辨率
	* @return List<Size>    返回类型 
	* @throws 
	*/ 
	public List<Camera.Size> getPreviewSizeList() {
		if (mCameraRecorder != null) {
			return mCameraRecorder.getSupportedPreviewSizes();
		}else {
			return null;
		}
	}
	
	/** 
	* @Title: getState 
	* @Description:  获取推流状态
	* @return CaptorState    返回类型 
	* @throws 
	*/ 
	public CaptorState getState(){
		return mState;
	}
	
	/**
	 * 推流时长
	 * @return
	 */
	public long getTimeStamp(){
		// Clamps to zero so callers never see a negative duration.
		if (mTimeStamp > 0) {
			return mTimeStamp;
		} else {
			return 0;
		}
	}
	
	@Override
	public void onPreviewPrepared() {
		Log.d(TAG, "onPreviewPrepared");
		mIsPreviewPrepared = true;
		if (mCameraRecorder != null) {
			mCameraRecorder.setSurfaceTexture(mCameraPreview.getSurfaceTexture());
		}
		if (mStartPreviewWhenPrepared && mState == CaptorState.STATE_IDLE) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mCameraRecorder.startCollecting()) {
						mState = CaptorState.STATE_PREVIEW_STARTED;
						if (mEventListener != null) {
							mEventListener.onEvent(EVENT_STATE_CHANGED);
						}
						mAudioRecorder.startRecording();				
						mStartPreviewWhenPrepared = false;
					}
				}
			}, 10);
		} else if (mStartPreviewWhenPrepared) {
			mStartPreviewWhenPrepared = false;
		}
		adjustViewRatio();
	}

	@Override
	public void onTextureDestroyed() {
		mIsPreviewPrepared = false;
		// The stream, collecting and recording stop with the surface, and the state drops to idle
		// at once; the listener hears of it when the stream's close arrives.
		if (mState != CaptorState.STATE_IDLE) {
			stop();
			if (mCameraRecorder != null) {
				mCameraRecorder.stopCollecting();
			}
			if (mAudioRecorder != null) {
				mAudioRecorder.stopRecording();
			}
			mState = CaptorState.STATE_IDLE;
		}
	}
	
	/**
	* @Title: pointFocus 
	* @Description:  点击屏幕自动聚焦，调用相机的自动聚焦方法
	* @param x
	* @param y    
	* @return void    返回类型 
	* @throws 
	*/ 
	public void pointFocus(int x, int y){
		// x and y are not used; the camera's own auto focus runs.
		if (mCameraRecorder != null) {
			mCameraRecorder.triggerAutoFocus();
		}
	}
	
	/** 
	* @Title: registBFCaptorErrorListener 
	* @Description:  注册错误监听
	* @param eventListener    
	* @return void    返回类型 
	* @throws 
	*/ 
	public void registBFCaptorErrorListener(BFCaptorErrorListener eventListener) {
		mErrorListener = eventListener;
	}
	
	/** 
	* @Title: registBFCaptorEventListener 
	* @Description:  注册事件监听
	* @param eventListener    
	* @return void    返回类型 
	* @throws 
	*/ 
	public void registBFCaptorEventListener(BFCaptorEventListener eventListener) {
		mEventListener = eventListener;
	}
	
	/** 
	* @Title: release 
	* @Description:  销毁，需在所有操作结束后调用
	*/ 
	public void release(){
		// The captor thread stays: getInstance hands this captor to the next screen.
		stopPreview();
		mCaptorHandlerThread.handler.sendEmptyMessage(UPLOAD_CENTER_MSG_RELEASE); 
		try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/** 
	* @Title: setCameraType 
	* @Description:  设置前后置摄像机
	* @param cameraType    
	* @return void    返回类型 
	* @throws 
	*/ 
	public void setCameraType(CameraType cameraType) {
		// While idle or live-starting, this only switches the camera. While previewing or live, it
		// stops collecting, switches and restarts. If the restart fails, it stops the stream and
		// the preview. mCameraType takes the type that switchCamera returns.
		if (mCameraRecorder != null) {
			Log.d(TAG, "" + mCameraType);
			if (mState != CaptorState.STATE_LIVE_STARTED && mState != CaptorState.STATE_PREVIEW_STARTED) {
				mCameraType = mCameraRecorder.switchCamera(cameraType);
			} else {
				mCameraRecorder.stopCollecting();
				mCameraType = mCameraRecorder.switchCamera(cameraType);
				if (!mCameraRecorder.startCollecting()) {
					stop();
					stopPreview();
				}
			}	
		}
	}

	/** 
	* @Title: setDataRate 
	* @Description:  设置视频码率
	* @param dataRate    
	* @return void    返回类型 
	* @throws 
	*/ 
	public void setDataRate(int dataRate) {
		mVideoDataRate = dataRate;
	}

	/** 
	* @Title: setDirection 
	* @Description:  设置横竖屏
	* @param direction    
	* @return void    返回类型 
	* @throws 
	*/ 
	public void setDirection(DirectionType direction) {
		// Has no null check on mCameraRecorder. The new direction affects the rotation of the next
		// open and of later frames.
		mDirection = direction;
		
		if (mDirection == DirectionType.PORTRAIT) {
			mCameraRecorder.setOrientation(90);
		} else if (mDirection == DirectionType.LANDSCAPE) {
			mCameraRecorder.setOrientation(0);
		}
	}
	
	/** 
	* @Title: setFrameRateRange 
	* @Description:  设置帧率
	* @param min
	* @param max    
	* @return void    返回类型 
	* @throws 
	*/ 
	public void setFrameRateRange(int min, int max){
		if (mCameraRecorder != null) {
			mCameraRecorder.setFpsRange(min, max);
		}
	}
	
	/** 
	* @Title: setPreview 
	* @Description:  设置预览
	* @param preview    
	* @return void    返回类型 
	* @throws 
	*/ 
	public void setPreview(CameraPreview preview) {
		// Taps on the new view trigger focus, and the view's surface callbacks now come to this
		// captor.
		mCameraPreview = preview;
		mCameraPreview.setClickable(true);
		mCameraPreview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pointFocus(360, 540);               // 点聚焦，参考值
			}
		});
		mCameraPreview.setListener(this); 
	}

	/**
	 * 设置手机支持的分辨率
	 * @param newSize
	 */
	public void setPreviewSize(Camera.Size newSize){
		// Acts only while idle or previewing, and only when the size really differs. It restarts
		// the preview to apply the size, so calling it while idle also starts (or defers) a
		// preview.
		if (mState == CaptorState.STATE_IDLE || mState == CaptorState.STATE_PREVIEW_STARTED) {
			if (newSize != null && (newSize.width != getCurrentPreviewWidth() || newSize.height != getCurrentPreviewHeight())) {
				if (mCameraRecorder != null) {
					mCameraRecorder.setPreviewSize(newSize);
				}
				stopPreview();
				startPreview();
				adjustViewRatio();
			}
		}
	}

	/** 
	 * @Title: start 
	 * @Description:  推流
	 * @param channelId
	 * @return void    返回类型 
	 * @throws 
	 */ 
	public void start(String channelId) {
		// Removing any queued OPEN first means several quick calls lead to a single open.
		if (mState == CaptorState.STATE_LIVE_STARTED || mState == CaptorState.STATE_LIVE_STARTING) {
			Log.d(TAG, "recorder already starded");
		} else if (mState != CaptorState.STATE_PREVIEW_STARTED) {
			Log.d(TAG, "you must startPreview first");
		} else {
			mChannelId = channelId;
			mAudioSampleSize = AudioRecorder.getSampleSize();
			mAudioChannelCount = AudioRecorder.getChannelCount();
			mCaptorHandlerThread.handler.removeMessages(UPLOAD_CENTER_MSG_OPEN);
			mCaptorHandlerThread.handler.sendEmptyMessage(UPLOAD_CENTER_MSG_OPEN);
		}
	}

	/** 
	* @Title: startPreview 
	* @Description:  启动预览
	* @return void    返回类型 
	* @throws 
	*/ 
	public void startPreview() {
		if (mState != CaptorState.STATE_IDLE || mStartPreviewWhenPrepared) {
			return;
		}
		if (mCameraRecorder == null || mAudioRecorder == null || !mIsPreviewPrepared) {
			if (!mIsPreviewPrepared) {
				mStartPreviewWhenPrepared = true;
			}
			return;
		}
		// Audio recording starts only after the camera starts collecting.
		if (mCameraRecorder.startCollecting()) {
			mState = CaptorState.STATE_PREVIEW_STARTED;
			if (mEventListener != null) {
				mEventListener.onEvent(EVENT_STATE_CHANGED);
			}
			mAudioRecorder.startRecording();
		}
	}

	/** 
	* @Title: stop 
	* @Description:  停止推流
	* @return void    返回类型 
	* @throws 
	*/ 
	public void stop() {
		// The flag is cleared at once so that no further samples are queued. mState changes later,
		// when onClose arrives through mHandler.
		if (mState == CaptorState.STATE_IDLE){
			Log.d(TAG, "CaptorState is not started");
		} else {
			mIsUploadStreamOpend = false;
			
			// 清除未发送的数据包，并关闭推流
			mCaptorHandlerThread.handler.removeMessages(UPLOAD_CENTER_MSG_UPLOAD);
			mCaptorHandlerThread.handler.sendEmptyMessage(UPLOAD_CENTER_MSG_CLOSE);
		}
	}
	
	/** 
	* @Title: stopPreview 
	* @Description:  停止预览(采集)
	* @return void    返回类型 
	* @throws 
	*/ 
	public void stopPreview() {
		// A pending deferred start is only cancelled; otherwise the stream, the camera and the
		// audio are all stopped.
		if (mStartPreviewWhenPrepared) {
			mStartPreviewWhenPrepared = false;
		} else if (mState != CaptorState.STATE_IDLE) {
			stop();
			if (mCameraRecorder != null) {
				mCameraRecorder.stopCollecting();
			}
			if (mAudioRecorder != null) {
				mAudioRecorder.stopRecording();		
			}
			// Set idle immediately instead of waiting for the stream's close message.
			mState = CaptorState.STATE_IDLE;
			if (mEventListener != null) {
				mEventListener.onEvent(EVENT_STATE_CHANGED);
			}
		}
	}
	
	/** 
	* @Title: takePicture 
	* @Description: 拍照
	* @param file    
	* @return void    返回类型 
	* @throws 
	*/ 
	public void takePicture(File file) {
		if (mCameraRecorder != null) {
			mCameraRecorder.savePicture(file);
		}
	}
	
	/**
	 * 移除错误回调
	 */
	public void unregistBFCaptorErrorListener() {
		mErrorListener = null;
	}
	
	/**
	 * 移除事件回调
	 */
	public void unregistBFCaptorEventListener() {
		mEventListener = null;
	}
	
	/** 
	 * @ClassName: BFCaptor.CaptorState 
	 * @Description: 推流状态
	 *
	 */
	public enum CaptorState {
		/**
		 * Order of the normal flow: idle, preview, live-starting (open sent), live (stream ready).
		 */
		STATE_IDLE(0),
		STATE_PREVIEW_STARTED(1),
		STATE_LIVE_STARTING(2),
		STATE_LIVE_STARTED(3);

		private CaptorState(int e) {
			state = e;
		}
		private int state = 0;
	}
	
	/**
	 * 
	 * @ClassName: BFCaptor.DirectionType 
	 * @Description: 手机方向
	 *
	 */
	public enum DirectionType {
		PORTRAIT(0),
		LANDSCAPE(1);
		
		private DirectionType(int e) {
			direction = e;
		}
		private int direction = 0;
	}
	
	/**
	 * 
	 * @ClassName: BFCaptor.BFCaptorEventListener 
	 * @Description: 事件回调
	 *
	 */
	public interface BFCaptorEventListener {
		/**
		 * Receives EVENT_STATE_CHANGED or EVENT_STATE_TIME_CHANGED. It may run on mHandler's
		 * thread or on the captor thread.
		 */
		public void onEvent(final int event);
	}

	/**
	 * 
	 * @ClassName: BFCaptor.BFCaptorErrorListener 
	 * @Description: 错误回调
	 *
	 */
	public interface BFCaptorErrorListener {
		/**
		 * Receives the UploadCenter's error code on mHandler's thread, after mState has already
		 * been reset.
		 */
		public void onError(final int errorCode);
	}
}
