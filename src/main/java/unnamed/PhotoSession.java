/*
 * Listeners for the three bars and the effect list are wired up in the constructor. apply chains
 * the chosen effect, then brightness and contrast, then saturation. Each effect tap or end of a
 * bar drag starts a FilterTask thread that uses this session as its filter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.evnelor.camera.activity.ActivityFilm;

/**
 * The picture being edited in the film screen: its file, the chosen effect and the brightness,
 * contrast and saturation bars (50 leaves the picture as it is). Every change filters the
 * screen's preview picture again on a new thread.
 */
public final class PhotoSession implements Filter, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener {
    final ActivityFilm activity;
    String path;
    private Filter effect;
    private final SeekBar brightnessBar;
    private final SeekBar contrastBar;
    private final SeekBar saturationBar;

    public PhotoSession(ActivityFilm activity, SeekBar brightnessBar, SeekBar contrastBar, SeekBar saturationBar) {
        this.activity = activity;
        this.brightnessBar = brightnessBar;
        this.contrastBar = contrastBar;
        this.saturationBar = saturationBar;
        brightnessBar.setOnSeekBarChangeListener(this);
        contrastBar.setOnSeekBarChangeListener(this);
        saturationBar.setOnSeekBarChangeListener(this);
    }

    /** Starts on another picture, without effect. */
    public final void open(String path) {
        // setProgress here triggers onProgressChanged, which does nothing, so opening a picture
        // starts no filtering.
        this.path = path;
        this.effect = null;
        brightnessBar.setProgress(50);
        contrastBar.setProgress(50);
        saturationBar.setProgress(50);
    }

    @Override
    public final PixelBuffer apply(PixelBuffer buffer) {
        if (effect != null) {
            buffer = effect.apply(buffer);
        }
        // The filter is skipped when both bars sit at 50. A brightness of 75 gives (75-50)/100 =
        // 0.25, and a contrast of 100 gives (100-50)/50 = 1.0.
        if (brightnessBar.getProgress() != 50 || contrastBar.getProgress() != 50) {
            BrightnessContrastFilter filter = new BrightnessContrastFilter();
            filter.brightness = (brightnessBar.getProgress() - 50) / 100.0f;
            filter.contrast = (contrastBar.getProgress() - 50) / 50.0f;
            buffer = filter.apply(buffer);
        }
        // A saturation of 25 gives (25-50)/50 = -0.5.
        if (saturationBar.getProgress() != 50) {
            SaturationFilter filter = new SaturationFilter();
            filter.amount = (saturationBar.getProgress() - 50) / 50.0f;
            buffer = filter.apply(buffer);
        }
        return buffer;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((FilmEffectAdapter) parent.getAdapter()).setSelected(position);
        // Every item of the effect list must be a Filter for this cast to succeed.
        effect = (Filter) parent.getItemAtPosition(position);
        new Thread(new FilterTask(this, this)).start();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Filtering runs only when the finger lifts, not on each progress step.
        new Thread(new FilterTask(this, this)).start();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }
}
