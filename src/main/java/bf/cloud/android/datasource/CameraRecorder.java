/*
 * Drives an Android camera to deliver raw NV21 preview frames and JPEG stills. Callers configure
 * the camera facing, orientation, preview size and target texture, then call startCollecting,
 * which opens the camera, applies the settings and starts a preview that fills one reusable
 * buffer. PreviewFrameCallback passes each filled buffer to the FrameListener while previewing is
 * true, then queues the buffer again. stopCollecting releases the camera, so the next
 * startCollecting opens it again with the current cameraId. savePicture, setFlashEnabled and
 * triggerAutoFocus act only on an open camera.
 */
package bf.cloud.android.datasource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CameraRecorder {
	String logTag = CameraRecorder.class.getSimpleName();
	

	// camera
	private Camera camera = null;
	private SurfaceTexture surfaceTexture = null;
	
	// buffer
	private int bufferSize;
	/**
	 * The single frame buffer, sized in startCollecting; PreviewFrameCallback reads it directly
	 * and hands it back to the camera after each frame.
	 */
	byte[] previewBuffer = null;
	
	// listener
	public interface FrameListener {
		void onFrame(byte[] data, long time);
	}

	
	FrameListener frameListener = null; 
	
	// camera status
	boolean previewing = false;
		
	/**
	 * -1 means no camera has been picked yet; startCollecting then picks one through switchCamera
	 * before opening.
	 */
	private int cameraId = -1;
	private CameraType cameraType = CameraType.BACK;
	private int minFps = 14000;
	private int maxFps = 24000;
	private int orientation = 90;
	private Camera.Parameters parameters  = null;
	
	private Context context = null;
	private boolean flashOn = false;
	private Camera.Size previewSize = null;
	
	
	public enum CameraType{
		BACK(0),
		FRONT(1);
		
		int value = 0;
		CameraType(int value)
		{
			this.value = value;
		}
		
		public final String toString()
		{
			return super.toString();
		}
		
		public final int value()
		{
			return value;
		}
	};
	
	/**
	 * The recorder starts with its own SurfaceTexture, so a preview can run without any view;
	 * setSurfaceTexture replaces it before the next startCollecting.
	 */
	public CameraRecorder(Context co) 
	{
		this.context = co;
		surfaceTexture = new SurfaceTexture(10);		
	}
	
	
	/**
	 * Leaves cameraId unchanged when the type is not a known facing, on platforms older than
	 * Gingerbread, or when no camera matches; otherwise the first matching index wins.
	 */
	private void findCameraId(int type)
	{
		if(type != Camera.CameraInfo.CAMERA_FACING_BACK && type != Camera.CameraInfo.CAMERA_FACING_FRONT)
			return;
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
			return;
		
		for(int i = 0 ; i < Camera.getNumberOfCameras(); i++)
		{
			Camera.CameraInfo info=new android.hardware.Camera.CameraInfo();
			android.hardware.Camera.getCameraInfo(i, info);
			Log.d(logTag, "type:" + type + "/info.facing = " + info.facing);
			
			if(info.facing == type)
			{
				cameraId = i;
				break;
			}
		}
	}
	
	/**
	 * Only cameraId changes; an already open camera stays in use until stopCollecting releases it
	 * and startCollecting opens the new id.
	 */
	public final CameraType switchCamera(CameraType type)
	{
		cameraType = type;
		
		if(cameraType == CameraType.BACK)
		{	
			findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
		}else if(cameraType == CameraType.FRONT)
		{
			findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
		}else 
		{
			// back camera is default
			findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
		}
		
		// No camera of the wanted facing was found, so the last camera index is used; the returned
		// type then reports that camera's real facing rather than the requested one.
		if(cameraId < 0)
		{
			cameraId = Camera.getNumberOfCameras() - 1;
		}

        Camera.CameraInfo info= new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        
        if(info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
        	return CameraType.BACK;
        else
        	return CameraType.FRONT;
	}
	
	public final void setOrientation(int degree)
	{
		// Orientation changes are ignored while previewing; when no camera is open the value is
		// only stored and startCollecting applies it.
		if(previewing == true)
			return;
		
		if(degree != 0 && degree != 90 && degree != 180 && degree != 270)
		{
			Log.d(logTag, "degree is invailid");
			return;
		}
		
		if(this.orientation == degree)
			return;
		
		this.orientation = degree;
		
		try{
			if(camera == null)
				return;
			
			camera.setDisplayOrientation(this.orientation);
		}catch(Exception e)
		{
			// ignore
		}
	}
	
	/**
	 * Values are frames per second times 1000; for example setFpsRange(10000, 30000) stores 14000
	 * and 24000.
	 */
	public final void setFpsRange(int min, int max)
	{
		if(min < 14000)
		{
			minFps = 14000;
		}else
		{
			minFps = min;
		}
		
		if(max > 24000)
		{
			maxFps = 24000;
		}else
		{
			maxFps = max;
		}
	}
		
	public final void setSurfaceTexture(SurfaceTexture st)
	{
		surfaceTexture = st;
	}
	
	public final void setPreviewSize(Camera.Size size)
	{
		this.previewSize = size;
	}
		
	public final void setFrameListener(FrameListener listener)
	{
		frameListener = listener;
	}
	
	public final void savePicture(final File outFile)
	{
		if(camera == null || previewing == false)
		{
			return;
		}
		
		try{
			camera.takePicture(null, null, new Camera.PictureCallback() {
				
				@Override
				public final void onPictureTaken(byte[] data, Camera camera) {
					// The camera stops its preview once a picture is taken, so the flag is cleared
					// here and resumePreview below can restart it.
					previewing = false;
					
					if(outFile == null)
					{
						Log.d(logTag, "outputPath must not be null");
						return;
					}
										
					// Decoding, rotating and writing run on a separate thread, so the toast and
					// resumePreview below run before the file is written.
					new Thread(){
						public final void run()
						{
							Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);
							Matrix matrix = new Matrix();
							// Back-camera pictures are rotated 90 degrees and front-camera
							// pictures 270.
							if(cameraType == CameraType.BACK)
							{
								matrix.preRotate(90);
							}
							else if(cameraType == CameraType.FRONT)
							{
								matrix.preRotate(270);
							}
							
							final Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
							
							FileOutputStream out = null;
							try{
								out = new FileOutputStream(outFile);
								result.compress(Bitmap.CompressFormat.JPEG, 100, out);
								out.flush();
								out.close();
							}catch(FileNotFoundException e)
							{
								Log.d(logTag,e.getMessage() + "");
							}
							catch(Exception e)
							{
								Log.d(logTag,e.getMessage() + "");
							}
							finally{
								// Closes the file after a failed write too; a second close does nothing.
								if(out != null)
								{
									try{
										out.close();
									}catch(IOException e)
									{
									}
								}
								// The media scan runs whether or not the write succeeded.
								MediaScannerConnection.scanFile(context, new String[]{outFile.getAbsolutePath()}, null, null);
							}
						}
					}.start();

					Toast.makeText(context, "图片保存为" + outFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
					
					resumePreview();
				}
			});
		}catch(Exception e)
		{
			Log.d(logTag, "take picture error");
		}
	}
	
	public final void setFlashEnabled(boolean enabled)
	{
		if(parameters == null || camera == null)
		{
			return;
		}
		
		// Flash applies only to the back camera; flashOn is recorded before the camera call, so it
		// holds the requested state even if that call fails.
		if(cameraType != CameraType.BACK)
			return;
		
		flashOn = enabled;
		try{
			// Preview is stopped around the parameter change and started again afterwards.
			camera.stopPreview();
			if (flashOn)
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			else
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			
			camera.setParameters(parameters);
			camera.startPreview();
		}catch(Exception e)
		{
			Log.d(logTag, "changeFlash error");
			return;
		}
	}
	
	public final boolean startCollecting()
	{
		if(previewing)
		{
			return false;
		}
		
		if (camera == null)
		{
			try
			{
				// No camera picked yet: the one of cameraType, as switchCamera picks it.
				if(cameraId < 0)
					switchCamera(cameraType);
				// A failure to open or to read parameters returns false and leaves previewing
				// false.
				camera = Camera.open(cameraId);
				parameters = camera.getParameters();
			}catch(Exception e)
			{
				return false;
			}

		}

		try {
			camera.setPreviewTexture(surfaceTexture);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		
		try{
			if(cameraType == CameraType.BACK)
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			camera.setParameters(parameters);
		}catch(Exception e)
		{
			
		}
		
		
		// Parameters are read again so the later changes start from the values the camera actually
		// accepted.
		parameters = camera.getParameters();
		
		try{
			camera.autoFocus(new Camera.AutoFocusCallback() {
				
				@Override
				public void onAutoFocus(boolean saccess, Camera carmera) {
				}
			});
		}catch(Exception e)
		{
			
		}
		
		
		camera.setDisplayOrientation(orientation);
		if(previewSize == null)
		{
			// With no size chosen, the default width and height from BFConst are requested.
			parameters.setPreviewSize(BFConst.DEFAULT_PREVIEW_WIDHT, BFConst.DEFAULT_PREVIEW_HEIGHT);
		}else
		{
			parameters.setPreviewSize(previewSize.width, previewSize.height);
		}
		
		int size = parameters.getSupportedPreviewFpsRange().size();
		
		int[] range;
		
		// the fps range is picked by the camera id, falling back to the last one
		if(size <= cameraId)
			range = parameters.getSupportedPreviewFpsRange().get(size -1);
		else
			range = parameters.getSupportedPreviewFpsRange().get(cameraId);
		
		
		if(minFps < range[0])
		{
			minFps = range[0];
		}else if(maxFps > range[1])
		{
			maxFps = range[1];
		}
		
		parameters.setPreviewFormat(ImageFormat.NV21);
		camera.setParameters(parameters);
		
		// Uses the size the camera reports after setParameters, not the requested one; at 640x480
		// NV21, which has 12 bits per pixel, this gives 307200 * 12 / 8 = 460800 bytes.
		bufferSize = camera.getParameters().getPreviewSize().width * camera.getParameters().getPreviewSize().height;
		bufferSize = bufferSize * ImageFormat.getBitsPerPixel(parameters.getPreviewFormat()) / 8;
		Log.d(logTag, "bufferSize = " + bufferSize);
		previewBuffer = new byte[bufferSize];
		
		// With buffered callbacks, frames arrive only into queued buffers, so previewBuffer is
		// queued before startPreview and PreviewFrameCallback queues it again after each frame.
		camera.setPreviewCallbackWithBuffer(new PreviewFrameCallback(CameraRecorder.this));
		camera.setErrorCallback(new Camera.ErrorCallback(){
			public void onError(int error, android.hardware.Camera camera) {
				Log.d(logTag, "camera error:" + error);
			}
		});
		Log.d(logTag, "startCollecting");		
		camera.addCallbackBuffer(previewBuffer);		
		camera.startPreview();
		
		previewing = true;
		return true;
	}
	
	public final void stopCollecting()
	{
		// Does nothing unless previewing, and sets camera to null so the next startCollecting
		// opens the camera again.
		if(previewing)
		{
			try{
				camera.stopPreview();
				camera.setPreviewCallback(null);
				camera.release();
				camera = null;
				
				previewing = false;
			}
			catch(Exception e)
			{
				Log.d(logTag, e.getMessage());
			}
		}
	}
	
	public final CameraType getCameraType()
	{
		return cameraType;
	}
	
	public final void resumePreview()
	{
		if(previewing)
		{
			return;
		}
		
		if(camera != null)
		{
			// Restarts the preview on the open camera without opening it again or re-applying
			// parameters.
			camera.startPreview();
			previewing = true;
		}else
		{
			Log.d(logTag, "Camera is not open");
		}
	}
	
	public final boolean isPreviewing()
	{
		return previewing;
	}
	
	/**
	 * Returns null when no camera is open or when reading the parameters fails.
	 */
	public final List<Camera.Size> getSupportedPreviewSizes()
	{
		try{
			if(camera != null)
			{
				return camera.getParameters().getSupportedPreviewSizes();
			}else
			{
				return null;
			}
		}catch(Exception e)
		{
			// Releasing and dropping the camera makes the next startCollecting open it again.
			if(camera != null)
				camera.release();
			camera = null;
			previewing = false;
			return null;
		}
	}
	
	public final void triggerAutoFocus()
	{
		if(parameters == null || camera == null)
			return;
		
		try{
			// Any focus already running is cancelled before a new autofocus starts; when focus
			// succeeds the callback cancels it again.
			camera.cancelAutoFocus();
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);	
			camera.autoFocus(new Camera.AutoFocusCallback() {
				
				@Override
				public final void onAutoFocus(boolean ret, Camera carmera) {
					if(ret)
						carmera.cancelAutoFocus();
				}
			});
		}catch(Exception e)
		{
			Log.d(logTag, "pointFocus error");
		}
	}
	
	public final boolean isFlashOn()
	{
		return this.flashOn;
	}
	
	public final Camera.Size getPreviewSize()
	{
		// A size set through setPreviewSize takes precedence over the size the open camera
		// reports.
		if(previewSize != null)
		{
			return previewSize;
		}
		
		try{
			if(camera != null)
				return camera.getParameters().getPreviewSize();
			else
				return null;
		}catch(Exception e)
		{
			if(camera != null)
				camera.release();
			camera = null;
			previewing = false;
			return null;
		}
	}
}
