/*
 * Makes the clicked folder the current folder of a SelectPictureActivity, logs its name and image
 * count, hides the folder list, refreshes the grid adapter and shows the folder name on the OK
 * button.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.evnelor.camera.activity.SelectPictureActivity;

public final class FolderSelectListener implements AdapterView.OnItemClickListener {
    final SelectPictureActivity activity;

    public FolderSelectListener(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes getFolders directly, so the clicked list must show the folders in
        // that same order.
        SelectPictureActivity.setCurrentFolder(this.activity, (PhotoFolder) SelectPictureActivity.getFolders(this.activity).get(position));
        Log.d("PhotoPicker", String.valueOf(position) + "-------" + SelectPictureActivity.getCurrentFolder(this.activity).folderName + "----" + SelectPictureActivity.getCurrentFolder(this.activity).images.size());
        this.activity.hideFolderList();
        SelectPictureActivity.getGridAdapter(this.activity).notifyDataSetChanged();
        SelectPictureActivity.getOkButton(this.activity).setText(SelectPictureActivity.getCurrentFolder(this.activity).folderName);
    }
}
