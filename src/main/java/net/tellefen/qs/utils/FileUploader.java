/*
 * Sends a local file to `uploader.a` with one of two tokens, album or media, and reports back
 * through the caller's UploadCallback and, optionally, a ProgressListener. The constructor fixes
 * both tokens when the instance is created, so a later change to the stored tokens only takes
 * effect on a new FileUploader. Both public methods check the path first. When it is empty or
 * names no existing file, they call onFailure synchronously, before any upload starts.
 */
package net.tellefen.qs.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class FileUploader {

    private Context context;
    private String fileMissingMessage = "文件不存在";
    private com.e.a.c.n uploader;

    private String album_token = "YOUR_QINIU_ALBUM_UPLOAD_TOKEN";

    private String media_token = "YOUR_QINIU_MEDIA_UPLOAD_TOKEN";


    /**
     * Tokens stored in ConfigPreferences replace the field defaults only when CMethod.isEmpty
     * reports them non-empty; otherwise the initial values stay.
     */
    public FileUploader(Context context) {
        this.context = context;
        uploader = new com.e.a.c.n();
        ConfigPreferences prefs = new ConfigPreferences(this.context);
        if (!CMethod.isEmpty(prefs.getCowPicToken2())) {
            album_token = prefs.getCowPicToken2();
        }

        if (!CMethod.isEmpty(prefs.getCowMediaToken2())) {
            media_token = prefs.getCowMediaToken2();
        }
    }

    /**
     * An options object is built only when a listener is given, so progress is wired through
     * DoubleResultAdapter only then and null is passed otherwise. The callback always goes through
     * JsonKeyResultListener.
     */
    private void upload(File file, String token, ProgressListener listener, UploadCallback callback) {
        com.e.a.c.p uploadOptions = listener != null ? new com.e.a.c.p(null, null, true,
                new DoubleResultAdapter(FileUploader.this, listener),null) : null;

        uploader.a(file, null, token, new JsonKeyResultListener(FileUploader.this, callback), uploadOptions);
    }

    public void uploadAlbumFile(String path, ProgressListener listener, UploadCallback callback) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                upload(file, album_token, listener, callback);
                return;
            }
        }
        callback.onFailure(fileMissingMessage);
    }

    public void uploadMediaFile(String path, ProgressListener listener, UploadCallback callback) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                upload(file, media_token, listener, callback);
                return;
            }
        }
        callback.onFailure(fileMissingMessage);
    }

    public interface ProgressListener {
        void onProgress(double ratio);
    }

    public interface UploadCallback {

        void onSuccess(String key);

        void onFailure(String message);
    }

}
