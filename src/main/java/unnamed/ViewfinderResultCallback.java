/*
 * Used as a zxing ResultPointCallback, it forwards each candidate point found during decoding to
 * the viewfinder view.
 */
package unnamed;

import com.evnelor.mpvideo.widget.zxingcode.view.ViewfinderView;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultCallback implements ResultPointCallback {
    // 扫描框
    private final ViewfinderView viewfinder;

    public ViewfinderResultCallback(ViewfinderView v) {
        viewfinder = v;
    }

    @Override
    public final void foundPossibleResultPoint(ResultPoint resultPoint) {
        viewfinder.addPossibleResultPoint(resultPoint);
    }
}
