package cc.drareVik.model;

/** One ad-free entitlement from the app server: the item's GUID, its name and the days left. */
public final class AdEntry {
	public String id;
	public String name;
	public int remainingDays;

	public AdEntry(String id, String name, int remainingDays) {
		this.id = id;
		this.name = name;
		this.remainingDays = remainingDays;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AdEntry && id.equals(((AdEntry) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
