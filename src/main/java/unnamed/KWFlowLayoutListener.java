/*
 * One-shot global layout listener that records the text view's measured size in the KWFlow. It
 * removes itself first, so later layout passes do not overwrite the values. Width and height are
 * read here because they are 0 before the first layout.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.evnelor.mpvideo.widget.KWFlow;

public final class KWFlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KWFlow flow;
    private final TextView textView;

    public KWFlowLayoutListener(KWFlow kWFlow, TextView textView) {
        this.flow = kWFlow;
        this.textView = textView;
    }

    @Override
    public final void onGlobalLayout() {
        this.textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        KWFlow.setTextHeight(this.flow, this.textView.getHeight());
        KWFlow.setTextWidth(this.flow, this.textView.getWidth());
    }
}
