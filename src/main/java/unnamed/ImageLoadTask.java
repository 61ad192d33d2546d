package unnamed;

import com.evnelor.camera.activity.SelectPictureActivity;

public final class ImageLoadTask implements Runnable {
    final SelectPictureActivity activity;

    public ImageLoadTask(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The selected images are copied and the copies recorded, as ImageCopyTask does, so the
        // effects never write over the album's file. 111 is sent after the whole list, even an empty one.
        new ImageCopyTask(this.activity).copySelected();
        SelectPictureActivity.getHandler(this.activity).sendEmptyMessage(111);
    }
}
