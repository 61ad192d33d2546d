/*
 * Click handler that sets the activity's mode string and shows it in modeText, then closes the
 * popup. It shows largePanel in front of its siblings and hides normalPanel.
 */
package unnamed;

import android.view.View;

import com.evnelor.camera.activity.CameraAty;

public final class CameraLargeModeClickListener implements View.OnClickListener {
   final CameraAty activity;

   public CameraLargeModeClickListener(CameraAty activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.mode = "大片";
      this.activity.modeText.setText(this.activity.mode);
      this.activity.popupWindow.dismiss();
      this.activity.largePanel.setVisibility(View.VISIBLE);
      this.activity.largePanel.bringToFront();
      this.activity.normalPanel.setVisibility(View.GONE);
      // modeButton stays disabled while this mode is active; CameraNormalModeClickListener makes
      // it clickable again.
      this.activity.modeButton.setClickable(false);
   }
}
