/*
 * Builds a lomo look by chaining three filters. A gradient running from black to a light tint and
 * back to black at 60 degrees is multiplied over a copy of the image, and the saturation is then
 * lowered by 0.6.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class LomoFilter implements Filter {
    private RadialGradientFilter radialFilter = new RadialGradientFilter();
    private SaturationFilter levelFilter;

    public LomoFilter(float strength) {

        List<Integer> gradientColors = new ArrayList<Integer>();
        gradientColors.add(Color.BLACK);
        gradientColors.add(Color.rgb(205, 232, 238));
        gradientColors.add(Color.BLACK);

        radialFilter.gradient = new GradientColors(gradientColors);
        radialFilter.angle = 60;

        levelFilter = new SaturationFilter();
        levelFilter.amount = -0.6f;

    }

    @Override
    public final PixelBuffer apply(PixelBuffer input) {
        // copy first: the gradient filter draws into its input
        PixelBuffer origin = input.copy();
        // input now holds the gradient, and the returned buffer is that same object.
        PixelBuffer vignette = radialFilter.apply(input);

        BlendFilter blendFilter = new BlendFilter();
        blendFilter.blendMode = BlendMode.MULTIPLY;
        // Blends the untouched copy with the gradient in MULTIPLY mode; a new BlendFilter is made
        // on every call.
        PixelBuffer lomo = blendFilter.blend(origin, vignette);

        return levelFilter.apply(lomo);
    }

}
