/*
 * One image entry, kept by its file path in PhotoFolder.images.
 */
package unnamed;

import com.evnelor.camera.activity.SelectPictureActivity;

public final class PhotoItem {
    String path;
    final SelectPictureActivity activity;

    public PhotoItem(SelectPictureActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }
}
