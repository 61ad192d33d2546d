/*
 * Click handler for the camera entry of a popup. It prepares the fixed camera file, stores its
 * path in the activity's tokeImg and asks the camera app to write the full-size shot to that file,
 * then closes the popup.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.evnelor.mpvideo.activity.PersonalInfoDetail;

import java.io.File;

/**
 * Camera choice of the background picture popup: the shot goes to tokeImg, and request 1 crops it.
 */
public final class BackgroundCameraClickListener implements View.OnClickListener {
    private final PersonalInfoDetail activity;
    private final PopupWindow popupWindow;

    public BackgroundCameraClickListener(PersonalInfoDetail activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        File file = new File(AppConstants.cameraImagePath);
        // The camera app can't write into a missing folder, so the parent folder is made first;
        // mkdirs does nothing if it already exists.
        file.getParentFile().mkdirs();
        // Stored before the launch because, with EXTRA_OUTPUT set, the result need not carry the
        // picture; the activity finds the file by this path.
        activity.tokeImg = file.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, 1);
        popupWindow.dismiss();
    }
}
