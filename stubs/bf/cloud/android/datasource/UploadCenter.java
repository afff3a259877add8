package bf.cloud.android.datasource;

/**
 * Stand-in for the native upload library and the live server it sends to, which can't be had
 * here. It takes the stream BFCaptor opens, keeps what it was opened with, counts the video and
 * audio samples and bytes it is sent while open, and reports ready, error (-1, an illegal
 * parameter) and close to the listener.
 */
public class UploadCenter {
	public interface Listener {
		void onReady();

		void onError(int errorCode);

		void onClose();
	}

	private static UploadCenter instance = null;

	private Listener listener = null;
	public volatile boolean open = false;
	public volatile String channelId = null;
	public volatile int width, height, frameRate, videoDataRate, audioSampleRate, audioDataRate;
	public volatile int audioChannelCount, audioSampleSize, rotation;
	public volatile int videoRotation = -1;
	public volatile long videoSamples, videoBytes, audioSamples, audioBytes;

	public static synchronized UploadCenter getInstance() {
		if (instance == null) {
			instance = new UploadCenter();
		}
		return instance;
	}

	public void nativeInit(String saveDir, Listener listener) {
		this.listener = listener;
	}

	public synchronized void nativeOpen(String channelId, int width, int height, int frameRate, int videoDataRate,
			int audioSampleRate, int audioDataRate, int audioChannelCount, int audioSampleSize, int rotation) {
		if (channelId == null || channelId.length() == 0 || width <= 0 || height <= 0) {
			listener.onError(-1);
			return;
		}
		this.channelId = channelId;
		this.width = width;
		this.height = height;
		this.frameRate = frameRate;
		this.videoDataRate = videoDataRate;
		this.audioSampleRate = audioSampleRate;
		this.audioDataRate = audioDataRate;
		this.audioChannelCount = audioChannelCount;
		this.audioSampleSize = audioSampleSize;
		this.rotation = rotation;
		videoRotation = -1;
		videoSamples = videoBytes = audioSamples = audioBytes = 0;
		open = true;
		listener.onReady();
	}

	public synchronized void nativeClose() {
		open = false;
		listener.onClose();
	}

	public synchronized void nativeUploadVideoSample(byte[] data, int length, long timestamp, int rotation) {
		if (open) {
			videoSamples++;
			videoBytes += length;
			videoRotation = rotation;
		}
	}

	public synchronized void nativeUploadAudioSample(byte[] data, int length, long timestamp) {
		if (open) {
			audioSamples++;
			audioBytes += length;
		}
	}
}
