/*
 * Builds and persists per-site playback choices. Each SiteSetting keeps ordered groups in options,
 * mapping a group title to its choice labels, and a parallel selections list of chosen indexes
 * matched by position. buildSettings creates defaults for every site name and then overrides them
 * with blocks parsed from a saved string. serialize writes those blocks back in the tag format
 * that parseSetting reads. Lookups by key walk options to find the key's position in selections,
 * so the two must stay aligned.
 */
package cc.lordalin.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import cc.lordalin.parser.PlayerFinder;
import cc.lordalin.parser.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SiteSetting {
	public String description;
    private String siteName;
    public LinkedHashMap options = new LinkedHashMap();
    private int selectedIndex = -1;
    /**
     * Holds Integer indexes, one for each options entry at the same position.
     */
    public List selections = new ArrayList();
    private String settingTemplate="<setting>%s</setting>";
    private String indexTemplate = "<si>%d</si>";
    private String titleTemplate = "<title>%s</title>";
    private String valueTemplate = "<val>%s</val>";
    
    private static CharSequence[] youkuQualities={"超清(≥4M带宽)","高清(≥2M带宽)","清晰视频(≤2M带宽)","标清"};
	private static CharSequence[] tudouQualities={"原画(≥4M带宽)","高清500kbps(≥2M带宽)","标清260kbps(≤2M带宽)","标清flv"};
	private static CharSequence[] pptvQualities={"标清mp4","高清650kbps(≥2M带宽)","蓝光(≥4M带宽)"};
	private static CharSequence[] sinaQualities={"单段mp4","分段hlv"};
	
	/**
	 * The player query result is shared by all instances. It is filled on the first buildSettings
	 * call and only recomputed while it is null, so it lasts for the life of the process.
	 */
	private static List installedPlayers=null;
	
	/**
	 * Emits one PlayerSetting block for each non-null value, in the map's iteration order, and
	 * wraps them in PSL. An empty map, or one holding only nulls, returns an empty string.
	 */
	public static String serialize(HashMap settings){
		String playerSettingStr="";
		String playerSettingTemplate ="<PlayerSetting><SiteName>%s</SiteName><exp>%s</exp><settings>%s</settings></PlayerSetting>";
		for (Iterator iterator = settings.entrySet().iterator(); iterator.hasNext(); ) {
    		SiteSetting setting = (SiteSetting)((java.util.Map.Entry) iterator.next()).getValue();
    		if(setting != null)
    		playerSettingStr += String.format(playerSettingTemplate, setting.siteName,setting.description,setting.buildSettingXml());
    	}
		if(playerSettingStr.length()>0) playerSettingStr = "<PSL>"+playerSettingStr+"</PSL>";
		return playerSettingStr;
	}
	
	public SiteSetting(){
	}
	
	private SiteSetting(String siteName){
		this.siteName=siteName;
	}
	
	/**
	 * androidCtx must be non-null, because its package manager is read for every site.
	 */
	public static LinkedHashMap buildSettings(String serializedStr,CharSequence[] siteNames,Context androidCtx){
		LinkedHashMap settings = new LinkedHashMap();
	    SiteSetting setting;
		  for(int i=0;i<siteNames.length;i++){
		  	String siteName = siteNames[i].toString();
		  	setting=new SiteSetting(siteName);
            final int MXPlayerIndex=0;
            PackageManager packageManager = androidCtx.getPackageManager();
            
            List players = installedPlayers;
            if(players==null){
            	Intent av=PlayerFinder.buildVideoIntent();
            	players=PlayerFinder.queryPlayers(packageManager,av);	
            	installedPlayers=players;
            }
           
    		// If getPlayerPackageNames returns null, the list stays empty, so each indexOf below
    		// returns -1 and the player group falls back to position 0.
    		CharSequence[] playerPackageNames=PlayerFinder.getPlayerPackageNames(packageManager,players);
    		List playerPackageList=new ArrayList();
    		if(playerPackageNames!=null){
    			
    			playerPackageList=Arrays.asList(playerPackageNames);
    		}
    		
          // Four site-name tests add a quality group first and then a player group. Every other
          // site gets only the player group, plus a description that changes when the preferred
          // player package is missing.
          if(siteName.equals("优酷")){
        	  // Quality becomes group 0 and player group 1, so getSelectedText(0) on this default
        	  // returns the second quality label.
        	  setting.addGroup("默认视频质量", youkuQualities, 1);
        	  int selectedPlayerIndex=playerPackageList.indexOf("com.mxtech.videoplayer.ad");
        	  setting.description="优酷：含有分段视频，由于mobo最新版的连续播放并不方便,是播放完一段后退出再进播放器，所以现在临时使用播放完一段视频后3秒自动进入的办法进行连续播放\n请根据你的网络带宽选择合适的视频质量";
        	  if(selectedPlayerIndex<0) selectedPlayerIndex = MXPlayerIndex;
        	  setting.addGroup("默认播放器", PlayerFinder.getPlayerLabelsWithPackages(packageManager,players), selectedPlayerIndex);
          }else if(siteName.equals("土豆")){
        	  setting.addGroup("默认视频质量", tudouQualities, 1);
        	  int selectedPlayerIndex=playerPackageList.indexOf("com.mxtech.videoplayer.ad");
           	  int proPlayerIndex=playerPackageList.indexOf("com.mxtech.videoplayer.pro");
        	  setting.description="土豆：推荐安装MX视频播放器进行播放,如使用mobo播放需要启用软解\n请根据你的网络带宽选择合适的视频质量";
        	  if(selectedPlayerIndex<0) selectedPlayerIndex = MXPlayerIndex;
        	  setting.addGroup("默认播放器",PlayerFinder.getPlayerLabelsWithPackages(packageManager,players), selectedPlayerIndex);
          }else if(siteName.equalsIgnoreCase("pptv")){
        	  setting.addGroup("默认视频质量", pptvQualities, 1);
        	  int selectedPlayerIndex=playerPackageList.indexOf("com.mxtech.videoplayer.ad");
        	  setting.description="PPTV：含有分段视频，由于mobo最新版的连续播放并不方便,是播放完一段后退出再进播放器，所以现在临时使用播放完一段视频后3秒自动进入的办法进行连续播放\n请根据你的网络带宽选择合适的视频质量";
        	  if(selectedPlayerIndex<0) selectedPlayerIndex = MXPlayerIndex;
        	  setting.addGroup("默认播放器", PlayerFinder.getPlayerLabelsWithPackages(packageManager,players), selectedPlayerIndex);
          }else if(siteName.indexOf("新浪")>=0){
        	  setting.addGroup("默认视频质量", sinaQualities, 0);
        	  int selectedPlayerIndex=playerPackageList.indexOf("com.mxtech.videoplayer.ad");
        	  setting.description="新浪视频：单段mp4清晰度较低但是可以整段完整播放.";
        	  if(selectedPlayerIndex<0) selectedPlayerIndex = MXPlayerIndex;
        	  setting.addGroup("默认播放器", PlayerFinder.getPlayerLabelsWithPackages(packageManager,players), selectedPlayerIndex);
          }else{
        	  setting.description=siteName+"：此站点暂不支持视频清晰度选择";
        	  int selectedPlayerIndex=playerPackageList.indexOf("com.mxtech.videoplayer.ad");
        	  int proPlayerIndex=playerPackageList.indexOf("com.mxtech.videoplayer.pro");
        	  if(selectedPlayerIndex<0){
        		  selectedPlayerIndex = MXPlayerIndex;
        		  setting.description=siteName+"：推荐安装MX视频播放器进行播放";
        	  }
        	  setting.addGroup("默认播放器", PlayerFinder.getPlayerLabelsWithPackages(packageManager,players), selectedPlayerIndex);
          }
          
          // A repeated site name replaces the earlier setting, but LinkedHashMap keeps the
          // position of the first insertion.
          settings.put(siteNames[i].toString(), setting);
		  }
		  
		  List siteNameList=Arrays.asList(siteNames);
		  if(serializedStr!=null){ //如果有存储的设置则覆盖以上默认设置
			  // A saved block replaces a default only when its SiteName is in siteNames. Its
			  // labels, player list included, are those stored at save time, not those just
			  // queried.
			  List settingParts=TextUtil.regexAllGroups(serializedStr, "<PlayerSetting>([\\s\\S]+?)</PlayerSetting>");
			  for(int i=0;i<settingParts.size();i++){
				  SiteSetting s= parseSetting((String)settingParts.get(i));
				  if(s!=null && siteNameList.contains(s.siteName))settings.put(s.siteName, s);
			  }
		  	}
		  return settings;
	}
    
    /**
     * Adds the group and its index together, keeping options and selections aligned.
     */
    private void addGroup(String key,CharSequence[] values,int selectedIndex){
    	this.options.put(key,values );
    	this.selections.add(selectedIndex);
    }
    
    /**
     * Writes one setting element per group in iteration order, with i reading selections at the
     * same position. For example, group k with values a and b and index 1 gives
     * <setting><title>k</title><si>1</si><val>a</val><val>b</val></setting>.
     */
    private String buildSettingXml()
    {
    	String xmlText="";
    	if(options!=null && options.size()>0)
    	{	
	    	int i=0;
	    	String selectedIndexXML;
	    	String titleXML;
	    	String valuesStr;
	    	CharSequence[] values;
	    	for(Iterator iterator = options.entrySet().iterator(); iterator.hasNext(); ){
	    		selectedIndexXML=String.format(indexTemplate,selections.get(i));
	    		Map.Entry entry = (Map.Entry)iterator.next();
	    		values=(CharSequence[])entry.getValue();
	    		titleXML=String.format(titleTemplate,entry.getKey());
	    		//各种text 连接
	    		 valuesStr="";
	    		// A null values array writes no val elements, and parseSetting reads that back as
	    		// null values.
	    		for(int j=0;values!=null && j<values.length;j++)
	    		{
	    			valuesStr+=String.format(valueTemplate, values[j]);
	    		}
	    		xmlText+=String.format(settingTemplate, titleXML+selectedIndexXML+valuesStr);
	    		i++;
	    	}
  
    	}
    	return xmlText;
    }
    

    /**
     * Returns null for null input or input of five characters or fewer. Otherwise each group adds
     * its si index to selections and its val texts to options under its title.
     */
    private static SiteSetting parseSetting(String xmlText)
    { 
    	SiteSetting setting;
    	if(xmlText!=null && xmlText.length()>5){
	    	setting=new SiteSetting();
	    	String siteName = TextUtil.substringBetween(xmlText, "<SiteName>", "</SiteName>");
	    	setting.siteName=siteName;
	    	setting.description = TextUtil.substringBetween(xmlText,"<exp>","</exp>");
	    	//首先获得<setting></setting>内部xml
	    	String temp;
	    	// Here "." does not match line breaks, so a setting element must sit on one line,
	    	// whereas the outer PlayerSetting pattern accepts them.
	    	List groups=TextUtil.regexAllGroups(xmlText, "<setting>(.+?)</setting>");
	    	List vals;
	    	for(int i=0;i<groups.size();i++){
	    		temp=(String)groups.get(i);
	    		setting.selections.add( TextUtil.parseIntBetween(temp, "<si>", "</si>"));
	    		vals=TextUtil.regexAllGroups(temp, "<val>([^<]*?)</val>");
	    		CharSequence[] values = null;
	    		if(vals.size()>0){
	    			values=new CharSequence[vals.size()];
			    	for(int j=0;j<vals.size();j++){
			    		values[j]=(CharSequence)vals.get(j);
			    	}
	    		}
		    	setting.options.put(TextUtil.substringBetween(temp,"<title>","</title>"), values);
	    	}
  
    	  return setting;
    	}else
    		return null;
    	 
    }
    
    //获得所选index
    public final int getSelectedIndex(String key)
    {
    	// Returns -1 when the key is absent. Otherwise the key's position in options picks the
    	// element of selections.
    	int i=0;
    	int value=-1;
    	for(Iterator iterator = options.entrySet().iterator(); iterator.hasNext();i++ ){
    		Map.Entry entry = (Map.Entry)iterator.next();
    		if(((String)entry.getKey()).equals(key))
    		{
    			value=(Integer)selections.get(i);
    			break;
    		}
    	}
    	return value;
    }
    
    //获得所选selectedText
    public final String getSelectedText(int selectionGroup)
    {
    	// Takes a group position, not a key. It returns an empty string for a position past the
    	// last group or for a null value array. For example, with selections [1,0], position 0
    	// returns the second label of the first group.
    	int i=0;
    	for(Iterator iterator = options.entrySet().iterator(); iterator.hasNext();i++ ){
    		Map.Entry entry = (Map.Entry)iterator.next();
    		if(i==selectionGroup){
    			 CharSequence[] values=(CharSequence[])entry.getValue();
    		     if(values!=null)
    		     {
    		    	 return values[(Integer)selections.get(selectionGroup)].toString();
    		     }else{
    		    	 return "";
    		     }
    		}
    	}
    	return "";
    }

    /**
     * An unknown key is ignored. The index is not checked against the group's value count.
     */
    public final void setSelectedIndex(String key,int index)
    {
    	int i=0;
    	for(Iterator iterator = options.entrySet().iterator(); iterator.hasNext();i++ ){
    		Map.Entry entry = (Map.Entry)iterator.next();
    		if(((String)entry.getKey()).equals(key)){
    			 selections.set(i, index);
    			 break; 
    		}
    	}
    }
    

    /**
     * A new key gets a placeholder 0 appended, so its slot in selections exists before
     * setSelectedIndex writes to it. An existing key keeps its position, and its selection is
     * reset to 0.
     */
    public final void putGroup(String key,CharSequence[] values)
    {
        if(!options.containsKey(key)) selections.add(0);
        options.put(key,values);
        setSelectedIndex(key, 0);
    }

    
    /**
     * Returns null rather than an empty array when there are no groups.
     */
    public final CharSequence[] getGroupNames()
    {
    	CharSequence[] keys=null;
    	if(options!=null && options.size()>0){
    		keys=new CharSequence[options.size()];
    		int i=0;
    		for(Iterator iterator = options.entrySet().iterator(); iterator.hasNext();i++ ){
    			Map.Entry entry = (Map.Entry)iterator.next();
    			keys[i]=(CharSequence)entry.getKey();
    		}
    	}
       return keys;
    }
    
    //对选中项
    public final String getSelectedValue(String key)
    {
    	// Returns an empty string for an unknown key or a null value array. Otherwise the stored
    	// index must fall inside that array.
    	CharSequence[] values=(CharSequence[])options.get(key);
    	String value="";
    	if(values!=null)
    	{
    		value=values[getSelectedIndex(key)].toString();
    	}
    	return value;
    }
   
    
}
