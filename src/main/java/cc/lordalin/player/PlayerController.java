package cc.lordalin.player;

import android.widget.Button;

/**
 * Playback controls the player drives: visibility, seeking, source, play state and fullscreen.
 */
public abstract interface PlayerController
{
    public abstract void show();
    public abstract void seekTo(int position);
    public abstract void bindButton(Button button);
    public abstract void setSource(String source);
    public abstract void setPlaying(boolean playing);
    public abstract void hide();
    public abstract void setFullscreen(boolean fullscreen);
}
