/*
 * Callback that DownloadTask.setState calls only when the state really changes.
 */
package cc.lordalin.model;

public abstract interface DownloadStateListener
{
  public abstract void onStateChanged(DownloadTask task, DownloadState oldState, DownloadState newState);
}
