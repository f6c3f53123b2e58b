package net.tellefen.qs.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.opengl.GLES20;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * Evaluated once, when the class first loads. The 2048 preset is what comes back if
     * glGetIntegerv leaves the array unwritten.
     */
    private static final int MAX_TEXTURE_SIZE = queryMaxTextureSize();
    private static final PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private static final Paint paint = new Paint();

    static {
        // A single shared Paint, set to SRC_IN once for the whole class.
        paint.setXfermode(srcInXfermode);
    }

    /**
     * Get the max texture size supported by the current graphic card
     *
     * @return max texture size
     */
    public static int queryMaxTextureSize() {
        int[] maxSize = new int[1];
        maxSize[0] = 2048; // default to 2048
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        return maxSize[0];
    }


    /**
     * Picks the sample size from the shorter side, then raises it until the pixel count fits
     * reqWidth*reqHeight. Example: 4000x3000 at 720x720 gives round(3000/720)=4. 12,000,000/16 =
     * 750,000 is still over 518,400, so it returns 5 (480,000). If no dimensions were read (-1),
     * it returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            int heightRatio, widthRatio;
            if (width > height) {
                heightRatio = Math.round((float) height / (float) reqHeight);
                inSampleSize = heightRatio;
            } else {
                widthRatio = Math.round((float) width / (float) reqWidth);
                inSampleSize = widthRatio;
            }


            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. Thus, we keep increasing the sample size until the
            // total number of pixels falls within the requested pixels

            final float reqPixels = reqWidth * reqHeight;
            final float totalPixels = width * height;
            // This loop handles wide or tall images, where the shorter-side ratio alone leaves too
            // many pixels.
            while ((totalPixels / (inSampleSize * inSampleSize)) > reqPixels) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * Decode and sample image file to reduce its memory consumption
     *
     * @param imgPath
     */
    public static Bitmap decodeSampledBitmap(String imgPath) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth/outHeight and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);

        // Set inSampleSize
        options.inSampleSize = calculateInSampleSize(options, 720, 720);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(imgPath, options);
    }


    /**
     * 获取图片路径通过URI
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getPathFromUri(Context context, Uri uri) {

        String filePath = null;
        // Any URI whose text contains "content" is queried through MediaStore, not only the
        // content scheme.
        if (uri.toString().contains("content")) {
            Cursor cursor = null;
            try {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                CursorLoader loader = new CursorLoader(context, uri, filePathColumn, null, null, null);
                cursor = loader.loadInBackground();
                // 获取你选中图片的索引
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                // If the cursor is null or empty, the next call throws and the method returns
                // null.
                cursor.moveToFirst();
                filePath = cursor.getString(columnIndex);// 获取图片路径

            } catch (Exception e) {
                e.printStackTrace();
            } finally {


                try {
                    if (cursor != null)
                        cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            // For other URIs the path component is used as the file path.
            filePath = uri.getPath();
        }

        return filePath;
    }

    /**
     * 压缩图片,如果图片过大,压缩后也很大
     *
     * @param context
     * @param path
     * @param maxSizeKb
     * @return
     */
    public static String compressImageIfLarge(Context context, String path, int maxSizeKb) {
        // 把图片转为小图片
        if (!CMethod.isEmptyOrZero(path)) {
            File file = new File(path);
            // Sizes are whole KB by integer division, so 1500 bytes counts as 1. Only files
            // strictly over maxSizeKb are compressed.
            if (file.exists() && (file.length() / 1024) > maxSizeKb) {
                // Requires a dot in path, because substring(-1) throws otherwise. The output is
                // JPEG whatever extension is kept.
                String compressImagePath = CachePathUtil.getCachePath(context)
                        + System.currentTimeMillis()
                        + path.substring(path.lastIndexOf("."), path.length());
                // If saving fails, the original path is returned unchanged.
                if (saveBitmapToPath(compressImagePath, decodeSampledBitmap(path), maxSizeKb)) {
                    path = compressImagePath;
                }
            }
        }
        return path;
    }

    /**
     * 保存图片
     *
     * @param file      保存路径
     * @param bm        要保存的bitmap
     * @param kbControl 控制最高压缩到目标尺寸。KB
     * @return
     */
    public static boolean saveBitmap(File file, Bitmap bm, int kbControl) {
        if (bm == null || bm.isRecycled()) {
            return false;
        }
        FileOutputStream outputStream = null;
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // Creates or truncates the target before compressing, so a failure can leave an empty
            // or partial file.
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            int quality = 100;// image quality, 0-100
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            bm.compress(format, quality, stream);
            // Quality steps 100, 98, 96 and so on. Once it goes below 0, quality 1 is used. Sizes
            // are whole KB, so up to 1023 extra bytes pass.
            while (quality >= 0 && stream.toByteArray().length / 1024 > kbControl) { // 循环判断压缩后图片是否大于目标大小,大于继续压缩
                stream.reset(); // 重置baos即清空baos
                quality -= 2; // 每次都减少2
                bm.compress(format, quality < 0 ? 1 : quality, stream);
            }
            outputStream.write(stream.toByteArray());
            outputStream.flush();
            return true;
        } catch (Exception e) {
            // Logger2.errorLog has an empty body, so this failure is only seen as false.
            Logger2.errorLog(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logger2.errorLog(e);
                }
            }
        }
        return false;

    }


    /**
     * 保存bitmap到置顶路径
     *
     * @param path
     * @param bitmap
     * @param maxSize 保存的bitmap最大的Kb
     * @return
     */
    public static boolean saveBitmapToPath(String path, Bitmap bitmap, int maxSize) {
        return saveBitmap(new File(path), bitmap, maxSize);
    }

}
