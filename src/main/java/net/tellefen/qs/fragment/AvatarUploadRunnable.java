/*
 * Prepares and starts an avatar upload. The chosen image is compressed if it is large, then the
 * result is given to the activity's file loader together with a progress listener and a result
 * callback.
 */
package net.tellefen.qs.fragment;

import net.tellefen.qs.utils.ImageUtils;

class AvatarUploadRunnable implements Runnable {
    final NewAboutMeActivity activity;
    final String avatarPath;

    AvatarUploadRunnable(NewAboutMeActivity activity, String avatarPath) {
        this.activity = activity;
        this.avatarPath = avatarPath;
    }

    @Override
    public void run() {
        final String compressPath = ImageUtils.compressImageIfLarge(activity.getActivity(), avatarPath, 100);
        // When compression returns null, nothing is uploaded and neither listener is created.
        if (compressPath != null) {
            activity.fileLoader.uploadAlbumFile(compressPath, new AvatarUploadProgressListener(this), new AvatarUploadCallback(this));
        }
    }
}
