/*
 * On message 112, which CropRunnable sends after the cropped image is saved, puts the activity's
 * imagePath in the result as the cropImagePath extra, sets RESULT_OK and finishes the CutActivity;
 * every other message code is ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evnelor.camera.activity.CutActivity;

public final class CutHandler extends Handler {
    final CutActivity activity;

    public CutHandler(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 112:
                Intent intent = new Intent();
                intent.putExtra("cropImagePath", this.activity.imagePath);
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
                break;
        }

    }
}
