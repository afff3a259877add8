package bf.cloud.android.datasource;

/**
 * 
 * @ClassName: BFConst 
 * @Description: 音视频采集常量类
 *
 */
public final class BFConst {
	/**
	 * 采集SDK版本
	 */
	public static final String VERSION = "V1.4";
	/**
	 * 默认帧率
	 */
	public static final int DEFAULT_FRAME_RATE = 25;
	/**
	 * 默认码率
	 */
	public static final int DEFAULT_BIT_RATE = 512;
	/**
	 * 默认预览宽度
	 */
	public static final int DEFAULT_PREVIEW_WIDHT = 640;
	/**
	 * 默认预览高度
	 */
	public static final int DEFAULT_PREVIEW_HEIGHT = 480;
}
