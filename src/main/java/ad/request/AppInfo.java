/*
 * Holds identity and key strings, version strings, an int mode and three optional trailing strings
 * for an application, as Tars tags 0 to 10. readFrom takes the tags in order, with tags 0 to 7
 * required and 8 to 10 optional. writeTo emits the same tags, always writing the first eight and
 * skipping each optional string that is null. The public fields, getters and setters all touch the
 * same state, so a setter change shows up in the next writeTo.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class AppInfo extends TarsStructBase implements Cloneable
{
  public String app_id;
  public String app_key;
  public String app_name;
  public String app_signature;
  public String app_version;
  public String aux_key;
  public String sdk_version;
  public int app_mode;
  public String app_version_code;
  public String release_channel;
  public String integrateId;
  static int cache_app_mode;

  public AppInfo()
  {
    this.app_id = "";

    this.app_key = "";

    this.app_name = "";

    this.app_signature = "";

    this.app_version = "";

    this.aux_key = "";

    this.sdk_version = "";

    this.app_mode = 0;

    this.app_version_code = "";

    this.release_channel = "";

    this.integrateId = "";
  }

  /**
   * Arguments are taken in tag order, 0 through 10, so the position of each parameter matches its
   * wire tag.
   */
  public AppInfo(String app_id, String app_key, String app_name, String app_signature, String app_version, String aux_key, String sdk_version, int app_mode, String app_version_code, String release_channel, String integrateId) {
    this.app_id = app_id;
    this.app_key = app_key;
    this.app_name = app_name;
    this.app_signature = app_signature;
    this.app_version = app_version;
    this.aux_key = aux_key;
    this.sdk_version = sdk_version;
    this.app_mode = app_mode;
    this.app_version_code = app_version_code;
    this.release_channel = release_channel;
    this.integrateId = integrateId;
  }

  public final String className()
  {
    return "MobWin.AppInfo";
  }

  @Override
  public final Object clone() {
    // The copy is shallow, but every field is a String or an int, so replacing a field on the copy
    // never affects the original.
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
    TarsDisplayer displayer = new TarsDisplayer(builder, indent);

    displayer.display(this.app_id, "app_id");
    displayer.display(this.app_key, "app_key");
    displayer.display(this.app_name, "app_name");
    displayer.display(this.app_signature, "app_signature");
    displayer.display(this.app_version, "app_version");
    displayer.display(this.aux_key, "aux_key");
    displayer.display(this.sdk_version, "sdk_version");
    displayer.display(this.app_mode, "app_mode");
    displayer.display(this.app_version_code, "app_version_code");
    displayer.display(this.release_channel, "release_channel");
    displayer.display(this.integrateId, "integrateId");
  }

  @Override
  public final boolean equals(Object other) {
    // Fields are compared pairwise in tag order, and the chain stops at the first pair that
    // differs.
    AppInfo that = (AppInfo)other;

    return (TarsUtil.equals(this.app_id, that.app_id)) && (TarsUtil.equals(this.app_key, that.app_key)) && (TarsUtil.equals(this.app_name, that.app_name)) && (TarsUtil.equals(this.app_signature, that.app_signature)) && (TarsUtil.equals(this.app_version, that.app_version)) && (TarsUtil.equals(this.aux_key, that.aux_key)) && (TarsUtil.equals(this.sdk_version, that.sdk_version)) && (TarsUtil.equals(this.app_mode, that.app_mode)) && (TarsUtil.equals(this.app_version_code, that.app_version_code)) && (TarsUtil.equals(this.release_channel, that.release_channel)) && (TarsUtil.equals(this.integrateId, that.integrateId));
  }

  public final String getApp_id()
  {
    return this.app_id;
  }

  public final String getApp_key() {
    return this.app_key;
  }

  public final String getApp_name() {
    return this.app_name;
  }

  public final String getApp_signature() {
    return this.app_signature;
  }

  public final String getApp_version() {
    return this.app_version;
  }

  public final String getAux_key() {
    return this.aux_key;
  }

  public final String getSdk_version() {
    return this.sdk_version;
  }

  public final int getApp_mode() {
    return this.app_mode;
  }

  public final String getApp_version_code() {
    return this.app_version_code;
  }

  public final String getRelease_channel() {
    return this.release_channel;
  }

  public final String getIntegrateId() {
    return this.integrateId;
  }

  @Override
  public final void readFrom(TarsInputStream input) {
    // Any of tags 0 to 7 missing from the input makes the reader fail, so a sender must fill every
    // one of them.
    this.app_id = input.readString(0, true);
    this.app_key = input.readString(1, true);
    this.app_name = input.readString(2, true);
    this.app_signature = input.readString(3, true);
    this.app_version = input.readString(4, true);
    this.aux_key = input.readString(5, true);
    this.sdk_version = input.readString(6, true);
    // The current app_mode only picks the int overload; since tag 7 is required it is never
    // returned as a fallback.
    this.app_mode = input.read(this.app_mode, 7, true);
    // Tags 8 to 10 are optional, so input that ends at tag 7 still decodes; whatever the reader
    // returns for an absent optional string replaces the empty-string default.
    this.app_version_code = input.readString(8, false);
    this.release_channel = input.readString(9, false);
    this.integrateId = input.readString(10, false);
  }

  public final void setApp_id(String app_id)
  {
    this.app_id = app_id;
  }

  public final void setApp_key(String app_key) {
    this.app_key = app_key;
  }

  public final void setApp_name(String app_name) {
    this.app_name = app_name;
  }

  public final void setApp_signature(String app_signature) {
    this.app_signature = app_signature;
  }

  public final void setApp_version(String app_version) {
    this.app_version = app_version;
  }

  public final void setAux_key(String aux_key) {
    this.aux_key = aux_key;
  }

  public final void setSdk_version(String sdk_version) {
    this.sdk_version = sdk_version;
  }

  public final void setApp_mode(int app_mode) {
    this.app_mode = app_mode;
  }

  public final void setApp_version_code(String app_version_code) {
    this.app_version_code = app_version_code;
  }

  public final void setRelease_channel(String release_channel) {
    this.release_channel = release_channel;
  }

  public final void setIntegrateId(String integrateId) {
    this.integrateId = integrateId;
  }

  @Override
  public final void writeTo(TarsOutputStream output) {
    // Tags 0 to 6 are written without null checks, so keep these strings non-null before encoding;
    // the default constructor starts them all as empty strings.
    output.write(this.app_id, 0);
    output.write(this.app_key, 1);
    output.write(this.app_name, 2);
    output.write(this.app_signature, 3);
    output.write(this.app_version, 4);
    output.write(this.aux_key, 5);
    output.write(this.sdk_version, 6);
    output.write(this.app_mode, 7);

    // A null optional string is omitted, so the receiver sees that tag as absent rather than as an
    // empty value.
    if (this.app_version_code != null)
      output.write(this.app_version_code, 8);
    if (this.release_channel != null)
      output.write(this.release_channel, 9);
    if (this.integrateId != null)
      output.write(this.integrateId, 10);
  }
}
