/*
 * Closes the popup, sets mode to a fixed string and writes fullBitmap at quality 80 to
 * currentImage.saveImagePath. It then starts CutActivity for request code 101 with the mode and
 * path extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.camera.activity.ActivityFilm;
import com.evnelor.camera.activity.CutActivity;

import java.io.File;

public final class FilmNormalModeClickListener implements View.OnClickListener {
   final ActivityFilm activity;

   public FilmNormalModeClickListener(ActivityFilm activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.popupWindow.dismiss();
      this.activity.mode = "普通";
      File file = new File(this.activity.currentImage.saveImagePath);
      // The synchronous save runs before startActivityForResult, so the file at the passed path is
      // already written when CutActivity is launched.
      BitmapCache.saveBitmap(this.activity.fullBitmap, file.getParent().toString(), file.getName().toString(), 80);
      Intent intent = new Intent(this.activity, CutActivity.class);
      intent.putExtra("mode", this.activity.mode);
      intent.putExtra("path", this.activity.currentImage.saveImagePath);
      this.activity.startActivityForResult(intent, 101);
   }
}
