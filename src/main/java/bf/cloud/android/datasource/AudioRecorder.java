/*
 * startRecording opens an AudioRecord sized to the platform's minimum buffer and starts it. It
 * then raises mRecording and starts a thread that reads into one reused buffer for as long as the
 * flag stays up. stopRecording lowers the flag, joins that thread, and only then stops and
 * releases the recorder. The callback may be set or changed at any time, because the thread reads
 * it afresh before each delivery.
 */
package bf.cloud.android.datasource;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Records 16-bit mono PCM from the microphone at 44100 Hz on a thread of its own and hands each
 * buffer read, with its length and the time in ms, to the AudioDataCallback.
 */
public class AudioRecorder {
	private final String TAG = AudioRecorder.class.getSimpleName();
	private static final int SAMPLE_RATE = 44100;
	private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
	private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

	public interface AudioDataCallback {
		void onAudioData(byte[] buffer, int length, long timeStamp);
	}

	private AudioDataCallback mCallback = null;
	private AudioRecord mAudioRecord = null;
	private Thread mThread = null;
	/**
	 * Volatile so the reading thread sees the false that stopRecording writes and leaves its loop.
	 */
	private volatile boolean mRecording = false;

	public static int getChannelCount() {
		return 1;
	}

	/**
	 * Bits per sample.
	 */
	public static int getSampleSize() {
		return 16;
	}

	public void setDataCallback(AudioDataCallback callback) {
		mCallback = callback;
	}

	public void startRecording() {
		if (mRecording) {
			return;
		}
		final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
		final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG,
				AUDIO_FORMAT, bufferSize);
		audioRecord.startRecording();
		mAudioRecord = audioRecord;
		mRecording = true;
		mThread = new Thread(TAG) {
			@Override
			public void run() {
				// One array serves every read, and the next read overwrites its contents, so a
				// callback must copy any bytes it keeps after it returns.
				byte[] buffer = new byte[bufferSize];
				while (mRecording) {
					int length = audioRecord.read(buffer, 0, buffer.length);
					// Read once into a local so the null check and the call use the same callback,
					// even if setDataCallback runs meanwhile.
					AudioDataCallback callback = mCallback;
					// Reads that return zero or a negative code are dropped without a callback.
					if (length > 0 && callback != null) {
						callback.onAudioData(buffer, length, System.currentTimeMillis());
					}
				}
			}
		};
		mThread.start();
	}

	public void stopRecording() {
		if (!mRecording) {
			return;
		}
		// The flag goes down first so the loop ends after its current read. The join then keeps
		// stop and release from running while that read is still in progress.
		mRecording = false;
		try {
			mThread.join();
		} catch (InterruptedException e) {
			Log.d(TAG, "stopRecording interrupted");
		}
		mAudioRecord.stop();
		mAudioRecord.release();
		mAudioRecord = null;
		mThread = null;
	}
}
