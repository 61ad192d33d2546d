/*
 * Opens RemarksActivity for the user shown in PersonalInfoVideo. It passes the own mobile (a
 * static field), the selected user's mobile and the nickname. The activity is started for a result
 * with REMARKS_REQUEST_CODE, so the reply can be matched in onActivityResult. The shared popup is
 * then closed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.PersonalInfoVideo;
import com.evnelor.mpvideo.activity.RemarksActivity;

public final class OpenRemarksClickListener implements View.OnClickListener {
    private final PersonalInfoVideo activity;

    public OpenRemarksClickListener(PersonalInfoVideo personalInfoVideo) {
        this.activity = personalInfoVideo;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, RemarksActivity.class);
        intent.putExtra("myMobile", PersonalInfoVideo.mymobile);
        intent.putExtra("selectMobile", this.activity.selectedMobile);
        intent.putExtra("nickname", this.activity.nickname);
        this.activity.startActivityForResult(intent, AppConstants.REMARKS_REQUEST_CODE);
        PopupWindowHolder.popupWindow.dismiss();
    }
}
