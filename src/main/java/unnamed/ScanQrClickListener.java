/*
 * Click handler that opens the QR code scanning screen, CaptureActivity, starting it through the
 * contact invite fragment with the host activity as the intent's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.fragment.ContactInviteFragment;
import com.evnelor.mpvideo.widget.zxingcode.CaptureActivity;

public final class ScanQrClickListener implements View.OnClickListener {
	final ContactInviteFragment fragment;

	public ScanQrClickListener( ContactInviteFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick( View v ) {
		// 二维码扫描
		Intent intent = new Intent( fragment.getActivity(),
		        CaptureActivity.class );
		fragment.startActivity( intent );
	}
}
