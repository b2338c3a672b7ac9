/* Stand-in for the outside serializer's struct base (tag/type/value format); hands the work on to tars-core. */
package com.a.a.a;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;

public abstract class f extends TarsStructBase implements Cloneable {
	public abstract void writeTo(a_2 out);

	public abstract void readFrom(c in);

	public final void writeTo(TarsOutputStream out) {
		writeTo(new a_2(out));
	}

	public final void readFrom(TarsInputStream in) {
		readFrom(new c(in));
	}

	/** This struct's bytes. */
	public byte[] toByteArray() {
		a_2 out = new a_2();
		writeTo(out);
		return out.a();
	}
}
