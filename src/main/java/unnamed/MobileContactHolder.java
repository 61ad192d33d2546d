/*
 * Keeps one contact row's name, number, photo and checkbox views, reached through the row's tag.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class MobileContactHolder{
   public TextView name;
   public TextView number;
   public ImageView photo;
   public CheckBox  checkBox;
}
