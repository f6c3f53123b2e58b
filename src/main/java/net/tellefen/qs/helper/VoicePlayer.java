/*
 * Holds at most one MediaPlayer and one MediaRecorder. play stops whatever is playing, then plays
 * a local file or the cached copy of a url; failing both, it starts a download that gets this
 * player and the callback. Recording writes an AMR file in the cache while ticker, on the main
 * looper, reports a level and the elapsed seconds each second.
 */
package net.tellefen.qs.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.CachePathUtil;

/**
 * Plays voice messages (local files, or urls downloaded to the cache first) and records new ones.
 */
public class VoicePlayer {

    final Context context;
    MediaPlayer mediaPlayer;
    PlayCallback currentPlaying;
    private MediaRecorder recorder;
    private String recordPath;
    private int seconds;
    private ChatIndexCallback progressListener;
    private ChatResultCallback logListener;
    /**
     * Main looper, so ticker's callbacks run on the main thread whichever thread started
     * recording.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling once the recorder is gone, backing up stopRecording's
            // removeCallbacks.
            if (recorder == null) return;
            handler.postDelayed(this, 1000);
            seconds++;
            // getMaxAmplitude gives 0 to 32767, and integer division scales it to 0 to 6:
            // 16384*7/32768 = 3, and 32767*7/32768 = 6.
            if (logListener != null) logListener.onResult(recorder.getMaxAmplitude() * 7 / 32768);
            if (progressListener != null) progressListener.onIndexChanged(seconds);
        }
    };

    public VoicePlayer(Context context) {
        this.context = context;
    }

    public void setProgressListener(ChatIndexCallback listener) {
        progressListener = listener;
    }

    public void setLogListener(ChatResultCallback listener) {
        logListener = listener;
    }

    public String getCachePath(String url) {
        return CMethod.getNetfilePath(context, url);
    }

    /**
     * Plays url (a local file, or a remote file that is downloaded to getCachePath first).
     */
    public void play(String url, PlayCallback callback) {
        stopPlaying();
        // A url naming an existing file plays as is; anything else maps to its cache path.
        String path = new File(url).exists() ? url : getCachePath(url);
        if (!new File(path).exists()) {
            new FileDownloader(context).download(url, path, new PlayStatusListener(this, url, callback));
            return;
        }
        try {
            // Set before preparing so that a stopPlaying in the meantime can still reach this
            // callback.
            currentPlaying = callback;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(new OnPreparedPlayListener(this, callback));
            mediaPlayer.setOnCompletionListener(new OnCompletionListener(this, callback));
            // Returns before preparation ends; OnPreparedPlayListener gets the callback when it
            // does.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Any setup failure releases the player and is reported as onDownloadFailed, even for
            // local files.
            reset();
            callback.onDownloadFailed();
        }
    }

    public void stopPlaying() {
        // onComplete is only sent while actually playing, so stopping a still-preparing player
        // sends nothing.
        if (mediaPlayer != null && mediaPlayer.isPlaying() && currentPlaying != null) {
            currentPlaying.onComplete();
        }
        reset();
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentPlaying = null;
    }

    public void release() {
        stopPlaying();
        cancelRecording();
    }

    public void startRecording() throws IOException {
        // Named by the current millisecond time, with an .amr extension.
        recordPath = CachePathUtil.getCachePath(context) + System.currentTimeMillis() + ".amr";
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(recordPath);
        recorder.prepare();
        recorder.start();
        seconds = 0;
        // The first tick comes after one second, when seconds becomes 1.
        handler.postDelayed(ticker, 1000);
    }

    public RecordResult stopRecording() {
        // Removed first so that no tick reads the recorder after release.
        handler.removeCallbacks(ticker);
        if (recorder != null) {
            try {
                // stop can throw at runtime; it is caught so that release still runs.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        RecordResult result = new RecordResult();
        result.filePath = recordPath;
        return result;
    }

    public void cancelRecording() {
        if (isRecording()) {
            new File(stopRecording().filePath).delete();
        }
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public static class RecordResult {
        public String filePath;
    }

    public interface PlayCallback {
        void onStart();

        void onComplete();

        void onDownloadFailed();
    }

    public interface ChatIndexCallback {
        void onIndexChanged(int index);
    }

    public interface ChatResultCallback {
        void onResult(int result);
    }
}
