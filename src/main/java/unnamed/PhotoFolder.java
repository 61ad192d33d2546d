/*
 * One album folder for SelectPictureActivity, holding its images, its cover path and a display
 * name cut from its path.
 */
package unnamed;

import com.evnelor.camera.activity.SelectPictureActivity;

import java.util.ArrayList;
import java.util.List;

public final class PhotoFolder {
    public String coverPath;
    public List<PhotoItem> images;
    String folderName;
    private String path;
    final SelectPictureActivity activity;

    public PhotoFolder(SelectPictureActivity activity) {
        this.activity = activity;
        this.images = new ArrayList<>();
    }

    public final void setPath(String path) {
        this.path = path;
        int lastIndexOf = this.path.lastIndexOf("/");
        // The name keeps the last slash, e.g. "a/b/Camera" gives "/Camera"; a path with no slash
        // makes substring(-1) throw.
        this.folderName = this.path.substring(lastIndexOf);
    }
}
