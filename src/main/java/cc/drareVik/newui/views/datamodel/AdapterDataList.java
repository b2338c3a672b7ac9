package cc.drareVik.newui.views.datamodel;

import java.util.ArrayList;

/**
 * The rows of a CustomAdapter.
 */
public class AdapterDataList extends ArrayList<AdapterData> {
	private static final long serialVersionUID = 1L;
}
