package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaturationFilterTest {

    private static PixelBuffer pixel(int color) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, color);
        return new PixelBuffer(bitmap);
    }

    @Test
    public void minusOneGivesGrayAndGrayStaysGray() {
        SaturationFilter filter = new SaturationFilter();
        filter.amount = -1f;
        PixelBuffer red = filter.apply(pixel(Color.rgb(200, 0, 0)));
        assertEquals(red.getRed(0, 0), red.getGreen(0, 0));
        assertEquals(red.getGreen(0, 0), red.getBlue(0, 0));

        filter.amount = 0.5f;
        PixelBuffer gray = filter.apply(pixel(Color.rgb(90, 90, 90)));
        assertEquals(90, gray.getRed(0, 0), 1);
        assertEquals(90, gray.getBlue(0, 0), 1);
    }
}
