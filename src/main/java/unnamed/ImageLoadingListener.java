package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Listener for image loading process. Main aim - allow to react on current loading state:<br />
 * - image loading has started<br />
 * - image has been loaded<br />
 * - loading of image has been failed<br />
 * - loading of image has been cancelled<br />
 */
public interface ImageLoadingListener {


    /**
     * Called when loading of the given URI into the view begins.
     */
    void onLoadingStarted(String imageUri, View view);

    /**
     * Is called when an error was occurred during image loading
     *
     * @param imageUri  Loading image URI
     * @param view      View for image
     * @param failReason {@linkplain LoadFailure The reason} why image
     *                   loading has failed
     */
    void onLoadingFailed(String imageUri, View view, LoadFailure failReason);


    /**
     * Called with the decoded bitmap once loading has succeeded. The failure and cancel methods
     * are the other possible outcomes.
     */
    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    /**
     * Is called if image loading task was cancelled
     *
     * @param imageUri Loading image URI
     * @param view     View for image
     */
    void onLoadingCancelled(String imageUri, View view);

}
