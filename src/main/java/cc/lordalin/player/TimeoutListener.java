/*
 * Declares the one no-argument callback, onTimeout, that DelayedTimeoutCallback implements.
 */
package cc.lordalin.player;

public abstract interface TimeoutListener
{
    public abstract void onTimeout();
}
