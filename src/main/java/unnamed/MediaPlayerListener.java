/*
 * Bundles the completion, prepared and seek-complete MediaPlayer callbacks into one listener type.
 */
package unnamed;

import android.media.MediaPlayer;

public abstract interface MediaPlayerListener extends MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener
{
}
