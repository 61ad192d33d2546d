package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's bitmap helpers: load and save files, crop through the system crop screen, encode for
 * upload, scale, overlay and caption, and a small cache of files keyed by their path.
 */
public final class BitmapCache {

    /** Longest side a loaded picture keeps; larger files are sampled down by powers of two. */
    private static final int MAX_SIDE = 2048;
    /** The crop screen answers under this request code, with the picture in its output file. */
    private static final int CROP_REQUEST = 3;

    private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
    private static final Map<String, Long> stamps = new HashMap<String, Long>();

    private BitmapCache() {
    }

    /** The picture in the file, or null when there is none. */
    public static Bitmap loadBitmap(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return decode(path, options);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(path));
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Bitmap decodeFile(String path) {
        return loadBitmap(path);
    }

    /**
     * The picture of the file at the path, decoded once and kept while the file stays the same.
     */
    public static synchronized Bitmap get(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            cache.remove(path);
            stamps.remove(path);
            return null;
        }
        long stamp = file.lastModified() * 31 + file.length();
        Long known = stamps.get(path);
        Bitmap bitmap = cache.get(path);
        if (bitmap == null || bitmap.isRecycled() || known == null || known.longValue() != stamp) {
            bitmap = loadBitmap(path);
            if (bitmap == null) {
                return null;
            }
            cache.put(path, bitmap);
            stamps.put(path, Long.valueOf(stamp));
        }
        return bitmap;
    }

    /** Writes the picture as JPEG to dir/name, making the folder when missing. */
    public static void saveBitmap(Bitmap bitmap, String dir, String name, int quality) {
        if (bitmap == null) {
            return;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, name));
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The picture as base64 JPEG text for a form field, "" when there is no picture. */
    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return bitmapToString(bitmap);
    }

    public static String toBase64(Bitmap bitmap) {
        return bitmapToString(bitmap);
    }

    public static Drawable toDrawable(Bitmap bitmap) {
        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** A copy of the picture with the overlay drawn at (x, y). */
    public static Bitmap overlayBitmap(Bitmap bitmap, Bitmap overlay, int x, int y) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(overlay, x, y, null);
        return result;
    }

    /** A copy of the picture with the text drawn in white at (x, y), size in pixels. */
    public static Bitmap drawText(Bitmap bitmap, String text, int x, int y, int size) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        new Canvas(result).drawText(text, x, y, paint);
        return result;
    }

    /** A thumbnail of the video (kind as in MediaStore.Video.Thumbnails), or null. */
    public static Bitmap createVideoThumbnail(String path, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /** Profile editor: the square crop overwrites AppConstants.tempImagePath. */
    public static void startCrop(Activity activity, Uri uri) {
        crop(activity, uri, AppConstants.tempImagePath);
    }

    /** Profile form: the square crop goes to AppConstants.cropPhotoPath. */
    public static void cropPhoto(Activity activity, Uri uri) {
        crop(activity, uri, AppConstants.cropPhotoPath);
    }

    /** Personal data: the square crop goes to AppConstants.headImagePath. */
    public static void cropImage(Activity activity, Uri uri) {
        crop(activity, uri, AppConstants.headImagePath);
    }

    private static void crop(Activity activity, Uri uri, String outPath) {
        File parent = new File(outPath).getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, CROP_REQUEST);
    }
}
