/*
 * Returns the default display's width in pixels, taken from DisplayMetrics, which follows the
 * current screen orientation.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenUtils
{

	public static int getScreenWidth(Context context)
	{
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dmetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dmetrics);
		return dmetrics.widthPixels;
	}
}
