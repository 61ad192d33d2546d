/*
 * Click handler that stores the same fixed mode string as CameraLargeModeClickListener and shows
 * it in labelText. It then closes the popup, hides both largePanel and normalPanel, and re-enables
 * labelButton.
 */
package unnamed;

import android.view.View;

import com.evnelor.camera.activity.CameraAty;

public final class CameraLargeLabelClickListener implements View.OnClickListener {
   final CameraAty activity;

   public CameraLargeLabelClickListener(CameraAty activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.mode = "大片";
      this.activity.labelText.setText(this.activity.mode);
      this.activity.popupWindow.dismiss();
      this.activity.largePanel.setVisibility(8);
      this.activity.normalPanel.setVisibility(8);
      this.activity.labelButton.setClickable(true);
   }
}
