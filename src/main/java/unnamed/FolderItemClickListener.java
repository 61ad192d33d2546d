/*
 * Handles clicks in a SelectPictureActivity list: a click at position 0 calls takePhoto, and
 * clicks at every other position are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evnelor.camera.activity.SelectPictureActivity;

public final class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final SelectPictureActivity activity;

    public FolderItemClickListener(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            this.activity.takePhoto();
        }
    }
}
