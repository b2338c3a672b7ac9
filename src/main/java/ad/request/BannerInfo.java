package ad.request;

/**
 * Struct with four numbered fields. readFrom, writeTo, display and equals each list them, so a new
 * field has to be added to all four.
 */
public final class BannerInfo extends com.a.a.a.f
{
  public int width = 0;
  public int height = 0;
  public String positionName = "";
  public byte visiable = 1;

  public BannerInfo()
  {
    // These self-assignments change nothing, so width and height stay 0, positionName stays empty
    // and visiable stays 1.
    this.width = this.width;
    this.height = this.height;
    this.positionName = this.positionName;
    this.visiable = this.visiable;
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
      // With assertions disabled, this exception leaves copy null and clone returns null.
      assert (false);
    }
    return copy;
  }

  public final void display(StringBuilder builder, int level)
  {
    com.a.a.a.h displayer = new com.a.a.a.h(builder, level);
    displayer.a(this.width, "width");
    displayer.a(this.height, "height");
    displayer.a(this.positionName, "positionName");
    displayer.a(this.visiable, "visiable");
  }

  public final boolean equals(Object obj)
  {
    // Callers must pass a non-null BannerInfo, because the cast runs before any field is compared.
    BannerInfo other = (BannerInfo)obj;
    return (com.a.a.a.b_2.a(this.width, other.width)) && (com.a.a.a.b_2.a(this.height, other.height)) && (com.a.a.a.b_2.a(this.positionName, other.positionName)) && (com.a.a.a.b_2.a(this.visiable, other.visiable));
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
  public final void readFrom(com.a.a.a.c input)
  {
    this.width = input.a(this.width, 0, true);
    this.height = input.a(this.height, 1, true);
    this.positionName = input.b(2, true);
    this.visiable = input.a(this.visiable, 3, true);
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

  public final void writeTo(com.a.a.a.a_2 output)
  {
    // Numbers 0 to 3 must match those in readFrom. All four fields are written unconditionally,
    // which matches the true flag on every read.
    output.a(this.width, 0);
    output.a(this.height, 1);
    output.a(this.positionName, 2);
    output.a(this.visiable, 3);
  }
}
