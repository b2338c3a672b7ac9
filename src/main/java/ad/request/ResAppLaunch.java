package ad.request;

/**
 * Only code (number 0) is read with true. Numbers 1 to 3 are read with false.
 */
public final class ResAppLaunch extends com.a.a.a.f
{
  // Template instances handed to the reader for nested structs.
  static AppSettings cacheAppSettings;
  static SysSettings cacheSysSettings;
  public byte code = 0;
  public SysSettings sysSettings = null;
  public AppSettings appSettings = null;
  public String sid = "";

  public ResAppLaunch()
  {
    // These self-assignments keep the declared defaults: code 0, both settings null, sid empty.
    this.code = this.code;
    this.sysSettings = this.sysSettings;
    this.appSettings = this.appSettings;
    this.sid = this.sid;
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
      // With assertions disabled, this exception leaves copy null and clone returns null.
      assert (false);
    }
    return copy;
  }

  public final void display(StringBuilder builder, int level)
  {
    com.a.a.a.h displayer = new com.a.a.a.h(builder, level);
    displayer.a(this.code, "code");
    displayer.a(this.sysSettings, "sysSettings");
    displayer.a(this.appSettings, "appSettings");
    displayer.a(this.sid, "sid");
  }

  public final boolean equals(Object obj)
  {
    // Callers must pass a non-null ResAppLaunch, because the cast runs before any field is
    // compared.
    ResAppLaunch other = (ResAppLaunch)obj;
    return (com.a.a.a.b_2.a(this.code, other.code)) && (com.a.a.a.b_2.a(this.sysSettings, other.sysSettings)) && (com.a.a.a.b_2.a(this.appSettings, other.appSettings)) && (com.a.a.a.b_2.a(this.sid, other.sid));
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

  public final void readFrom(com.a.a.a.c input)
  {
    this.code = input.a(this.code, 0, true);
    // The template is created on the first readFrom and kept in a static field, so every later
    // read on any instance reuses it.
    if (cacheSysSettings == null)
      cacheSysSettings = new SysSettings();
    this.sysSettings = ((SysSettings)input.b(cacheSysSettings, 1, false));
    if (cacheAppSettings == null)
      cacheAppSettings = new AppSettings();
    this.appSettings = ((AppSettings)input.b(cacheAppSettings, 2, false));
    this.sid = input.b(3, false);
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

  public final void writeTo(com.a.a.a.a_2 output)
  {
    output.a(this.code, 0);
    // Null fields are skipped rather than written. Each skipped number is one that readFrom reads
    // with false, while code is a primitive and is always written.
    if (this.sysSettings != null)
      output.a(this.sysSettings, 1);
    if (this.appSettings != null)
      output.a(this.appSettings, 2);
    if (this.sid != null)
      output.a(this.sid, 3);
  }
}
