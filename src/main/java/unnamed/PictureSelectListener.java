/*
 * Toggles one photo's path in SelectPictureActivity's selected set and refuses, with a toast, to
 * add beyond getMaxCount(). It then updates the done button's enabled state and its count/max
 * label, and the clicked button's selected state.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evnelor.camera.activity.SelectPictureActivity;

final class PictureSelectListener implements View.OnClickListener {
    private final PhotoItem item;
    final PictureGridAdapter adapter;

    PictureSelectListener(PictureGridAdapter adapter, PhotoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Only adding is limited. With 9 of 9 selected, an unselected button gives 10 > 9 and is
        // refused, while a selected one passes and gets removed.
        if (!v.isSelected() && (SelectPictureActivity.getSelectedPaths(adapter.activity).size() + 1 > SelectPictureActivity.getMaxCount())) {
            Toast.makeText(SelectPictureActivity.getContext(adapter.activity), "最多选择" + SelectPictureActivity.getMaxCount() + "张", Toast.LENGTH_SHORT).show();
            return;
        }
        if (SelectPictureActivity.getSelectedPaths(adapter.activity).contains(item.path)) {
            SelectPictureActivity.getSelectedPaths(adapter.activity).remove(item.path);
        } else {
            SelectPictureActivity.getSelectedPaths(adapter.activity).add(item.path);
        }

        SelectPictureActivity.getDoneButton(adapter.activity).setEnabled(SelectPictureActivity.getSelectedPaths(adapter.activity).size() > 0);
        SelectPictureActivity.getDoneButton(adapter.activity).setText("完成" + SelectPictureActivity.getSelectedPaths(adapter.activity).size() + "/" + SelectPictureActivity.getMaxCount());

        // Sets the button from set membership instead of flipping it, so it matches what getView
        // shows.
        v.setSelected(SelectPictureActivity.getSelectedPaths(adapter.activity).contains(item.path));
    }
}
