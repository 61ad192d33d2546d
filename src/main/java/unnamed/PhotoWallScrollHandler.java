/*
 * Polls a PhotoWallScrollView until its scrolling stops, then loads more images if the bottom is
 * reached. Each message carries the view. While scrollY still differs from the stored value, the
 * handler stores it and sends itself again after 5 ms.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evnelor.mpvideo.widget.PhotoWallScrollView;

public final class PhotoWallScrollHandler extends Handler {
    @Override
    public final void handleMessage(Message message) {
        PhotoWallScrollView photoWallScrollView = (PhotoWallScrollView) message.obj;
        int scrollY = photoWallScrollView.getScrollY();
        if (scrollY == PhotoWallScrollView.getLastScrollY()) {
            // At the bottom, scrollY plus the view height reaches the content height. For example,
            // 1600 + 800 >= 2400. The empty-task check stops a second load from starting while one
            // is still running.
            if (scrollY + PhotoWallScrollView.getScrollViewHeight() >= PhotoWallScrollView.getScrollLayout().getHeight() && PhotoWallScrollView.getLoadingTasks().isEmpty()) {
                photoWallScrollView.loadMoreImages();
                return;
            }
            return;
        }
        PhotoWallScrollView.setLastScrollY(scrollY);
        Message message2 = new Message();
        message2.obj = photoWallScrollView;
        PhotoWallScrollView.getScrollHandler().sendMessageDelayed(message2, 5L);
    }
}
