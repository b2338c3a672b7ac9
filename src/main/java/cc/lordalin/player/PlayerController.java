package cc.lordalin.player;

import android.widget.Button;

/**
 * What the controller's buttons ask of the player: screen size, seeking, play/pause, sending a comment,
 * the comment pools and the comment overlay.
 */
public abstract interface PlayerController
{
    public abstract void toggleFullScreen();
    public abstract void seekTo(int position);
    public abstract void togglePlay(Button button);
    public abstract void sendComment(String text);
    public abstract void showPool1(boolean shown);
    public abstract void toggleComments();
    public abstract void showPool0(boolean shown);
}
