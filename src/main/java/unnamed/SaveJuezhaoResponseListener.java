/*
 * Volley success callback for a SkillTagAdapter save: it shows a success toast, then stores the
 * adapter's built tag-name string under the preference key "juezhao".
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.evnelor.mpvideo.common.AppContext;
import com.android.volley.Response;

final class SaveJuezhaoResponseListener implements Response.Listener {
	final SkillTagAdapter owner;

	SaveJuezhaoResponseListener(SkillTagAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(Object object) {
		Toast.makeText(this.owner.context, "修改成功", 1000).show();
		owner.preferences = AppContext.loadSettings();
		SharedPreferences.Editor editor = this.owner.preferences.edit();
		editor.putString("juezhao", this.owner.tagNameBuilder.toString());
		// commit writes the preference synchronously on the calling thread.
		editor.commit();

	}

}
