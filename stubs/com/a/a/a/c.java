/* Stand-in for the outside serializer's input stream (tag/type/value format, UTF-8 strings); hands the work on to tars-core. */
package com.a.a.a;

import com.qq.tars.protocol.tars.TarsInputStream;

public class c {
	private final TarsInputStream in;

	public c(byte[] data) {
		this(new TarsInputStream(data));
		in.setServerEncoding("UTF-8");
	}

	c(TarsInputStream in) {
		this.in = in;
	}

	public boolean a(int tag, boolean req) {
		return in.read(false, tag, req);
	}

	public byte a(byte def, int tag, boolean req) {
		return in.read(def, tag, req);
	}

	public short a(short def, int tag, boolean req) {
		return in.read(def, tag, req);
	}

	public int a(int def, int tag, boolean req) {
		return in.read(def, tag, req);
	}

	public long a(long def, int tag, boolean req) {
		return in.read(def, tag, req);
	}

	public float a(float def, int tag, boolean req) {
		return in.read(def, tag, req);
	}

	/** A new list or map whose elements take the types of the sample's first element or entry. */
	public Object a(Object proto, int tag, boolean req) {
		return in.read(proto, tag, req);
	}

	public String b(int tag, boolean req) {
		return in.readString(tag, req);
	}

	/** A new instance of the sample's class. */
	public f b(f proto, int tag, boolean req) {
		return (f) in.read((com.qq.tars.protocol.tars.TarsStructBase) proto, tag, req);
	}

	public byte[] c(int tag, boolean req) {
		return in.read(new byte[1], tag, req);
	}
}
