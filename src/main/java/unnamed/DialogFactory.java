/*
 * Builds full-size dialogs in MyDialogStyle and returns them without showing them, so the caller
 * must call show(). One kind is a blocking loading dialog with an animated image and tip text. The
 * other shows an image loaded by URL through the universal image loader.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.evnelor.mpvideo.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public final class DialogFactory {
    public static Dialog createLoadingDialog(Context context, String str) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.dialog_view);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.loading_img);
        TextView textView = (TextView) inflate.findViewById(R.id.tipTextView);
        // The animation starts now, before the dialog is shown.
        imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
        textView.setText(str);
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        // Not cancelable, so the back key cannot close the loading dialog; the caller must dismiss
        // it.
        dialog.setCancelable(false);
        // Only the dialog_view LinearLayout is used as content. The -1 values are MATCH_PARENT for
        // width and height.
        dialog.setContentView(linearLayout, new LinearLayout.LayoutParams(-1, -1));
        return dialog;
    }

    /**
     * The string is the image URI.
     */
    public static Dialog createImageDialog(Context context, String str) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.image_dialog, null);
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setCancelable(true);
        dialog.setContentView(inflate, new LinearLayout.LayoutParams(-1, -1));
        ImageView imageView = (ImageView) inflate.findViewById(R.id.dialogImage);
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        // The head drawable stands in while the image loads, when the URI is empty and when
        // loading fails.
        optionsBuilder.showImageOnLoading(R.drawable.head);
        optionsBuilder.showImageForEmptyUri(R.drawable.head);
        optionsBuilder.showImageOnFail(R.drawable.head);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4. The corners are rounded with a
        // 10 px radius.
        imageLoader.displayImage(str, imageView, optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(10)).build());
        return dialog;
    }
}
