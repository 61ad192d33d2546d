/*
 * Switches the activity to its other mode string and sizes normalPanel to the screen width and to
 * the height left below a square of that width and 120 dp of controls. The panel then goes in
 * front, largePanel is hidden and modeButton is made clickable.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evnelor.camera.activity.CameraAty;

public final class CameraNormalModeClickListener implements View.OnClickListener {
   final CameraAty activity;

   public CameraNormalModeClickListener(CameraAty activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.mode = "普通";
      this.activity.modeText.setText(this.activity.mode);
      this.activity.popupWindow.dismiss();
      int width = ScreenUtils.getScreenWidth(this.activity);
      WindowManager windowManager = (WindowManager)this.activity.getSystemService("window");
      DisplayMetrics metrics = new DisplayMetrics();
      windowManager.getDefaultDisplay().getMetrics(metrics);
      // Remaining height below a square area, minus 120dp of controls
      int height = metrics.heightPixels - (int)(this.activity.getApplicationContext().getResources().getDisplayMetrics().density * 120.0F + 0.5F) - width;
      ViewGroup.LayoutParams params = this.activity.normalPanel.getLayoutParams();
      params.width = width;
      params.height = height;
      this.activity.normalPanel.setLayoutParams(params);
      this.activity.normalPanel.setVisibility(View.VISIBLE);
      this.activity.normalPanel.bringToFront();
      this.activity.largePanel.setVisibility(View.GONE);
      this.activity.modeButton.setClickable(true);
   }
}
