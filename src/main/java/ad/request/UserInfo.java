/*
 * Describes the requesting device and user for Tars encoding. The imei, os, brand and model
 * strings, the screen size and the network type are required at tags 0 to 6. Everything from
 * phone_number through dm is optional, at tags 7 to 17. readFrom reads each tag in ascending order
 * and passes each numeric field's current value as its fallback, while writeTo writes the same
 * tags. writeTo null-checks only the optional strings; the optional numbers at tags 7 and 14 to 17
 * are written every time.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class UserInfo extends TarsStructBase implements Cloneable
{
  static int cache_net_type;
  public String imei = "";
  public String os = "";
  public String brand = "";
  public String model = "";
  /**
   * Screen sizes are shorts, so they are limited to -32768 through 32767.
   */
  public short screen_x = 0;
  public short screen_y = 0;
  public int net_type = 0;
  /**
   * This field is a long that is optional on read but always written, even when it is 0.
   */
  public long phone_number = 0L;
  public String imsi = "";
  public String ip = "";
  public String mac = "";
  public String language = "";
  public String meid = "";
  public String manufacturer = "";
  /**
   * These three byte fields default to 0. Each is optional on read and always written.
   */
  public byte tel_support = 0;
  public byte wifi_support = 0;
  public byte lwp_support = 0;
  /**
   * This field defaults to 160, not 0. Because tag 17 is optional and readFrom passes the current
   * value as its fallback, a fresh instance decoded from a stream without tag 17 keeps dm at 160.
   */
  public short dm = 160;

  public UserInfo()
  {
    // The initializers stay in effect: strings stay empty rather than
    // null, numbers stay 0 and dm stays 160.
  }

  /**
   * Each argument is stored as given. A null for imei, os, brand or model stays null, and writeTo
   * has no null check for tags 0 to 3.
   */
  public UserInfo(String imei, String os, String brand, String model, short screen_x, short screen_y, int net_type, long phone_number, String imsi, String ip, String mac, String language, String meid, String manufacturer, byte tel_support, byte wifi_support, byte lwp_support, short dm)
  {
    this.imei = imei;
    this.os = os;
    this.brand = brand;
    this.model = model;
    this.screen_x = screen_x;
    this.screen_y = screen_y;
    this.net_type = net_type;
    this.phone_number = phone_number;
    this.imsi = imsi;
    this.ip = ip;
    this.mac = mac;
    this.language = language;
    this.meid = meid;
    this.manufacturer = manufacturer;
    this.tel_support = tel_support;
    this.wifi_support = wifi_support;
    this.lwp_support = lwp_support;
    this.dm = dm;
  }

  public final String className()
  {
    return "MobWin.UserInfo";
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
      // If super.clone throws, null is returned unless assertions are enabled.
      assert (false);
    }
    return copy;
  }

  public final void display(StringBuilder builder, int level)
  {
    TarsDisplayer displayer = new TarsDisplayer(builder, level);
    // Labels match the field names here, but encoding uses the tags alone.
    displayer.display(this.imei, "imei");
    displayer.display(this.os, "os");
    displayer.display(this.brand, "brand");
    displayer.display(this.model, "model");
    displayer.display(this.screen_x, "screen_x");
    displayer.display(this.screen_y, "screen_y");
    displayer.display(this.net_type, "net_type");
    displayer.display(this.phone_number, "phone_number");
    displayer.display(this.imsi, "imsi");
    displayer.display(this.ip, "ip");
    displayer.display(this.mac, "mac");
    displayer.display(this.language, "language");
    displayer.display(this.meid, "meid");
    displayer.display(this.manufacturer, "manufacturer");
    displayer.display(this.tel_support, "tel_support");
    displayer.display(this.wifi_support, "wifi_support");
    displayer.display(this.lwp_support, "lwp_support");
    displayer.display(this.dm, "dm");
  }

  public final boolean equals(Object obj)
  {
    UserInfo other = (UserInfo)obj;
    return (TarsUtil.equals(this.imei, other.imei)) && (TarsUtil.equals(this.os, other.os)) && (TarsUtil.equals(this.brand, other.brand)) && (TarsUtil.equals(this.model, other.model)) && (TarsUtil.equals(this.screen_x, other.screen_x)) && (TarsUtil.equals(this.screen_y, other.screen_y)) && (TarsUtil.equals(this.net_type, other.net_type)) && (TarsUtil.equals(this.phone_number, other.phone_number)) && (TarsUtil.equals(this.imsi, other.imsi)) && (TarsUtil.equals(this.ip, other.ip)) && (TarsUtil.equals(this.mac, other.mac)) && (TarsUtil.equals(this.language, other.language)) && (TarsUtil.equals(this.meid, other.meid)) && (TarsUtil.equals(this.manufacturer, other.manufacturer)) && (TarsUtil.equals(this.tel_support, other.tel_support)) && (TarsUtil.equals(this.wifi_support, other.wifi_support)) && (TarsUtil.equals(this.lwp_support, other.lwp_support)) && (TarsUtil.equals(this.dm, other.dm));
  }

  public final String getBrand()
  {
    return this.brand;
  }

  public final short getDm()
  {
    return this.dm;
  }

  public final String getImei()
  {
    return this.imei;
  }

  public final String getImsi()
  {
    return this.imsi;
  }

  public final String getIp()
  {
    return this.ip;
  }

  public final String getLanguage()
  {
    return this.language;
  }

  public final byte getLwp_support()
  {
    return this.lwp_support;
  }

  public final String getMac()
  {
    return this.mac;
  }

  public final String getManufacturer()
  {
    return this.manufacturer;
  }

  public final String getMeid()
  {
    return this.meid;
  }

  public final String getModel()
  {
    return this.model;
  }

  public final int getNet_type()
  {
    return this.net_type;
  }

  public final String getOs()
  {
    return this.os;
  }

  public final long getPhone_number()
  {
    return this.phone_number;
  }

  public final short getScreen_x()
  {
    return this.screen_x;
  }

  public final short getScreen_y()
  {
    return this.screen_y;
  }

  public final byte getTel_support()
  {
    return this.tel_support;
  }

  public final byte getWifi_support()
  {
    return this.wifi_support;
  }

  public final void readFrom(TarsInputStream input)
  {
    // The required strings come first. If a later required tag is missing, the decode fails after
    // the earlier fields have already been overwritten, so the instance is left partly updated.
    this.imei = input.readString(0, true);
    this.os = input.readString(1, true);
    this.brand = input.readString(2, true);
    this.model = input.readString(3, true);
    // The screen and network reads pass the current values as fallbacks, yet the true flag still
    // demands tags 4 to 6.
    this.screen_x = input.read(this.screen_x, 4, true);
    this.screen_y = input.read(this.screen_y, 5, true);
    this.net_type = input.read(this.net_type, 6, true);
    // From tag 7 on, every read is optional, so a minimal stream needs only tags 0 to 6.
    this.phone_number = input.read(this.phone_number, 7, false);
    this.imsi = input.readString(8, false);
    this.ip = input.readString(9, false);
    this.mac = input.readString(10, false);
    this.language = input.readString(11, false);
    this.meid = input.readString(12, false);
    this.manufacturer = input.readString(13, false);
    // With a stream that lacks tags 14 to 16, the byte flags keep their current values, which are
    // 0 on a fresh instance.
    this.tel_support = input.read(this.tel_support, 14, false);
    this.wifi_support = input.read(this.wifi_support, 15, false);
    this.lwp_support = input.read(this.lwp_support, 16, false);
    this.dm = input.read(this.dm, 17, false);
  }

  public final void setBrand(String brand)
  {
    this.brand = brand;
  }

  public final void setDm(short dm)
  {
    this.dm = dm;
  }

  public final void setImei(String imei)
  {
    this.imei = imei;
  }

  public final void setImsi(String imsi)
  {
    this.imsi = imsi;
  }

  public final void setIp(String ip)
  {
    this.ip = ip;
  }

  public final void setLanguage(String language)
  {
    this.language = language;
  }

  public final void setLwp_support(byte lwp_support)
  {
    this.lwp_support = lwp_support;
  }

  public final void setMac(String mac)
  {
    this.mac = mac;
  }

  public final void setManufacturer(String manufacturer)
  {
    this.manufacturer = manufacturer;
  }

  public final void setMeid(String meid)
  {
    this.meid = meid;
  }

  public final void setModel(String model)
  {
    this.model = model;
  }

  public final void setNet_type(int net_type)
  {
    this.net_type = net_type;
  }

  public final void setOs(String os)
  {
    this.os = os;
  }

  public final void setPhone_number(long phone_number)
  {
    this.phone_number = phone_number;
  }

  public final void setScreen_x(short screen_x)
  {
    this.screen_x = screen_x;
  }

  public final void setScreen_y(short screen_y)
  {
    this.screen_y = screen_y;
  }

  public final void setTel_support(byte tel_support)
  {
    this.tel_support = tel_support;
  }

  public final void setWifi_support(byte wifi_support)
  {
    this.wifi_support = wifi_support;
  }

  public final void writeTo(TarsOutputStream output)
  {
    // Tags 0 to 6 are written unconditionally, matching the required reads.
    output.write(this.imei, 0);
    output.write(this.os, 1);
    output.write(this.brand, 2);
    output.write(this.model, 3);
    output.write(this.screen_x, 4);
    output.write(this.screen_y, 5);
    output.write(this.net_type, 6);
    // phone_number is a primitive, so it is always written, and a 0 is sent rather than left out.
    output.write(this.phone_number, 7);
    // The optional strings at tags 8 to 13 are skipped when null, so the reader sees those tags as
    // absent.
    if (this.imsi != null)
      output.write(this.imsi, 8);
    if (this.ip != null)
      output.write(this.ip, 9);
    if (this.mac != null)
      output.write(this.mac, 10);
    if (this.language != null)
      output.write(this.language, 11);
    if (this.meid != null)
      output.write(this.meid, 12);
    if (this.manufacturer != null)
      output.write(this.manufacturer, 13);
    // The byte flags and dm are always written, so a receiver gets 160 for dm unless it was
    // changed.
    output.write(this.tel_support, 14);
    output.write(this.wifi_support, 15);
    output.write(this.lwp_support, 16);
    output.write(this.dm, 17);
  }
}
