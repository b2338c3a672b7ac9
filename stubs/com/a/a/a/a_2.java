/* Stand-in for the outside serializer's output stream (tag/type/value format); hands the work on to tars-core. */
package com.a.a.a;

import com.qq.tars.protocol.tars.TarsOutputStream;

public class a_2 {
	private final TarsOutputStream out;

	public a_2() {
		this(new TarsOutputStream());
	}

	a_2(TarsOutputStream out) {
		this.out = out;
	}

	public void a(boolean v, int tag) {
		out.write(v, tag);
	}

	/** Every integer type; the smallest form is written. */
	public void a(long v, int tag) {
		out.write(v, tag);
	}

	public void a(float v, int tag) {
		out.write(v, tag);
	}

	/** String, byte[], list, map or struct. */
	public void a(Object v, int tag) {
		out.write(v, tag);
	}

	/** The bytes written so far. */
	public byte[] a() {
		return out.toByteArray();
	}
}
