package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evnelor.mpvideo.fragment.SearchNameFragment;

/**
 * Searches users by the typed nickname; an empty box only asks for one.
 */
public final class SearchClickListener implements View.OnClickListener {
	final SearchNameFragment fragment;

	public SearchClickListener(SearchNameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (SearchNameFragment.getSearchEditText(fragment).getText().toString().trim().length() == 0) {
			Toast.makeText(fragment.getActivity(), "请输入昵称", Toast.LENGTH_SHORT).show();
			return;
		}
		fragment.search();
	}
}
