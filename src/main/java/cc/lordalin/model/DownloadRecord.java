/*
 * A download entry read from a tag-delimited string and identified by its title. Equality ignores
 * case in the title, and ordering compares titles. Every field keeps its default when the string
 * is null.
 */
package cc.lordalin.model;

import cc.lordalin.parser.TextUtil;

import java.util.Date;
import java.util.HashMap;

public final class DownloadRecord implements Comparable {
	public DownloadRecord(String serializedStr){
		if(serializedStr!=null){
			id=TextUtil.substringBetween(serializedStr,"<id>","</id>");
			title=TextUtil.substringBetween(serializedStr,"<title>","</title>");
			// The addTime and type tags must hold decimal numbers, or parsing throws
			// NumberFormatException. With a null string, addTime keeps the construction time and
			// type stays 1.
			addTime =Long.parseLong(TextUtil.substringBetween(serializedStr,"<addTime>","</addTime>"));
			type =Integer.parseInt(TextUtil.substringBetween(serializedStr,"<type>","</type>"));
			siteName =TextUtil.substringBetween(serializedStr,"<siteName>","</siteName>");
		}
		
	}


    public String id ="";
    // 下载显示名
    public String title ="";
	public Long addTime =new Date().getTime();
    
	public int type=1;
	public String siteName ="";
    public HashMap extras=null;

	@Override
	public final boolean equals(Object o){
		DownloadRecord other=(DownloadRecord)o;
		return other==null ? other==this:(title.equalsIgnoreCase(other.title));
	}

	@Override
	public final int compareTo(Object obj)  
    {  
		DownloadRecord other=(DownloadRecord)obj;  
        return this.title.compareTo(other.title);  
    }  
}
