/*
 * Holds a launch response: a required byte code at tag 0, followed by optional system settings,
 * app settings and a sid string at tags 1 to 3. readFrom decodes the two settings structs through
 * static templates that it creates on first use. writeTo always writes tag 0 and writes the rest
 * only when they are non-null. Both methods must keep the same tag numbers.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class ResAppLaunch extends TarsStructBase implements Cloneable
{
  // Template instances handed to the reader for nested structs.
  static AppSettings cacheAppSettings;
  /**
   * Both templates are static and shared by every instance; readFrom creates each one the first
   * time it runs.
   */
  static SysSettings cacheSysSettings;
  /**
   * This is the only required field. Decoding needs tag 0, and writeTo emits it even when the
   * value is 0.
   */
  public byte code = 0;
  public SysSettings sysSettings = null;
  public AppSettings appSettings = null;
  public String sid = "";

  public ResAppLaunch()
  {
    // The declared defaults stay: code 0, both settings null, sid empty.
  }

  public ResAppLaunch(byte code, SysSettings sysSettings, AppSettings appSettings, String sid)
  {
    this.code = code;
    this.sysSettings = sysSettings;
    this.appSettings = appSettings;
    this.sid = sid;
  }

  public final String className()
  {
    return "MobWin.ResAppLaunch";
  }

  public final Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // When super.clone throws, null is returned unless assertions are enabled.
      assert (false);
    }
    return copy;
  }

  public final void display(StringBuilder builder, int level)
  {
    TarsDisplayer displayer = new TarsDisplayer(builder, level);
    displayer.display(this.code, "code");
    displayer.display(this.sysSettings, "sysSettings");
    displayer.display(this.appSettings, "appSettings");
    displayer.display(this.sid, "sid");
  }

  public final boolean equals(Object obj)
  {
    ResAppLaunch other = (ResAppLaunch)obj;
    return (TarsUtil.equals(this.code, other.code)) && (TarsUtil.equals(this.sysSettings, other.sysSettings)) && (TarsUtil.equals(this.appSettings, other.appSettings)) && (TarsUtil.equals(this.sid, other.sid));
  }

  public final AppSettings getAppSettings()
  {
    return this.appSettings;
  }

  public final byte getCode()
  {
    return this.code;
  }

  public final String getSid()
  {
    return this.sid;
  }

  public final SysSettings getSysSettings()
  {
    return this.sysSettings;
  }

  public final void readFrom(TarsInputStream input)
  {
    // The current code is passed as the fallback, but the true flag makes tag 0 mandatory
    // regardless.
    this.code = input.read(this.code, 0, true);
    if (cacheSysSettings == null)
      cacheSysSettings = new SysSettings();
    // The false flag lets a response without settings decode. Only the code is obligatory.
    this.sysSettings = ((SysSettings)input.read(cacheSysSettings, 1, false));
    if (cacheAppSettings == null)
      cacheAppSettings = new AppSettings();
    this.appSettings = ((AppSettings)input.read(cacheAppSettings, 2, false));
    this.sid = input.readString(3, false);
  }

  public final void setAppSettings(AppSettings appSettings)
  {
    this.appSettings = appSettings;
  }

  public final void setCode(byte code)
  {
    this.code = code;
  }

  public final void setSid(String sid)
  {
    this.sid = sid;
  }

  public final void setSysSettings(SysSettings sysSettings)
  {
    this.sysSettings = sysSettings;
  }

  public final void writeTo(TarsOutputStream output)
  {
    output.write(this.code, 0);
    // Each optional field is written only when non-null, so a response built with just a code
    // encodes tag 0 alone.
    if (this.sysSettings != null)
      output.write(this.sysSettings, 1);
    if (this.appSettings != null)
      output.write(this.appSettings, 2);
    if (this.sid != null)
      output.write(this.sid, 3);
  }
}
