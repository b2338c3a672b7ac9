/*
 * States of a download task; DownloadManager starts only WAITING tasks.
 */
package cc.lordalin.model;

public enum DownloadState {
	WAITING, DOWNLOADING, PAUSED, COMPLETE, ERROR
}
