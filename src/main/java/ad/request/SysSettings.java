package ad.request;

import com.a.a.a.a_2;
import com.a.a.a.c;
import com.a.a.a.f;
import com.a.a.a.h;
import java.util.HashMap;
import java.util.Map;

/**
 * Tags run from 1 to 9. The two maps and embedBrowserResDirUrl are written only when non-null, and
 * every primitive field is always written.
 */
public final class SysSettings extends f
{
  public boolean isModified;
  public long latestVersion;
  public Map effectiveIcons;
  public String embedBrowserResDirUrl;
  public int maxAdViews;
  public int resClearInterval;
  public int level;
  public float minDisplayRatio;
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
    this.isModified = this.isModified;
    this.latestVersion = this.latestVersion;
    this.effectiveIcons = this.effectiveIcons;
    this.embedBrowserResDirUrl = this.embedBrowserResDirUrl;
    this.maxAdViews = this.maxAdViews;
    this.resClearInterval = this.resClearInterval;
    this.level = this.level;
    this.minDisplayRatio = this.minDisplayRatio;
    this.bannerResMap = this.bannerResMap;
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
      copy = super.clone();
    } catch (CloneNotSupportedException e) {
      assert false;
    }
    return copy;
  }

  @Override
  public final void display(StringBuilder builder, int indent) {
    h displayer = new h(builder, indent);

    displayer.a(this.isModified, "isModified");
    displayer.a(this.latestVersion, "latestVersion");
    displayer.a(this.effectiveIcons, "effectiveIcons");
    displayer.a(this.embedBrowserResDirUrl, "embedBrowserResDirUrl");
    // The label printed for maxAdViews is "MAXADVIEWS", not the field name, so displayed output
    // must be searched under that label.
    displayer.a(this.maxAdViews, "MAXADVIEWS");
    displayer.a(this.resClearInterval, "resClearInterval");
    displayer.a(this.level, "level");
    displayer.a(this.minDisplayRatio, "minDisplayRatio");
    displayer.a(this.bannerResMap, "bannerResMap");
  }

  @Override
  public final boolean equals(Object other) {
    SysSettings that = (SysSettings)other;

    return (com.a.a.a.b_2.a(this.isModified, that.isModified)) && (com.a.a.a.b_2.a(this.latestVersion, that.latestVersion)) && (com.a.a.a.b_2.a(this.effectiveIcons, that.effectiveIcons)) && (com.a.a.a.b_2.a(this.embedBrowserResDirUrl, that.embedBrowserResDirUrl)) && (com.a.a.a.b_2.a(this.maxAdViews, that.maxAdViews)) && (com.a.a.a.b_2.a(this.resClearInterval, that.resClearInterval)) && (com.a.a.a.b_2.a(this.level, that.level)) && (com.a.a.a.b_2.a(this.minDisplayRatio, that.minDisplayRatio)) && (com.a.a.a.b_2.a(this.bannerResMap, that.bannerResMap));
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
  public final void readFrom(c input) {
    // Only isModified is read with true. Tags 2 to 9 are all read with false.
    this.isModified = input.a(1, true);
    this.latestVersion = input.a(this.latestVersion, 2, false);

    // This sample is built on the first readFrom and shared by all instances. Its single entry has
    // an Integer key and a String value, so it must change together with the types stored in
    // effectiveIcons.
    if (cacheEffectiveIcons == null) {
      cacheEffectiveIcons = new HashMap();
      cacheEffectiveIcons.put(Integer.valueOf(0), "");
    }
    // From here on, each value goes through its setter. The setters shown only assign the field,
    // so this has the same effect as direct assignment.
    setEffectiveIcons((Map)input.a((Object)cacheEffectiveIcons, 3, false));
    setEmbedBrowserResDirUrl(input.b(4, false));
    setMaxAdViews(input.a(this.maxAdViews, 5, false));
    setResClearInterval(input.a(this.resClearInterval, 6, false));
    setLevel(input.a(this.level, 7, false));
    setMinDisplayRatio(input.a(this.minDisplayRatio, 8, false));

    // Same pattern, but this sample entry has a String key and a String value, matching
    // bannerResMap.
    if (cacheBannerResMap == null) {
      cacheBannerResMap = new HashMap();
      cacheBannerResMap.put("", "");
    }
    setBannerResMap((Map)input.a((Object)cacheBannerResMap, 9, false));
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
  public final void writeTo(a_2 output) {
    output.a(this.isModified, 1);
    output.a(this.latestVersion, 2);

    if (this.effectiveIcons != null) {
      output.a(this.effectiveIcons, 3);
    }

    // embedBrowserResDirUrl starts as an empty string, but the setter can make it null, and then
    // tag 4 is left out.
    if (this.embedBrowserResDirUrl != null) {
      output.a(this.embedBrowserResDirUrl, 4);
    }
    output.a(this.maxAdViews, 5);
    output.a(this.resClearInterval, 6);
    output.a(this.level, 7);
    // minDisplayRatio is written as a float at tag 8, and readFrom reads tag 8 back into the same
    // field.
    output.a(this.minDisplayRatio, 8);

    if (this.bannerResMap != null)
      output.a(this.bannerResMap, 9);
  }
}
