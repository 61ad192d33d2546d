/*
 * Touch handler for the film popup that closes it only on action 4, MotionEvent.ACTION_OUTSIDE,
 * and consumes that event. Every other action returns false and continues through normal touch
 * dispatch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evnelor.camera.activity.ActivityFilm;

public final class FilmPopupTouchListener implements View.OnTouchListener {
   final ActivityFilm activity;

   public FilmPopupTouchListener(ActivityFilm activity) {
      this.activity = activity;
   }

   public final boolean onTouch(View view, MotionEvent event) {
      boolean handled;
      if(event.getAction() == 4) {
         this.activity.popupWindow.dismiss();
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }
}
