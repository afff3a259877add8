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
		// The buffer is queued back before the listener runs, so a listener that keeps data beyond
		// onFrame should copy it.
		camera.addCallbackBuffer(recorder.previewBuffer);
		
		if(recorder.frameListener == null)
			return;
		
		if(recorder.previewing)
			recorder.frameListener.onFrame(data, System.currentTimeMillis());
	}
}
