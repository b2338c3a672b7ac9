/*
 * Holds static values shared across the app, null until assigned, with no synchronization.
 */
package cc.drareVik.model;

import java.util.Vector;

public final class SharedState {
	public static Vector items = null;
	public static Integer count = null;
}
