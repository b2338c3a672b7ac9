/*
 * Four modes for showing a site's video list.
 */
package cc.lordalin.model;

/**
 * 站点视频显示方式
 * 
 * 
 */
public enum SiteDisplayMode
{
	FOST_RECOMMENDED, 
	/**
	 * 搜索视频
	 */
	FOST_SEARCH_VIDEO,
	/**
	 * 搜索专辑
	 */
	FOST_SEARCH_ALBUM,
	/**
	 * 专辑视频
	 */
	FOST_ALBUM_VIDEO;
}
