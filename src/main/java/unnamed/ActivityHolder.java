package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.evnelor.xmpp.client.NotificationDetailsActivity;

/**
 * Keeps the given activity; as the image loader's cache it keeps the last bitmaps loaded.
 */
public final class ActivityHolder implements ImageLoader.ImageCache {

    final NotificationDetailsActivity activity;
    private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(8);

    public ActivityHolder(final NotificationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return bitmaps.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        bitmaps.put(url, bitmap);
    }
}
