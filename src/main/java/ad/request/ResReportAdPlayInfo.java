/*
 * Holds the reply to a play report: a result code byte and an optional session id. It is encoded
 * for Tars with the code at tag 0 as required and sid at tag 1 as optional. writeTo leaves tag 1
 * out when sid is null, matching the optional read. The other members copy, print and compare the
 * two fields.
 */
package ad.request;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;
import com.qq.tars.protocol.util.TarsDisplayer;
import com.qq.tars.protocol.util.TarsUtil;

public final class ResReportAdPlayInfo extends TarsStructBase implements Cloneable
{

    public ResReportAdPlayInfo()
    {
        code = 0;
        sid = "";
    }

    public ResReportAdPlayInfo(byte resultCode, String sessionId)
    {
        code = 0;
        sid = "";
        code = resultCode;
        sid = sessionId;
    }

    public final String className()
    {
        return "MobWin.ResReportAdPlayInfo";
    }

    public final Object clone()
    {
        Object obj;
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
            return null;
        }
        return obj;
    }

    public final void display(StringBuilder builder, int level)
    {
        TarsDisplayer displayer = new TarsDisplayer(builder, level);
        displayer.display(code, "code");
        displayer.display(sid, "sid");
    }

    public final boolean equals(Object obj)
    {
        ResReportAdPlayInfo other = (ResReportAdPlayInfo)obj;
        return TarsUtil.equals(code, other.code) && TarsUtil.equals(sid, other.sid);
    }

    public final byte getCode()
    {
        return code;
    }

    public final String getSid()
    {
        return sid;
    }

    public final void readFrom(TarsInputStream input)
    {
        // The current code is only a fallback; since tag 0 is required, a stream without it fails
        // to decode.
        code = input.read(code, 0, true);
        sid = input.readString(1, false);
    }

    public final void setCode(byte value)
    {
        code = value;
    }

    public final void setSid(String value)
    {
        sid = value;
    }

    /**
     * Keep tag numbers matched with readFrom; the code is always written.
     */
    public final void writeTo(TarsOutputStream output)
    {
        output.write(code, 0);
        if (sid != null)
            output.write(sid, 1);
    }

    public byte code;
    public String sid;
}
