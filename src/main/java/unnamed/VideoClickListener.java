/*
 * Click handler for a row's video button. It starts VideoPlayer through the adapter's context,
 * passing the user's videoPath as the "videoUri" extra. The UserInfo is fixed when the listener is
 * created.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.VideoPlayer;
import com.evnelor.mpvideo.bean.UserInfo;

final class VideoClickListener implements View.OnClickListener {
    private final UserInfo user;
    final UserListAdapter adapter;

    VideoClickListener(UserListAdapter adapter, UserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context,
                VideoPlayer.class);
        intent.putExtra("videoUri", user.videoPath);
        adapter.context.startActivity(intent);
    }
}
