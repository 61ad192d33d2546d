package unnamed;

import android.view.View;

import com.evnelor.mpvideo.fragment.SettingFragment;

public final class SettingActionDismissListener implements View.OnClickListener {
    private final SettingFragment fragment;

    public SettingActionDismissListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Calls shareToCircle first; PopupWindowHolder.popupWindow must be non-null, or the dismiss
        // throws after sharing.
        fragment.shareToCircle();
        PopupWindowHolder.popupWindow.dismiss();
    }
}
