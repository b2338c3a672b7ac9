/*
 * Receives ad clicks, successful ad loads and load failures with a reason code.
 */
package com.tencent.mobwin;

public interface AdListener2 {
    
 public abstract void onAdClick();

 public abstract void onReceiveAd();

 public abstract void onReceiveFailed(int reason);

}
