/*
 * Carries a modified flag, a version, an int-keyed map of icons, a resource directory string,
 * three int limits, a float ratio and a string-to-string banner map under Tars tags 1 to 9. Only
 * tag 1 is required when decoding; optional scalars fall back to their current values, and the
 * maps are decoded using static sample maps that fix their key and value types. readFrom stores
 * each result through the matching setter, and writeTo writes the same tags, skipping the two maps
 * and the directory string when they are null.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;
import java.util.HashMap;
import java.util.Map;

public final class SysSettings extends TarsStructBase implements Cloneable
{
  public boolean isModified;
  public long latestVersion;
  /**
   * Raw Map; decoding fills it with Integer keys and String values, the types of the sample entry
   * used in readFrom.
   */
  public Map effectiveIcons;
  public String embedBrowserResDirUrl;
  public int maxAdViews;
  public int resClearInterval;
  public int level;
  public float minDisplayRatio;
  /**
   * Raw Map; decoding fills it with String keys and String values, following its sample entry in
   * readFrom.
   */
  public Map bannerResMap;
  // Sample maps that tell the reader the key and value types of the decoded maps
  static Map cacheEffectiveIcons;
  static Map cacheBannerResMap;

  public SysSettings()
  {
    this.isModified = false;

    this.latestVersion = 0L;

    this.effectiveIcons = null;

    this.embedBrowserResDirUrl = "";

    this.maxAdViews = 0;

    this.resClearInterval = 0;

    this.level = 0;

    this.minDisplayRatio = 0.0F;

    this.bannerResMap = null;
  }

  public SysSettings(boolean isModified, long latestVersion, Map effectiveIcons, String embedBrowserResDirUrl, int maxAdViews, int resClearInterval, int level, float minDisplayRatio, Map bannerResMap) {
    this.isModified = isModified;
    this.latestVersion = latestVersion;
    this.effectiveIcons = effectiveIcons;
    this.embedBrowserResDirUrl = embedBrowserResDirUrl;
    this.maxAdViews = maxAdViews;
    this.resClearInterval = resClearInterval;
    this.level = level;
    this.minDisplayRatio = minDisplayRatio;
    this.bannerResMap = bannerResMap;
  }

  public final String className()
  {
    return "MobWin.SysSettings";
  }

  @Override
  public final Object clone() {
    Object copy = null;
    try
    {
      // The copy is shallow, so both maps are shared with the original and a put through either
      // object is seen by both.
      copy = super.clone();
    } catch (CloneNotSupportedException e) {
      assert false;
    }
    return copy;
  }

  @Override
  public final void display(StringBuilder builder, int indent) {
    TarsDisplayer displayer = new TarsDisplayer(builder, indent);

    displayer.display(this.isModified, "isModified");
    displayer.display(this.latestVersion, "latestVersion");
    displayer.display(this.effectiveIcons, "effectiveIcons");
    displayer.display(this.embedBrowserResDirUrl, "embedBrowserResDirUrl");
    // The display label is in capitals, unlike the field name, so search display output for that
    // label.
    displayer.display(this.maxAdViews, "MAXADVIEWS");
    displayer.display(this.resClearInterval, "resClearInterval");
    displayer.display(this.level, "level");
    displayer.display(this.minDisplayRatio, "minDisplayRatio");
    displayer.display(this.bannerResMap, "bannerResMap");
  }

  @Override
  public final boolean equals(Object other) {
    SysSettings that = (SysSettings)other;

    return (TarsUtil.equals(this.isModified, that.isModified)) && (TarsUtil.equals(this.latestVersion, that.latestVersion)) && (TarsUtil.equals(this.effectiveIcons, that.effectiveIcons)) && (TarsUtil.equals(this.embedBrowserResDirUrl, that.embedBrowserResDirUrl)) && (TarsUtil.equals(this.maxAdViews, that.maxAdViews)) && (TarsUtil.equals(this.resClearInterval, that.resClearInterval)) && (TarsUtil.equals(this.level, that.level)) && (TarsUtil.equals(this.minDisplayRatio, that.minDisplayRatio)) && (TarsUtil.equals(this.bannerResMap, that.bannerResMap));
  }

  public final Map getEffectiveIcons()
  {
    return this.effectiveIcons;
  }

  public final String getEmbedBrowserResDirUrl() {
    return this.embedBrowserResDirUrl;
  }

  public final int getMaxAdViews() {
    return this.maxAdViews;
  }

  public final int getResClearInterval() {
    return this.resClearInterval;
  }

  public final boolean getIsModified() {
    return this.isModified;
  }

  public final long getLatestVersion() {
    return this.latestVersion;
  }

  public final int getLevel() {
    return this.level;
  }

  public final float getMinDisplayRatio() {
    return this.minDisplayRatio;
  }

  public final Map getBannerResMap() {
    return this.bannerResMap;
  }

  @Override
  public final void readFrom(TarsInputStream input) {
    // Tag 1 is required, so a missing modified flag makes the reader fail; the false argument only
    // picks the boolean overload.
    this.isModified = input.read(false, 1, true);
    this.latestVersion = input.read(this.latestVersion, 2, false);

    // The sample map is built once, with one entry whose key and value types tell the reader to
    // decode Integer keys and String values; the reader uses that entry only for its types.
    if (cacheEffectiveIcons == null) {
      cacheEffectiveIcons = new HashMap();
      cacheEffectiveIcons.put(Integer.valueOf(0), "");
    }
    // Tag 3 is optional, so input without the icons map still decodes.
    setEffectiveIcons((Map)input.read(cacheEffectiveIcons, 3, false));
    setEmbedBrowserResDirUrl(input.readString(4, false));
    // Tags 5 to 8 fall back to the current values; decoding into a fresh object without tag 5
    // leaves maxAdViews at 0.
    setMaxAdViews(input.read(this.maxAdViews, 5, false));
    setResClearInterval(input.read(this.resClearInterval, 6, false));
    setLevel(input.read(this.level, 7, false));
    setMinDisplayRatio(input.read(this.minDisplayRatio, 8, false));

    if (cacheBannerResMap == null) {
      // The banner sample entry has a String key and a String value, so tag 9 decodes as a
      // string-to-string map.
      cacheBannerResMap = new HashMap();
      cacheBannerResMap.put("", "");
    }
    setBannerResMap((Map)input.read(cacheBannerResMap, 9, false));
  }

  public final void setEffectiveIcons(Map effectiveIcons)
  {
    this.effectiveIcons = effectiveIcons;
  }

  public final void setEmbedBrowserResDirUrl(String embedBrowserResDirUrl) {
    this.embedBrowserResDirUrl = embedBrowserResDirUrl;
  }

  public final void setMaxAdViews(int maxAdViews) {
    this.maxAdViews = maxAdViews;
  }

  public final void setResClearInterval(int resClearInterval) {
    this.resClearInterval = resClearInterval;
  }

  public final void setIsModified(boolean isModified)
  {
    this.isModified = isModified;
  }

  public final void setLatestVersion(long latestVersion) {
    this.latestVersion = latestVersion;
  }

  public final void setLevel(int level) {
    this.level = level;
  }

  public final void setMinDisplayRatio(float minDisplayRatio) {
    this.minDisplayRatio = minDisplayRatio;
  }

  public final void setBannerResMap(Map bannerResMap) {
    this.bannerResMap = bannerResMap;
  }

  @Override
  public final void writeTo(TarsOutputStream output) {
    output.write(this.isModified, 1);
    output.write(this.latestVersion, 2);

    // A null map or directory string is omitted, leaving the tag absent, which readFrom accepts
    // because tags 3, 4 and 9 are optional.
    if (this.effectiveIcons != null) {
      output.write(this.effectiveIcons, 3);
    }

    if (this.embedBrowserResDirUrl != null) {
      output.write(this.embedBrowserResDirUrl, 4);
    }
    // The int and float fields are always written, so the receiver gets tags 5 to 8 even when they
    // hold 0.
    output.write(this.maxAdViews, 5);
    output.write(this.resClearInterval, 6);
    output.write(this.level, 7);
    output.write(this.minDisplayRatio, 8);

    if (this.bannerResMap != null)
      output.write(this.bannerResMap, 9);
  }
}
