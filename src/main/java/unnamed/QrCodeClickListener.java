/*
 * Shows a dialog with the user's QR code image, read from the "qrcode" entry of the "user"
 * preferences.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evnelor.mpvideo.fragment.SettingFragment;

public final class QrCodeClickListener
implements android.view.View.OnClickListener
{

	final SettingFragment fragment;

	public QrCodeClickListener(SettingFragment f)
	{
		this.fragment = f;
	}
	
	@Override
	public final void onClick(View view)
	{
		String qrUrl = PreferenceHelper.getString(this.fragment.getActivity(), "user", "qrcode");
		// When nothing is stored, the click does nothing and no dialog is built.
		if (StringUtils.isNotEmpty(qrUrl))
		{
			Dialog dialog = DialogFactory.createImageDialog(this.fragment.getActivity(), qrUrl);
			dialog.show();
		}
	}
}
