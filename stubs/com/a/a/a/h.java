/* Stand-in for the outside serializer's displayer; hands the work on to tars-core. */
package com.a.a.a;

import com.qq.tars.protocol.util.TarsDisplayer;

public class h {
	private final TarsDisplayer d;

	public h(StringBuilder sb, int level) {
		d = new TarsDisplayer(sb, level);
	}

	public h a(boolean v, String name) {
		d.display(v, name);
		return this;
	}

	public h a(long v, String name) {
		d.display(v, name);
		return this;
	}

	public h a(float v, String name) {
		d.display(v, name);
		return this;
	}

	public h a(Object v, String name) {
		d.display(v, name);
		return this;
	}
}
