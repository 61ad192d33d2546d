package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evnelor.mpvideo.R;

import java.io.File;

/**
 * The popup shown now (closed by the popup listeners), the radios and choices of the discovery
 * filter, and the head picture popup of the profile screens.
 */
public final class PopupWindowHolder {

    /** Request code of the camera; the picture is in AppConstants.cameraImagePath. */
    private static final int CAMERA_REQUEST = 1;
    /** Request code of the gallery; the picture's Uri is the result's data. */
    private static final int GALLERY_REQUEST = 2;

    public static PopupWindow popupWindow;

    // Discovery filter: groups and radios of the popup, saved values and the choices made.
    public static RadioGroup sexGroup, locationGroup, livenessGroup;
    public static RadioButton sexRadio0, sexRadio1, sexRadio2;
    public static RadioButton locationRadio0, locationRadio1;
    public static RadioButton livenessRadio0, livenessRadio1, livenessRadio2;
    public static String userSex, sexFilter, locationFilter, livenessFilter;
    public static String pendingSex, pendingLocation, pendingLiveness;
    public static String sexSelect, sexSelectString;
    public static String locationSelect, locationSelectString;
    public static String livenessSelect, livenessSelectString;

    private PopupWindowHolder() {
    }

    /** Head picture popup of the profile editor. */
    public static void show(Activity activity, View anchor) {
        View view = LayoutInflater.from(activity).inflate(R.layout.select_pic_popupwindow, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new OutsideTouchListener());
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.tv_popup_camera).setOnClickListener(new CameraClick(activity));
        view.findViewById(R.id.tv_popup_photos).setOnClickListener(new GalleryClick(activity));
        view.findViewById(R.id.tv_popup_cancel).setOnClickListener(new DialogDismissClickListener());
    }

    /** Head picture popup of the profile form. */
    public static void showPopup(Activity activity, View anchor) {
        show(activity, anchor);
    }

    /** Takes a picture into AppConstants.cameraImagePath. */
    private static final class CameraClick implements View.OnClickListener {
        private final Activity activity;

        CameraClick(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            File file = new File(AppConstants.cameraImagePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            activity.startActivityForResult(intent, CAMERA_REQUEST);
            popupWindow.dismiss();
        }
    }

    /** Picks a picture from the gallery. */
    private static final class GalleryClick implements View.OnClickListener {
        private final Activity activity;

        GalleryClick(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, GALLERY_REQUEST);
            popupWindow.dismiss();
        }
    }
}
