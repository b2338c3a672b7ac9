package cc.lordalin.core;

/**
 * Progress callback. total may be -1 when the server sends no content length.
 */
public interface PageLoadListener {
	/**
	 * @param linkUrl 与进度条有关联的连接地址
	 * @param current 当前已处理的数值,比如字符数，收录的条目数等
	 * @param total 总的需要处理的数值，比如总字符数，总条目数等
	 * */
	public void onLoadProgress(String linkUrl, int current, int total);
	
}
