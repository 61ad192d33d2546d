/*
 * Handles message code 108 on the handler's thread: it stops and hides the loading indicator,
 * passes the activity's saveImages list to ActivityFilm as a serializable extra, then finishes the
 * camera activity. Every other message code is ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evnelor.camera.activity.ActivityFilm;
import com.evnelor.camera.activity.CameraAty;

public final class CameraHandler extends Handler {
   final CameraAty activity;

   public CameraHandler(CameraAty activity) {
      this.activity = activity;
   }

   public final void handleMessage(Message message) {
      super.handleMessage(message);
      switch(message.what) {
      case 108:
         this.activity.loadingView.clearAnimation();
         this.activity.loadingView.setVisibility(8);
         Intent intent = new Intent(this.activity, ActivityFilm.class);
         Bundle bundle = new Bundle();
         bundle.putSerializable("saveImages", this.activity.saveImages);
         intent.putExtras(bundle);
         this.activity.startActivity(intent);
         // finish() runs after startActivity, so the camera screen is closed once the film screen
         // has been requested.
         this.activity.finish();
      default:
      }
   }
}
