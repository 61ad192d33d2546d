/*
 * Toggles one skill tag's used flag while capping selections at three through the adapter's
 * usedCount.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evnelor.mpvideo.bean.SkillTag;

final class SkillTagClickListener implements View.OnClickListener {
	final SkillTagAdapter	adapter;
	private final String	selected;
	private final SkillTag	tag;

	SkillTagClickListener(SkillTagAdapter adapter, String selected, SkillTag tag) {
		this.adapter = adapter;
		this.selected = selected;
		this.tag = tag;
	}

	@Override
	public final void onClick(View v) {
		// selected is the used value captured at construction. With "0", the tag is selected only
		// while fewer than three are used, so a count of 2 becomes 3, and at 3 only a toast
		// appears. With "1", the tag is deselected and the count drops. Any other value does
		// nothing.
		if ("0".equals(selected)) {
			if (adapter.usedCount < 3) {
				tag.used = "1";
				SkillTagAdapter skillTagAdapter = adapter;
				skillTagAdapter.usedCount = skillTagAdapter.usedCount + 1;
				adapter.notifyDataSetChanged();
			} else {

				Toast.makeText(adapter.context, "最多选择三个技能", 1000).show();
			}

		} else if ("1".equals(selected)) {
			tag.used = "0";
			SkillTagAdapter skillTagAdapter = adapter;
			skillTagAdapter.usedCount = skillTagAdapter.usedCount - 1;
			adapter.notifyDataSetChanged();
		}
	}
}
