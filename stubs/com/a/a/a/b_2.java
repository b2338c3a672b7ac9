/* Stand-in for the outside serializer's field equality (arrays by content). */
package com.a.a.a;

import java.util.Objects;

public final class b_2 {
	public static boolean a(boolean x, boolean y) {
		return x == y;
	}

	public static boolean a(long x, long y) {
		return x == y;
	}

	public static boolean a(float x, float y) {
		return x == y;
	}

	public static boolean a(Object x, Object y) {
		return Objects.deepEquals(x, y);
	}
}
