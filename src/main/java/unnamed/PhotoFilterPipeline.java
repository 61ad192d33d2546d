/*
 * Runs a fixed chain on the subject: brightness 0.05 and contrast 0.5, then noise 0.02, then a
 * DuotoneFilter pass, then a half-opacity blend of that result with the noisy buffer. Finally a
 * VignetteFilter with strength 0.6 is applied to the noisy buffer, and its result is returned.
 * Every filter is rebuilt on each call except blend, whose settings are reset each time instead.
 */
package unnamed;

public final class PhotoFilterPipeline implements Filter {

    private BlendFilter    	 blend;
    private DuotoneFilter  	 gamma;
    private NoiseFilter    	 noise;
    private VignetteFilter 	 temperature;
    private BrightnessContrastFilter vignette;

    public PhotoFilterPipeline() {
        this.blend = new BlendFilter();
    }

    @Override
    public final PixelBuffer apply(final PixelBuffer subject) {
    	this.vignette = new BrightnessContrastFilter();
        this.vignette.brightness = 0.05f;
        this.vignette.contrast = 0.5f;
        this.blend.opacity = 0.5f;
        this.blend.blendMode = BlendMode.DEFAULT;
        this.temperature = new VignetteFilter();
        this.temperature.strength = 0.6f;
        final PixelBuffer adjusted = this.vignette.apply(subject);
        (this.noise = new NoiseFilter()).amount = 0.02f;
        final PixelBuffer noisy = this.noise.apply(adjusted);
        this.gamma = new DuotoneFilter();
        final PixelBuffer toned = this.gamma.apply(noisy);
        this.blend.blend(toned, noisy);
        (this.temperature = new VignetteFilter()).strength = 0.6f;
        return this.temperature.apply(noisy);
    }
}
