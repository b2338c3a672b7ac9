/*
 * A RelativeLayout that initializes the SDK and centres a single AdContentView inside itself. The
 * code constructor passes the app ID, secret key and position ID through. The two XML constructors
 * read backColor, textColor, backAlpha and titleColor from a namespace built from a fixed prefix
 * plus the app's package name. Each value falls back to its ThemeDefaults value when the attribute
 * is missing or does not parse. Any exception during setup is printed, leaving the view without
 * content.
 */
package com.tencent.mobwin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.mobwin.core.AdContentView;
import com.tencent.mobwin.core.common.SdkInitializer;
import com.tencent.mobwin.core.common.ThemeDefaults;

public final class AdView extends RelativeLayout {	
	
	/**
	 * The app package name is appended to this prefix to form the custom attribute namespace.
	 */
	private String namespace = "http://mobwin.android.com/apk/res/";
	private AdListener2 listener;
	
	public AdView(Context context,String appID,String secretKey,String posID)
	{
		super(context);
		// A failure in SDK init or content creation is caught here, so the constructor never
		// throws for them.
		try{
			SdkInitializer.init(context);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			AdContentView contentView = new AdContentView(context, this,appID, secretKey,posID);
			params1.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.addView(contentView,params1);
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Used by layout inflation; each attribute is parsed in its own try, so one bad value doesn't
	 * discard the others.
	 */
	public AdView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		 ThemeDefaults themeDefaults = ThemeDefaults.getInstance();
		 String packageName = context.getPackageName();
		 String xmlns = namespace + packageName;
		 
		 int backColor = themeDefaults.backColor;
	        try{
	            // Color.parseColor accepts forms like "#FF0000" or "red"; a missing attribute
	            // (null) or bad text throws, leaving the default.
	            backColor = Color.parseColor(attrs.getAttributeValue(xmlns,"backColor")); 
	        }catch(Exception ex){}
	        
	        int textColor = themeDefaults.textColor;
	        try{
	            textColor = Color.parseColor(attrs.getAttributeValue(xmlns, "textColor"));
	        }catch(Exception ex){}

	        int backAlpha = themeDefaults.backAlpha;
	        try{
	            // Integer.parseInt throws on null or non-numeric text; "300" parses and is clamped
	            // to 255 in initView.
	            backAlpha = Integer.parseInt(attrs.getAttributeValue(xmlns, "backAlpha"));  
	        }catch(Exception ex){}
	        
	        int titleColor = themeDefaults.titleColor;
	        try{
	            titleColor = Color.parseColor(attrs.getAttributeValue(xmlns, "titleColor"));
	        }catch(Exception ex){}
	        initView(context, backColor, titleColor, textColor, backAlpha);
	}
	
	 /**
	  * Parses the same four attributes exactly as the two-argument constructor, with a style also
	  * passed to the superclass.
	  */
	 public AdView(Context context, AttributeSet attrs, int defStyle) 
	 {
		 super(context, attrs, defStyle);
		 String packageName = context.getPackageName();
		 String xmlns = namespace + packageName;
		 ThemeDefaults themeDefaults = ThemeDefaults.getInstance(); 
	        int backColor = themeDefaults.backColor;
	        try{
	            backColor = Color.parseColor(attrs.getAttributeValue(xmlns,"backColor")); 
	        }catch(Exception ex){}
	        
	        int textColor = themeDefaults.textColor;
	        try{
	            textColor = Color.parseColor(attrs.getAttributeValue(xmlns, "textColor"));
	        }catch(Exception ex){}

	        int backAlpha = themeDefaults.backAlpha;
	        try{
	            backAlpha = Integer.parseInt(attrs.getAttributeValue(xmlns, "backAlpha"));  
	        }catch(Exception ex){}
	        
	        int titleColor = themeDefaults.titleColor;
	        try{
	            titleColor = Color.parseColor(attrs.getAttributeValue(xmlns, "titleColor"));
	        }catch(Exception ex){}
	        initView(context, backColor, titleColor, textColor, backAlpha);   
	 }
	
	private void initView(Context context, int backColor, int titleColor, int textColor, int backAlpha) 
	{
		 // Keeps alpha in 0..255: -5 becomes 0 and 300 becomes 255.
		 if(backAlpha<0)
			 backAlpha=0;
		 if(backAlpha>255)
			 backAlpha = 255;
		try
		{
			SdkInitializer.init(context); 
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			AdContentView contentView = new AdContentView(context, this, backColor, titleColor, textColor, backAlpha);
			params1.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.addView(contentView,params1);
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	
	public AdListener2 getListener() {
		return listener;
	}

	public void setListener(AdListener2 listener) {
		this.listener = listener;
	}
	

}
