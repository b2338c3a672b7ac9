/*
 * One page of items plus its position, pageNo of totalPage; both default to 1 for a single-page
 * result.
 */
package cc.lordalin.model;

import java.util.ArrayList;

/**
 * One page of VideoItems from a site.
 */
public class PageResult extends ArrayList {
	private static final long serialVersionUID = 1L;
	public int pageNo = 1;
	public int totalPage = 1;
	public SiteDisplayMode displayMode;
	public String sourceName;

	public int getCount() {
		return size();
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getTotalPage() {
		return totalPage;
	}
}
