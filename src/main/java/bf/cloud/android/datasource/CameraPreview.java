/*
 * A TextureView that passes surface creation and destruction on to a PreviewListener. When a
 * preview ratio has been set, it enlarges one measured side so that the view keeps that ratio and
 * fills its space.
 */
package bf.cloud.android.datasource;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

/**
 * @ClassName: CameraPreview 
 * @Description: 预览视图，样式可自已修改
 *
 */
public class CameraPreview extends TextureView implements TextureView.SurfaceTextureListener{
	
	private final String tag = CameraPreview.class.getSimpleName();
	/**
	 * 预览监听回调
	 */
	private PreviewListener mListener = null;
	/**
	 * 布局长宽比
	 */
	private float previewRatio = 0.0f;
	
	/**
	 * Each constructor registers the view as its own surface listener, so callbacks arrive whether
	 * the view is built in code or from a layout.
	 */
	public CameraPreview(Context context) {
		super(context);
		setSurfaceTextureListener(this);
	}
	
	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSurfaceTextureListener(this);
	}

	public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setSurfaceTextureListener(this);
	}
	
	/**
	 * 注册事件回调
	 * @param listener
	 */
	public final void setListener(PreviewListener listener){
		mListener = listener;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ratios near zero mean none has been set. For a 1080x1920 view at ratio 0.75, the view
		// ratio is 0.5625, so the width grows to 1440 and the height is kept.
		if (previewRatio > 0.001f){
			int  width  = getMeasuredWidth();
			int  height = getMeasuredHeight();
			
			float viewRatio = (float)width / height;

			// 保持一边不变，放大另一边以填满视图
			if (previewRatio > viewRatio){
				width = (int)(height * previewRatio);
			} else {
				height = (int)(width / previewRatio);
			}
			setMeasuredDimension(width, height);
		}
	}
	
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		Log.d(tag, "onSurfaceTextureAvailable");
		if (mListener != null) {
			mListener.onPreviewPrepared();
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		Log.d(tag, "onSurfaceTextureDestroyed");
		if (mListener != null) {
			mListener.onTextureDestroyed();
		}
		// Returning false leaves releasing the SurfaceTexture to its user rather than to the view.
		return false;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,int height) {
		Log.d(tag, "onSurfaceTextureSizeChanged");
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}
	
	/**
	* @Title: setPreviewRatio 
	* @Description: 设置布局长宽比
	* @param ratio    
	* @return void    返回类型 
	* @throws 
	*/ 
	public void setPreviewRatio(float ratio){
		// requestLayout makes onMeasure apply the new ratio.
		previewRatio = ratio;
		requestLayout();
	}

	/**
	 * 
	 * @ClassName: CameraPreview.PreviewListener 
	 * @Description: 预览回调
	 *
	 */
	public interface PreviewListener{
		/**
		 * onPreviewPrepared comes when the surface becomes available, and onTextureDestroyed when
		 * it is destroyed.
		 */
		public void onPreviewPrepared();
		public void onTextureDestroyed();
	}
}
