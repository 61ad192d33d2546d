/*
 * Sets the SelectPictureActivity folder list to GONE when the animation it listens to ends, so the
 * list stays visible while the animation plays; start and repeat do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.evnelor.camera.activity.SelectPictureActivity;

public final class HideAnimationListener implements Animation.AnimationListener {
    final SelectPictureActivity activity;

    public HideAnimationListener(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        SelectPictureActivity.getFolderListView(this.activity).setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
