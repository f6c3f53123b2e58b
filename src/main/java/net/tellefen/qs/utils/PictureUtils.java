/*
 * Both starts go through startActivityForResult, so the caller's onActivityResult receives the
 * outcome under the given request code.
 */
package net.tellefen.qs.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import net.tellefen.qs.config.AppInfo;

/**
 * 拍照（请求码 1010，存到临时图片路径）或从相册选图（请求码 1011）
 */
public class PictureUtils {
    public static void takePicture(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to AppInfo's temporary path instead
        // of returning it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppInfo.getInstance().getTmpImagePath())));
        activity.startActivityForResult(intent, 1010);
    }

    public static void pickLocalPicture(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1011);
    }
}
