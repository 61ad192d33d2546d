/*
 * Opens AccusationActivity to report the user shown in PersonalInfoVideo. It passes the own mobile
 * and the selected mobile as "toMobile". No result is requested, and the shared popup is closed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.AccusationActivity;
import com.evnelor.mpvideo.activity.PersonalInfoVideo;

public final class ReportAccusationClickListener implements View.OnClickListener {
    private final PersonalInfoVideo activity;

    public ReportAccusationClickListener(PersonalInfoVideo personalInfoVideo) {
        this.activity = personalInfoVideo;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, AccusationActivity.class);
        intent.putExtra("myMobile", PersonalInfoVideo.mymobile);
        intent.putExtra("toMobile", this.activity.selectedMobile);
        this.activity.startActivity(intent);
        PopupWindowHolder.popupWindow.dismiss();
    }
}
