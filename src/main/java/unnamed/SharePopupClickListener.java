/*
 * Builds and shows the share popup on click. The share_popupwindow layout is inflated and wrapped
 * in a focusable PopupWindow kept in the static PopupWindowHolder field. The popup is shown over
 * the clicked view, and its four options and cancel view each get their own listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.fragment.SettingFragment;

public final class SharePopupClickListener implements android.view.View.OnClickListener {

    final SettingFragment fragment;

    public SharePopupClickListener(SettingFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View view) {
        View popupView = ((LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.share_popupwindow,
                null);
        // Each click creates a new PopupWindow and overwrites the reference held in
        // PopupWindowHolder.
        PopupWindowHolder.popupWindow = new PopupWindow(popupView, 0xffffffff, 0xffffffff);
        PopupWindowHolder.popupWindow.setFocusable(true);
        // A background drawable, even a fully transparent one, is set because PopupWindow relies
        // on it to react to outside touches on older platform versions.
        PopupWindowHolder.popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        PopupWindowHolder.popupWindow.setOutsideTouchable(true);
        PopupWindowHolder.popupWindow.setTouchable(true);
        PopupWindowHolder.popupWindow.setContentView(popupView);
        PopupWindowHolder.popupWindow.showAtLocation(view, 0x13, 0x00000000, 0x00000000);
        // Listeners are attached after showing; this works because the views already exist in the
        // inflated layout.
        popupView.findViewById(R.id.shareOptionOne).setOnClickListener(new PopupOptionOneListener(fragment));
        popupView.findViewById(R.id.shareCancelClickListener).setOnClickListener(new SettingActionDismissListener(fragment));
        popupView.findViewById(R.id.shareOptionTwo).setOnClickListener(new EmailShareClickListener(fragment));
        popupView.findViewById(R.id.shareOptionThree).setOnClickListener(new SmsShareClickListener(fragment));
        popupView.findViewById(R.id.shareOptionFour).setOnClickListener(new PlainDismissClickListener());
        // The touch interceptor receives touches sent to the popup window before its content does.
        PopupWindowHolder.popupWindow.setTouchInterceptor(new OutsideTouchListener());
    }
}
