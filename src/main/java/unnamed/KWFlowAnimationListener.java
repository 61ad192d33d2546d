/*
 * Animation listener that, when the animation ends, removes the text view's click listener, makes
 * it unclickable and sets it to GONE (8). The view then takes no space and gets no taps. Start and
 * repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.TextView;

import com.evnelor.mpvideo.widget.KWFlow;

public final class KWFlowAnimationListener implements Animation.AnimationListener {
    final KWFlow flow;
    private final TextView textView;

    public KWFlowAnimationListener(KWFlow kWFlow, TextView textView) {
        this.flow = kWFlow;
        this.textView = textView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.textView.setOnClickListener(null);
        this.textView.setClickable(false);
        this.textView.setVisibility(8);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
