/*
 * Calls MatrixImageView.setupMatrix at the first pre-draw pass after it is registered, when layout
 * has given the view its size. It then removes itself, so it runs only once.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.evnelor.camera.lib.album.view.MatrixImageView;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MatrixImageView imageView;

    public PreDrawListener(MatrixImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final boolean onPreDraw() {
        MatrixImageView.setupMatrix(this.imageView);
        this.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
