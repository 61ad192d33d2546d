package com.evnelor.camera.lib.camera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.evnelor.mpvideo.R;

import unnamed.FocusImageClearRunnable;
import unnamed.FocusImageHideRunnable;
import unnamed.FocusImageResetRunnable;

/**
 * The focus mark of the camera screen. startFocus shows the focusing image centred on the touched
 * point (the view's parent must use margin layout params); onFocusSuccess and onFocusFailed show the
 * result image and hide the mark a second later. Without a result it hides after 3.5 s. The images
 * are the attributes focus_focusing_id, focus_success_id and focus_fail_id.
 */
public class FocusImageView extends ImageView {
    private final int focusingId;
    private final int successId;
    private final int failId;
    private final Handler handler = new Handler();

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FocusImageView);
        focusingId = array.getResourceId(R.styleable.FocusImageView_focus_focusing_id, 0);
        successId = array.getResourceId(R.styleable.FocusImageView_focus_success_id, 0);
        failId = array.getResourceId(R.styleable.FocusImageView_focus_fail_id, 0);
        array.recycle();
        setVisibility(GONE);
    }

    public void startFocus(Point point) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.leftMargin = point.x - Math.max(params.width, getWidth()) / 2;
        params.topMargin = point.y - Math.max(params.height, getHeight()) / 2;
        setLayoutParams(params);
        setImageResource(focusingId);
        setVisibility(VISIBLE);
        Animation animation = new ScaleAnimation(1.5F, 1.0F, 1.5F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(300L);
        startAnimation(animation);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new FocusImageHideRunnable(this), 3500L);
    }

    public void onFocusSuccess() {
        setImageResource(successId);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new FocusImageClearRunnable(this), 1000L);
    }

    public void onFocusFailed() {
        setImageResource(failId);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new FocusImageResetRunnable(this), 1000L);
    }
}
