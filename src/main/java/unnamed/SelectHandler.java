/*
 * Acts on messages from the picture selection tasks. 110, sent by ImageCopyTask, dismisses the
 * progress dialog, opens ActivityFilm with savedImages and finishes the activity. 111, sent by
 * ImageLoadTask, opens CameraAty with the same list and leaves the activity open. 113 shows a
 * toast, and other codes are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnelor.camera.activity.ActivityFilm;
import com.evnelor.camera.activity.CameraAty;
import com.evnelor.camera.activity.SelectPictureActivity;

public final class SelectHandler extends Handler {
    final SelectPictureActivity activity;

    public SelectHandler(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 110:
                SelectPictureActivity.dismissProgressDialog(this.activity);
                Intent intent = new Intent(this.activity, ActivityFilm.class);
                intent.putExtra("saveImages", this.activity.savedImages);
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
            case 111:
                Intent intent2 = new Intent(this.activity, CameraAty.class);
                intent2.putExtra("saveImages", this.activity.savedImages);
                this.activity.startActivity(intent2);
                break;
            case 113:
                Toast.makeText(this.activity.getApplicationContext(), "请还没有选择图片哦", 1000).show();
                break;
        }

    }
}
