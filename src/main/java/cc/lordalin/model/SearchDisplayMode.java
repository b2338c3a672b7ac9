/*
 * Four display modes for recommended items, video search, album search and album videos.
 */
package cc.lordalin.model;

public enum SearchDisplayMode
{
  SDM_RECOMMENDED, 
  SDM_SEARCH_VIDEO, 
  SDM_SEARCH_ALBUM, 
  SDM_ALBUM_VIDEO
}
