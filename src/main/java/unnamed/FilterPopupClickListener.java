/*
 * Opens a full-screen filter popup over the Discovery fragment and preselects its radio buttons
 * from saved filter choices. The popup and each widget in it are stored in static fields of
 * PopupWindowHolder, where other code, such as the two listeners attached at the end, can reach
 * them. Each click overwrites those fields with a new popup. Saved values are read through
 * PreferenceHelper, and the pending selections are reset every time the popup opens.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;
import com.evnelor.mpvideo.R;

public final class FilterPopupClickListener implements View.OnClickListener {
	final DiscoveryFragment fragment;

	public FilterPopupClickListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		DiscoveryFragment.getCenterIcon(fragment);
		// The object returned by getFragment is a DiscoveryFragment despite the variable name; it
		// supplies the activity for the inflater and for every preference read below.
		DiscoveryFragment popupWindow = DiscoveryFragment.getFragment(fragment);
		LayoutInflater mLayoutInflater = (LayoutInflater) popupWindow
				.getActivity().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
		View popupView = mLayoutInflater.inflate(R.layout.filter_pop_view,
				null);

		// The window fills its parent in both directions; the setWidth and setHeight calls below
		// repeat the same MATCH_PARENT values.
		PopupWindowHolder.popupWindow = new PopupWindow(popupView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		PopupWindowHolder.popupWindow.setFocusable(true);
		// ColorDrawable(0) is a fully transparent background.
		PopupWindowHolder.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		PopupWindowHolder.popupWindow.setOutsideTouchable(true);
		PopupWindowHolder.popupWindow.setTouchable(true);

		PopupWindowHolder.popupWindow.setContentView(popupView);
		PopupWindowHolder.popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		PopupWindowHolder.popupWindow.setHeight(LayoutParams.MATCH_PARENT);

		// With zero offsets and full size, the popup covers the window that v belongs to.
		PopupWindowHolder.popupWindow.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);

		// 性别
		PopupWindowHolder.sexGroup = (RadioGroup) popupView.findViewById(R.id.radio_sex);
		// 位置
		PopupWindowHolder.locationGroup = (RadioGroup) popupView.findViewById(R.id.radio_location);
		// 活跃度
		PopupWindowHolder.livenessGroup = (RadioGroup) popupView.findViewById(R.id.radio_iveness);

		// 性别
		PopupWindowHolder.sexRadio1 = (RadioButton) popupView.findViewById(R.id.radio_male);
		// sexRadio1 is the male button, sexRadio0 the female one and sexRadio2 unlimited, matching
		// the saved sexselect values "1", "0" and "2" checked below.
		PopupWindowHolder.sexRadio0 = (RadioButton) popupView.findViewById(R.id.radio_female);
		PopupWindowHolder.sexRadio2 = (RadioButton) popupView.findViewById(R.id.radio_unlimit);

		// 位置
		PopupWindowHolder.locationRadio1 = (RadioButton) popupView.findViewById(R.id.radio_samecity);
		// locationRadio1 is same-city and locationRadio0 other, matching the saved values "1" and
		// "0".
		PopupWindowHolder.locationRadio0 = (RadioButton) popupView.findViewById(R.id.radio_other);

		// 活跃度
		PopupWindowHolder.livenessRadio2 = (RadioButton) popupView.findViewById(R.id.radio_iveness_totalnum);
		// livenessRadio2 uses radio_iveness_totalnum, livenessRadio1 radio_iveness_icansee and
		// livenessRadio0 radio_iveness_fansnum, for the saved values "2", "1" and "0".
		PopupWindowHolder.livenessRadio1 = (RadioButton) popupView.findViewById(R.id.radio_iveness_icansee);
		PopupWindowHolder.livenessRadio0 = (RadioButton) popupView.findViewById(R.id.radio_iveness_fansnum);

		// Defaults apply when nothing is saved: user sex "1", sex filter "2", location "0" and
		// liveness "3"; the location key is spelled "locaton", and a read under any other spelling
		// would miss values stored under this key.
		PopupWindowHolder.userSex = PreferenceHelper.getString(
				popupWindow.getActivity(), "user", "sex", "1");
		PopupWindowHolder.sexFilter = PreferenceHelper.getString(
				popupWindow.getActivity(), "select", "sexselect", "2");
		PopupWindowHolder.locationFilter = PreferenceHelper.getString(
				popupWindow.getActivity(), "select", "locaton", "0");
		PopupWindowHolder.livenessFilter = PreferenceHelper.getString(
				popupWindow.getActivity(), "select", "liveness", "3");

		// Sex and location start empty each time the popup opens, and liveness starts at "3".
		PopupWindowHolder.pendingSex = "";
		PopupWindowHolder.pendingLocation = "";
		PopupWindowHolder.pendingLiveness = "3";
		// 显示默认的选项
		if ("0".equals(PopupWindowHolder.sexFilter))
			PopupWindowHolder.sexRadio0.setChecked(true);
		else if ("1".equals(PopupWindowHolder.sexFilter))
			PopupWindowHolder.sexRadio1.setChecked(true);
		else if ("2".equals(PopupWindowHolder.sexFilter))
			PopupWindowHolder.sexRadio2.setChecked(true);
		// Each group checks the button matching its saved value; a value outside the listed cases,
		// such as a location of "2", checks nothing and leaves the layout's own state.
		if ("0".equals(PopupWindowHolder.locationFilter))
			PopupWindowHolder.locationRadio0.setChecked(true);
		else if ("1".equals(PopupWindowHolder.locationFilter))
			PopupWindowHolder.locationRadio1.setChecked(true);
		// Liveness "3", the default, checks the same button as "0", so with nothing saved
		// livenessRadio0 is selected.
		if ("0".equals(PopupWindowHolder.livenessFilter))
			PopupWindowHolder.livenessRadio0.setChecked(true);
		else if ("1".equals(PopupWindowHolder.livenessFilter))
			PopupWindowHolder.livenessRadio1.setChecked(true);
		else if ("2".equals(PopupWindowHolder.livenessFilter))
			PopupWindowHolder.livenessRadio2.setChecked(true);
		else if ("3".equals(PopupWindowHolder.livenessFilter))
			PopupWindowHolder.livenessRadio0.setChecked(true);

		// The finish button's listener is handed the fragment, while the close button's listener
		// is built without arguments.
		popupView.findViewById(R.id.finish)
				.setOnClickListener(new DiscoveryFilterClickListener(popupWindow));

		popupView.findViewById(R.id.popup_close).setOnClickListener(new StaticDialogDismissListener());
	}
}
