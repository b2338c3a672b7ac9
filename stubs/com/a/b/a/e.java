/* Stand-in for the outside request packet of the LBS service (a named-attribute packet in the tag/type/value format); hands the attributes on to tars-core. */
package com.a.b.a;

import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.rpc.protocol.tup.UniAttribute;
import java.nio.ByteBuffer;
import java.util.HashMap;

public class e extends UniAttribute {
	private int requestId;
	private String servantName = "";
	private String funcName = "";

	public void setRequestId(int id) {
		requestId = id;
	}

	public void setServantName(String name) {
		servantName = name;
	}

	public void setFuncName(String name) {
		funcName = name;
	}

	/** Length, then the request: version 2, type 0, message 0, id, servant, function, attributes, timeout 0, context, status. */
	@Override
	public byte[] encode() {
		TarsOutputStream out = new TarsOutputStream();
		out.setServerEncoding(getEncodeName());
		out.write((short) 2, 1);
		out.write((byte) 0, 2);
		out.write(0, 3);
		out.write(requestId, 4);
		out.write(servantName, 5);
		out.write(funcName, 6);
		out.write(super.encode(), 7);
		out.write(0, 8);
		out.write(new HashMap<String, String>(), 9);
		out.write(new HashMap<String, String>(), 10);
		byte[] body = out.toByteArray();
		return ByteBuffer.allocate(body.length + 4).putInt(body.length + 4).put(body).array();
	}
}
