/*
 * Implements every ImageLoadingListener callback with an empty body, so it can be passed wherever
 * a listener is required and no reaction is wanted.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Empty implementation of {@link ImageLoadingListener}.
 */
public final class SimpleImageLoadingListener implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, LoadFailure failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
