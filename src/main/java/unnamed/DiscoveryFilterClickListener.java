/*
 * Confirm handler of the discovery filter popup. It reads the sex, location and liveness radio
 * buttons held as statics in PopupWindowHolder and turns each choice into two values: the chosen
 * option and the string used for filtering. It saves all six values to the "select" preferences,
 * refreshes the fragment's list and closes the popup.
 */
package unnamed;

import android.view.View;

import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;

public final class DiscoveryFilterClickListener implements View.OnClickListener {
    private final DiscoveryFragment fragment;

    public DiscoveryFilterClickListener(DiscoveryFragment discoveryFragment) {
        this.fragment = discoveryFragment;
    }

    @Override
    public final void onClick(View view) {
        // For sex, option 0 gives the user's own sex and option 1 the other one. For example, with
        // userSex "1" and option 1 checked, sexSelect becomes "1" and sexSelectString becomes "0".
        // Option 2 gives "2" for both.
        if (PopupWindowHolder.sexRadio0.isChecked()) {
            PopupWindowHolder.sexSelect = "0";
            // If userSex is neither "0" nor "1", sexSelectString keeps its earlier value. The same
            // holds for every group when none of its buttons is checked.
            if ("0".equals(PopupWindowHolder.userSex)) {
                PopupWindowHolder.sexSelectString = "0";
            } else if ("1".equals(PopupWindowHolder.userSex)) {
                PopupWindowHolder.sexSelectString = "1";
            }
        } else if (PopupWindowHolder.sexRadio1.isChecked()) {
            PopupWindowHolder.sexSelect = "1";
            if ("0".equals(PopupWindowHolder.userSex)) {
                PopupWindowHolder.sexSelectString = "1";
            } else if ("1".equals(PopupWindowHolder.userSex)) {
                PopupWindowHolder.sexSelectString = "0";
            }
        } else if (PopupWindowHolder.sexRadio2.isChecked()) {
            PopupWindowHolder.sexSelect = "2";
            PopupWindowHolder.sexSelectString = "2";
        }
        if (PopupWindowHolder.locationRadio1.isChecked()) {
            PopupWindowHolder.locationSelect = "1";
            // Location option 1 filters by the city stored under "user"/"citylocation"; option 0
            // uses "0".
            PopupWindowHolder.locationSelectString = PreferenceHelper.getString(this.fragment.getActivity(), "user", "citylocation");
        } else if (PopupWindowHolder.locationRadio0.isChecked()) {
            PopupWindowHolder.locationSelect = "0";
            PopupWindowHolder.locationSelectString = "0";
        }
        if (PopupWindowHolder.livenessRadio0.isChecked()) {
            PopupWindowHolder.livenessSelect = "0";
            PopupWindowHolder.livenessSelectString = "0";
        } else if (PopupWindowHolder.livenessRadio1.isChecked()) {
            PopupWindowHolder.livenessSelect = "1";
            PopupWindowHolder.livenessSelectString = "1";
        } else if (PopupWindowHolder.livenessRadio2.isChecked()) {
            PopupWindowHolder.livenessSelect = "2";
            PopupWindowHolder.livenessSelectString = "2";
        }
        // Keys such as "locaton" are written exactly as spelled here; renaming one stores the
        // value under a different key.
        PreferenceHelper.putString(this.fragment.getActivity(), "select", "sexselect", PopupWindowHolder.sexSelect);
        PreferenceHelper.putString(this.fragment.getActivity(), "select", "locaton", PopupWindowHolder.locationSelect);
        PreferenceHelper.putString(this.fragment.getActivity(), "select", "liveness", PopupWindowHolder.livenessSelect);
        PreferenceHelper.putString(this.fragment.getActivity(), "select", "sexselectString", PopupWindowHolder.sexSelectString);
        PreferenceHelper.putString(this.fragment.getActivity(), "select", "locatonString", PopupWindowHolder.locationSelectString);
        PreferenceHelper.putString(this.fragment.getActivity(), "select", "livenessString", PopupWindowHolder.livenessSelectString);
        // The list refreshes only after the statics and preferences hold the new choice.
        this.fragment.refreshList();
        PopupWindowHolder.popupWindow.dismiss();
    }
}
