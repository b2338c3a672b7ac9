/*
 * One ad network entry of the configuration: its network id and type, weight out of 100, rollover
 * priority (ascending) and keys. The natural order is by priority, which is the rollover order.
 */
package com.alvelin.obj;

public class Ration implements Comparable {
	public String nid = "";
	public int type;
	public String name = "";
	public double weight;
	public int priority;
	public boolean testmodel;
	public String key = "";
	public String key2 = "";

	public int compareTo(Object o) {
		int other = ((Ration) o).priority;
		return priority < other ? -1 : priority > other ? 1 : 0;
	}
}
