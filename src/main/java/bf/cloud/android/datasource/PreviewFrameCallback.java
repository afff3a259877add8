package bf.cloud.android.datasource;

import android.hardware.Camera;

final class PreviewFrameCallback implements Camera.PreviewCallback
{
	final CameraRecorder recorder;
	PreviewFrameCallback(CameraRecorder r)
	{
		recorder = r;
	}
	
	@Override
	public final void onPreviewFrame(byte[] data, Camera camera)
	{
		// The buffer is queued back once the listener has returned, so a listener that keeps data
		// beyond onFrame should copy it.
		try
		{
			if(recorder.frameListener == null)
				return;
			
			if(recorder.previewing)
				recorder.frameListener.onFrame(data, System.currentTimeMillis());
		}finally
		{
			camera.addCallbackBuffer(recorder.previewBuffer);
		}
	}
}
