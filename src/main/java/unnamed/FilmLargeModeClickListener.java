/*
 * Closes the popup, sets mode to a fixed string and writes fullBitmap at quality 60 to
 * currentImage.saveImagePath. It then starts CutActivity with request code 101, passing the mode
 * and that path as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.camera.activity.ActivityFilm;
import com.evnelor.camera.activity.CutActivity;

import java.io.File;

public final class FilmLargeModeClickListener implements View.OnClickListener {
   final ActivityFilm activity;

   public FilmLargeModeClickListener(ActivityFilm activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.popupWindow.dismiss();
      this.activity.mode = "大片";
      File file = new File(this.activity.currentImage.saveImagePath);
      // The save runs on the UI thread and completes before CutActivity is started, so the file at
      // the passed path already holds the current bitmap.
      BitmapCache.saveBitmap(this.activity.fullBitmap, file.getParent().toString(), file.getName().toString(), 60);
      Intent intent = new Intent(this.activity, CutActivity.class);
      intent.putExtra("mode", this.activity.mode);
      intent.putExtra("path", this.activity.currentImage.saveImagePath);
      this.activity.startActivityForResult(intent, 101);
   }
}
