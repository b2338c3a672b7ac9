package ad.request;

import com.a.a.a.a_2;
import com.a.a.a.b_2;
import com.a.a.a.c;
import com.a.a.a.f;
import com.a.a.a.h;

/**
 * Result of an ad-play report: a byte code at 0 and a session id at 1, numbered the same in
 * readFrom and writeTo.
 */
public final class ResReportAdPlayInfo extends f
{

    public ResReportAdPlayInfo()
    {
        code = 0;
        sid = "";
        code = code;
        sid = sid;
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
        h displayer = new h(builder, level);
        displayer.a(code, "code");
        displayer.a(sid, "sid");
    }

    public final boolean equals(Object obj)
    {
        ResReportAdPlayInfo other = (ResReportAdPlayInfo)obj;
        return b_2.a(code, other.code) && b_2.a(sid, other.sid);
    }

    public final byte getCode()
    {
        return code;
    }

    public final String getSid()
    {
        return sid;
    }

    public final void readFrom(c input)
    {
        code = input.a(code, 0, true);
        sid = input.b(1, false);
    }

    public final void setCode(byte value)
    {
        code = value;
    }

    public final void setSid(String value)
    {
        sid = value;
    }

    public final void writeTo(a_2 output)
    {
        output.a(code, 0);
        // sid starts as an empty string, which is still written. Only a null sid is left out,
        // matching the false passed when reading it.
        if (sid != null)
            output.a(sid, 1);
    }

    public byte code;
    public String sid;
}
