/*
 * Tab click handler that hides the first and third seek bars and shows only the second, so that
 * bar's adjustment is the one on screen. The first and third tab listeners follow the same pattern
 * for their bars.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.evnelor.camera.activity.ActivityFilm;

public final class FilmSecondTabClickListener implements View.OnClickListener {
   final ActivityFilm activity;
   private final SeekBar firstBar;
   private final SeekBar secondBar;
   private final SeekBar thirdBar;

   public FilmSecondTabClickListener(ActivityFilm activity, SeekBar firstBar, SeekBar secondBar, SeekBar thirdBar) {
      this.activity = activity;
      this.firstBar = firstBar;
      this.secondBar = secondBar;
      this.thirdBar = thirdBar;
   }

   public final void onClick(View view) {
      this.firstBar.setVisibility(8);
      this.secondBar.setVisibility(0);
      this.thirdBar.setVisibility(8);
   }
}
