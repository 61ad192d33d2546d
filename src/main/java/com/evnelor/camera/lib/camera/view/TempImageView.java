/*
 * Shows a captured still briefly as an animated overlay and reports its bitmap when the animation
 * finishes. Any animation started on the view, whether passed in or loaded from the resource id
 * read from its XML attributes, gets this view as its listener, so the view becomes visible on
 * start and is hidden on end. At the end, the current drawable's bitmap is handed to the
 * registered listener together with the flag last set by setActive; the bitmap is null when the
 * drawable is not a BitmapDrawable.
 */
package com.evnelor.camera.lib.camera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.evnelor.mpvideo.R;

import unnamed.TakePictureListener;

public class TempImageView
        extends ImageView
        implements Animation.AnimationListener
{
    /**
     * -1 means no animation resource is configured, and startAnimation(null) then does nothing.
     */
    private int animationId = -1;
    private TakePictureListener listener;
    private boolean resetAfterEnd;

    public TempImageView(Context context)
    {
        super(context);
    }

    public TempImageView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        TypedArray array = context.obtainStyledAttributes(attributeset, R.styleable.TempImageView);
        // Index 0 of the styleable is read as an animation resource id, keeping -1 when the
        // attribute is absent.
        animationId = array.getResourceId(0, -1);
        array.recycle();
    }

    public final void setListener(TakePictureListener takepicturelistener)
    {
        listener = takepicturelistener;
    }

    public final void setActive(boolean flag)
    {
        resetAfterEnd = flag;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // 8 is View.GONE, so the overlay disappears before the listener receives the bitmap.
        setVisibility(8);
        Drawable drawable = getDrawable();
        Bitmap bitmap;
        if (drawable != null && (drawable instanceof BitmapDrawable))
        {
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        } else
        {
            bitmap = null;
        }
        if (listener != null)
        {
            listener.onAnimtionEnd(bitmap, resetAfterEnd);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // 0 is View.VISIBLE, so the overlay appears as soon as the animation begins.
        setVisibility(0);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap)
    {
        super.setImageBitmap(bitmap);
    }

    @Override
    public void startAnimation(Animation animation)
    {
        if (animation != null)
        {
            animation.setAnimationListener(this);
            super.startAnimation(animation);
            return;
        }
        // Without an explicit animation, fall back to the configured resource, if any
        if (animationId != -1)
        {
            animation = AnimationUtils.loadAnimation(getContext(), animationId);
            animation.setAnimationListener(this);
            super.startAnimation(animation);
        }
    }

    public final void playAnimation(int i)
    {
        // Overwrites any id from XML, so later calls to startAnimation(null) also use this
        // resource.
        animationId = R.anim.tempview_show;
        startAnimation(null);
    }
}
