/*
 * Builds a notification whose picture comes from a remote head image, and crops bitmaps into
 * circles. The constructor keeps the application context, then either starts an async image load
 * or, with no picture, calls the listener's error path at once. The listener gets this helper
 * along with the notification texts, intent, request code and gender.
 */
package net.tellefen.qs.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import net.tellefen.qs.http.RequestManager;

public class NotificationHelper {

    android.support.v4.app.NotificationCompat.Builder builder;
    Notification notification;
    NotificationManager notificationManager;

    Context context;

    public NotificationHelper(Context context, final PendingIntent pendingIntent, final String ticker, final String title, final String content, final String headPic, int requestCode, String gender) {
        this.context = context.getApplicationContext();
        if (!TextUtils.isEmpty(headPic)) {
            // The resized URL is what gets loaded, while the plain headPic is also handed to the
            // listener.
            final String newHeadPic = headPic + "?imageView2/1/w/60/h/60/q/80";
            ImageLoader.ImageListener listener = new NotificationImageListener(this,title,content,pendingIntent,ticker,context,requestCode,newHeadPic,headPic,gender);
            RequestManager.getInstance().loadImageAsync(newHeadPic, listener);
        } else {
            // Empty URLs and a made-up VolleyError send the no-picture case through the same error
            // handling as a failed load.
            new NotificationImageListener(this, title, content, pendingIntent, ticker, context, requestCode, "", "", gender).onErrorResponse(new VolleyError("no head picture"));
        }
    }

    public static void cancelAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // This clears every notification this app has posted, not only ones built here.
        nm.cancelAll();
    }

    /**
     * Crops the centred square of the shorter side and masks it to a circle. For example, 100x60
     * gives clip 20, a source of 20..80 by 0..60, a 60x60 output and a radius of 30; integer
     * division truncates odd sizes.
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        if (width <= height) {
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }
        // ARGB_4444 keeps an alpha channel, so the corners outside the circle stay transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);// 画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。
        // SRC_IN keeps bitmap pixels only where the rounded mask was drawn, so the mask must be
        // drawn before the bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

}
