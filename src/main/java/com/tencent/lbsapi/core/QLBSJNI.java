/*
 * Loads the native "lbs" library at class load and exposes its encode call.
 */
package com.tencent.lbsapi.core;

public class QLBSJNI {
	
    static {
        System.loadLibrary("lbs");
    }	
	
    public QLBSJNI()
    {
    }

    public native byte[] encode(byte[] in, String auth, String key);
    
}
