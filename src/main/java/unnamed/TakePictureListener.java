/*
 * A callback pair for photo capture: one call when picture handling ends with the bitmap, and one
 * when the animation ends with the bitmap and a flag.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract interface TakePictureListener
{
  public abstract void onAnimtionEnd(Bitmap paramBitmap, boolean paramBoolean);

  public abstract void onTakePictureEnd(Bitmap paramBitmap);
}
