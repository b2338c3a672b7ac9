/*
 * Holds a banner's width, height, position name and a byte flag, and converts them to and from the
 * Tars tagged binary format. writeTo emits tags 0 to 3 and readFrom reads the same four tags back,
 * all marked required. The tag numbers, not the field order in the class, fix the wire layout, so
 * both methods must change together. The request structs in this package embed it as an optional
 * nested field.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class BannerInfo extends TarsStructBase implements Cloneable
{
  public int width = 0;
  public int height = 0;
  public String positionName = "";
  /**
   * Starts at 1 rather than 0, unlike the other numeric fields, so a new instance carries 1 until
   * it is set or read.
   */
  public byte visiable = 1;

  public BannerInfo()
  {
    // width and height stay 0, positionName stays empty and visiable stays 1.
  }

  public BannerInfo(int width, int height, String positionName, byte visiable)
  {
    this.width = width;
    this.height = height;
    this.positionName = positionName;
    this.visiable = visiable;
  }

  public final String className()
  {
    return "MobWin.BannerInfo";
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
      // If super.clone throws, this assert fires only when assertions are enabled; otherwise the
      // method returns null.
      assert (false);
    }
    return copy;
  }

  public final void display(StringBuilder builder, int level)
  {
    // The labels are display text only; encoding depends on the tag numbers alone.
    TarsDisplayer displayer = new TarsDisplayer(builder, level);
    displayer.display(this.width, "width");
    displayer.display(this.height, "height");
    displayer.display(this.positionName, "positionName");
    displayer.display(this.visiable, "visiable");
  }

  public final boolean equals(Object obj)
  {
    BannerInfo other = (BannerInfo)obj;
    return (TarsUtil.equals(this.width, other.width)) && (TarsUtil.equals(this.height, other.height)) && (TarsUtil.equals(this.positionName, other.positionName)) && (TarsUtil.equals(this.visiable, other.visiable));
  }

  public final int getHeight()
  {
    return this.height;
  }

  public final String getPositionName()
  {
    return this.positionName;
  }

  public final byte getVisiable()
  {
    return this.visiable;
  }

  public final int getWidth()
  {
    return this.width;
  }

  // Fields are read by tag; the flag marks the required ones.
  public final void readFrom(TarsInputStream input)
  {
    // Each numeric read passes the field's current value as its fallback; with the flag true, the
    // tag must still be present.
    this.width = input.read(this.width, 0, true);
    this.height = input.read(this.height, 1, true);
    // String reads take no fallback argument, unlike the numeric reads around them.
    this.positionName = input.readString(2, true);
    this.visiable = input.read(this.visiable, 3, true);
  }

  public final void setHeight(int height)
  {
    this.height = height;
  }

  public final void setPositionName(String positionName)
  {
    this.positionName = positionName;
  }

  public final void setVisiable(byte visiable)
  {
    this.visiable = visiable;
  }

  public final void setWidth(int width)
  {
    this.width = width;
  }

  public final void writeTo(TarsOutputStream output)
  {
    // The tags written here must match readFrom's tags 0 to 3 one for one.
    output.write(this.width, 0);
    output.write(this.height, 1);
    output.write(this.positionName, 2);
    output.write(this.visiable, 3);
  }
}
