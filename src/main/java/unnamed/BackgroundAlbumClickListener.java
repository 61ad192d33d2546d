/*
 * Click handler for the album entry of a popup. It opens the system picker on pictures in external
 * storage, then closes the popup; the activity receives the choice in onActivityResult.
 */
package unnamed;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.evnelor.mpvideo.activity.PersonalInfoDetail;

/**
 * Album choice of the background picture popup: the picked picture comes back to request 2.
 */
public final class BackgroundAlbumClickListener implements View.OnClickListener {
    private final PersonalInfoDetail activity;
    private final PopupWindow popupWindow;

    public BackgroundAlbumClickListener(PersonalInfoDetail activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 2);
        // Dismissed after the launch, so the popup is gone when the user comes back.
        popupWindow.dismiss();
    }
}
