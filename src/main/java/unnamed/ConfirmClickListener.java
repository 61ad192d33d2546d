/*
 * Click handler that stores the subtitle input's text in the activity and returns it to the caller
 * as a "subtitle" extra with RESULT_OK, then finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evnelor.camera.activity.ActivityFilm;
import com.evnelor.camera.activity.SubtitleActivity;

public final class ConfirmClickListener implements View.OnClickListener {
    final SubtitleActivity activity;

    public ConfirmClickListener(SubtitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        activity.subtitleText = activity.subtitleInput.getText().toString();
        Intent intent = new Intent(activity, ActivityFilm.class);
        intent.putExtra("subtitle", activity.subtitleText);
        // setResult must come before finish() for the result to reach the activity that started
        // this one.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
