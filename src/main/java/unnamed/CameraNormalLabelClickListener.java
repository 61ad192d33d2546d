/*
 * Click handler that stores the same mode string as CameraNormalModeClickListener, shows it in
 * labelText and closes the popup. It then hides normalPanel, brings largePanel to the front and
 * disables labelButton, which CameraLargeLabelClickListener re-enables.
 */
package unnamed;

import android.view.View;

import com.evnelor.camera.activity.CameraAty;

public final class CameraNormalLabelClickListener implements View.OnClickListener {
   final CameraAty activity;

   public CameraNormalLabelClickListener(CameraAty activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.mode = "普通";
      this.activity.labelText.setText(this.activity.mode);
      this.activity.popupWindow.dismiss();
      this.activity.normalPanel.setVisibility(8);
      this.activity.largePanel.setVisibility(0);
      this.activity.largePanel.bringToFront();
      this.activity.labelButton.setClickable(false);
   }
}
