/*
 * Keeps one system message row's title and content views.
 */
package unnamed;

import android.widget.TextView;

final class SystemMessageHolder {
	TextView title;
	TextView content;
}
