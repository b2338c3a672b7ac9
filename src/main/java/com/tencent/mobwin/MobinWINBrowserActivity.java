/*
 * An in-app browser Activity with two modes, chosen by the EFFECTIVE_TYPE extra. For "_ALBUM" it
 * builds a ViewFlipper of SwipeWebView pages from the URL string-list extra and adds a page
 * indicator near the bottom. In every other case, one WebView fills the area above an 80dp toolbar
 * of back, forward, refresh, jump-out and quit buttons. Clicks go to listener objects built with
 * this activity, and bitmaps come from ResourceCache, which is registered with a BrowserHandler
 * first. The single-page URL survives recreation through the saved instance state. Static helpers
 * open a URL in the stock browser or a chooser.
 */
package com.tencent.mobwin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.tencent.mobwin.core.Logger;
import com.tencent.mobwin.core.ResourceCache;
import com.tencent.mobwin.core.view.LoadingImageView;
import com.tencent.mobwin.core.view.StateImageButton;
import com.tencent.mobwin.utils.BitmapUtil;
import com.tencent.mobwin.utils.DensityUtils;

import java.util.ArrayList;

/**
 * MobinWINBrowserActivity is a WebView embedded browser activity with tool bar
 *
 */
public class MobinWINBrowserActivity extends Activity {

	/**
	 * set when a touch down shows the close button; that touch's up starts the timer that removes it.
	 */
	static boolean closeTimerDue=false;
	
	/**
	 * if a touch may show the close button; false from showing it until CloseTimerThread removes it
	 */
	static boolean closeAllowed = true;
	
	final private int statusOk = 0;
	final private int statusError = 1;
	final private int statusPending = 2;
	final private int maxAlbumSize = 21;
	
	/**
	 * Content root in album mode only.
	 */
	RelativeLayout rootLayout;

	/**
	 * Main web view.
	 */
	WebView webView;
	
	/**
	 * Set only in single-page mode, so these stay null for albums; onDestroy nulls them.
	 */
	StateImageButton backButton;
	StateImageButton forwardButton;
	private StateImageButton refreshButton;
	private StateImageButton jumpButton;
	private StateImageButton quitButton;
	
	/**
	 * A 65dp loading image centred over the web view, hidden at start.
	 */
	LoadingImageView progressView;
	
	/**
	 * Holds one page per album URL, in the same order as albumUrls.
	 */
	ViewFlipper albumFlipper;
	/**
	 * Shows the bitmap drawn for currentIndex out of albumCount pages.
	 */
	ImageView albumIndicator;

	/**
	 * Album mode only; built in onCreate but not attached to rootLayout there.
	 */
	StateImageButton closeButton;

	/**
	 * The album SwipeWebViews; index i matches flipper child i and albumUrls entry i.
	 */
	private ArrayList albumViews;

	//button width in dip
	private int iconSizeDp = 65;
	
	/**
	 * Each icon array goes to setImages in array order; the two-entry arrays get null as the third
	 * image.
	 */
	private String[] backIcons={"back.png","back_pressed.png","back_disable.png"};
	
	private String[] forwardIcons={"forward.png","forward_pressed.png","forward_disable.png"};
	
	private String[] jumpIcons={"jumpout.png","jumpout_pressed.png"};

	private String[] quitIcons={"quit.png","quit_pressed.png"};
	
	private String[] refreshIcons={"refresh.png","refresh_pressed.png"};

	/**
	 * The single-page URL, read from the intent or saved state and saved again in
	 * onSaveInstanceState; it stays null in album mode.
	 */
	String url = null;
	
	private ArrayList albumUrls = null;
	
	/**
	 * Index of the page the indicator marks; it is 0 when onCreate draws it.
	 */
	int currentIndex=0;
	
	/**
	 * Stays 0 when the URL list extra is missing, so no album pages are built.
	 */
	int albumCount=0;
	
	/**
	 * Created in onCreate before ResourceCache.register is given it.
	 */
	BrowserHandler receiver = null;
	
	/**
	 * Does nothing when url or ctx is null; the log line is written even then.
	 */
	public static void openInBrowser(String url,Context ctx)
	{
		Logger.log("SDK", "download" + url);
		if (url != null&&ctx!=null)
		{
			boolean hasBrowser = true;
			PackageInfo info=null;
			try {
				// getPackageInfo throws when the package isn't installed, so the catch marks the
				// stock browser as missing.
				info = ctx.getPackageManager().getPackageInfo("com.android.browser", 0);
			}catch(Exception e)
			{
				// the finally block opens the chooser
				hasBrowser = false;
				return;
			}finally
			{
				if(hasBrowser==true)
				{
					if(info!=null)
					{
					    Intent intent = new Intent();
					    intent.setAction("android.intent.action.VIEW");
					    intent.setData(Uri.parse(url));
					    // The explicit component opens the browser activity directly, with no
					    // chooser.
					    intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
					    ctx.startActivity(intent);
					}else
					{
						openChooser(url, ctx);
					}
				}
				else
				{
					openChooser(url, ctx);
				}
			}
		}
	}
	
	/**
	 * Wraps a VIEW intent for the URL in a chooser titled "请选择浏览器" (please choose a browser), so
	 * the user picks the app.
	 */
	static void openChooser(String url,Context ctx)
	{
		if(url!=null&&ctx!=null)
		{
			Uri uri = Uri.parse(url);
			Intent intent = new Intent("android.intent.action.VIEW",uri);
			Intent chooserIntent = Intent.createChooser(intent, "请选择浏览器");
			if(chooserIntent!=null)
				ctx.startActivity(chooserIntent);
		}
	}
	 /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {	
    	
    	super.onCreate(savedInstanceState);
    	
    	if(receiver==null)
    		receiver = new BrowserHandler(this);
    	
    	// The window blurs what lies behind it and may extend beyond the screen decor.
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    	 getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);  
    	ResourceCache.register(this,receiver);
    	// A missing extra or any value other than "_ALBUM" leads to single-page mode.
    	String type = this.getIntent().getStringExtra("EFFECTIVE_TYPE");
    	if(type!=null&&type.equals("_ALBUM"))
    	{
        	if(albumUrls==null)
        		albumUrls = this.getIntent().getStringArrayListExtra("URL");
        	
        	// Without the list extra, albumCount stays 0, the loop below builds nothing and
        	// albumUrls is never indexed.
        	if(albumUrls!=null)
        		albumCount = albumUrls.size();
        	
        	albumFlipper = new ViewFlipper(this);
        	albumViews = new ArrayList();
        	// One params object is shared by all flipper pages.
        	RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    		for(int i = 0;i < albumCount;i++)
    		{
    			RelativeLayout layout = new RelativeLayout(this);
    			
    			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
    					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT); 

    			// Each page is set to 100% initial scale, JavaScript, black background and zoom,
    			// and starts loading at once; so with three URLs, all three begin loading during
    			// onCreate.
    			SwipeWebView tempWebView = new SwipeWebView(this,this);
    			tempWebView.setInitialScale(100);
    			tempWebView.setWebViewClient(new LoadingWebViewClient(this));
    			tempWebView.getSettings().setJavaScriptEnabled(true);
    			tempWebView.setBackgroundColor(Color.BLACK);
    			tempWebView.setWebChromeClient(new LoadingChromeClient(this));
    	    	WebSettings webSetting = tempWebView.getSettings();
    	    	webSetting.setBuiltInZoomControls(true);
    	    	webSetting.setSupportZoom(true);
    	    	tempWebView.loadUrl((String) albumUrls.get(i));

    			layout.addView(tempWebView, params3);
    			
    			// The page's progress bar is 65dp square and centred; added after the web view, it
    			// draws on top of it.
    			RelativeLayout.LayoutParams params1 = 
    				new RelativeLayout.LayoutParams(DensityUtils.dpToPx(65, this),DensityUtils.dpToPx(65, this));
    			
				params1.addRule(RelativeLayout.CENTER_IN_PARENT);

				tempWebView.getProgressBar().setVisibility(View.GONE);
				this.albumViews.add(tempWebView);

				layout.addView(tempWebView.getProgressBar(), params1);
    			
    			// Inserting at i, which equals the current child count, keeps flipper order equal
    			// to the URL order.
    			albumFlipper.addView(layout,i,params2);
    		}
    		this.rootLayout = new RelativeLayout(this);
        	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT); 
        	this.rootLayout.addView(this.albumFlipper, params);

        	Bitmap indicatorBitmap = BitmapUtil.createPageIndicator(75, 12, albumCount, currentIndex, this);
        	this.albumIndicator = new ImageView(this);
        	this.albumIndicator.setImageBitmap(indicatorBitmap);
    		
        	RelativeLayout.LayoutParams params1 = 
        		new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	
			//make the image at center bottom
			params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Width below height counts as portrait: the indicator sits 90dp above the bottom in
			// portrait and 40dp in landscape.
			if(DensityUtils.getScreenWidth(this)<DensityUtils.getScreenHeight(this))
				params1.setMargins(0, 0, 0, DensityUtils.dpToPx(90, this));
			else
				params1.setMargins(0, 0, 0, DensityUtils.dpToPx(40, this));

			this.rootLayout.addView(this.albumIndicator, params1);
			
            // The close button gets normal and pressed images, the quit listener and 10dp padding
            // on each side.
            this.closeButton = new StateImageButton(this);
            Bitmap bm1 = ResourceCache.getInstance().getBitmap("close_album.png",Bitmap.DENSITY_NONE);
            Bitmap bm2 = ResourceCache.getInstance().getBitmap("close_album_pressed.png",Bitmap.DENSITY_NONE);
            this.closeButton.setBackgroundImages(bm1, bm2, null);
            this.closeButton.setOnClickListener(this.quitClick);
            this.closeButton.setPadding(DensityUtils.dpToPx(10, this), DensityUtils.dpToPx(10, this), 
        			DensityUtils.dpToPx(10, this), DensityUtils.dpToPx(10, this));

            setContentView(rootLayout);
            
            // Skips all single-page setup, so url is never read for albums.
            return;
    	}
    	this.webView = new WebView(this);

    	// Page navigation, progress and downloads go to separate helper objects, each built with
    	// this activity.
    	webView.setWebViewClient(new BrowserWebViewClient(this));
    	webView.setWebChromeClient(new ProgressBarChromeClient(this));
    	webView.setDownloadListener(this.downloadListener);
		webView.getSettings().setJavaScriptEnabled(true);
		
    	WebSettings webSetting = webView.getSettings();
    	webSetting.setBuiltInZoomControls(true);
    	webSetting.setSupportZoom(true);
    	webSetting.setJavaScriptEnabled(true);
    	
    	// Body column: the web area takes weight 1 and the toolbar a fixed 80dp below it.
    	LinearLayout bodyLayout = new LinearLayout(this);

    	LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
    				 LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    	
    	bodyLayout.setBackgroundColor(Color.WHITE);

    	bodyLayout.setOrientation(LinearLayout.VERTICAL);

    	RelativeLayout headLayout = new RelativeLayout(this);    	

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.weight = 1;
        // Gray shows around the web view wherever it does not cover the area.
        headLayout.setBackgroundColor(0xff666666);

		bodyLayout.addView(headLayout,params);

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
    			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);    	

        headLayout.addView(this.webView,relativeParams); 
        
        relativeParams = new RelativeLayout.LayoutParams(
				DensityUtils.dpToPx(65, this),DensityUtils.dpToPx(65, this));

		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);


        progressView = new LoadingImageView(this);
        Bitmap bm = ResourceCache.getInstance().getBitmap("process_bar.png",Bitmap.DENSITY_NONE);
        progressView.setImageBitmap(bm);
        progressView.setVisibility(View.GONE);
        
        headLayout.addView(progressView,relativeParams);

        //the bottom blur
        relativeParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 
        		DensityUtils.dpToPx(12, this));
        LinearLayout linearLayout = new LinearLayout(this);
        bm = ResourceCache.getInstance().getBitmap("toolbar_header.png",Bitmap.DENSITY_NONE);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        linearLayout.setBackgroundDrawable(new BitmapDrawable(bm));
        headLayout.addView(linearLayout,relativeParams);
        
    	headerParams = new LinearLayout.LayoutParams(
   				 LayoutParams.FILL_PARENT, DensityUtils.dpToPx(80, this));
       	
     	LinearLayout buttonsLayout = new LinearLayout(this);
    	buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
    	buttonsLayout.setGravity(android.view.Gravity.CENTER_VERTICAL);
    	
    	bm = ResourceCache.getInstance().getBitmap("toolbar_body.png",Bitmap.DENSITY_NONE);
    	buttonsLayout.setBackgroundDrawable(new BitmapDrawable(bm));
			
		bodyLayout.addView(buttonsLayout, headerParams);
		
		// Each of the five buttons gets the same weight and spec, so they split the toolbar width
		// equally after the dividers.
		headerParams = new LinearLayout.LayoutParams(
   				 LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		headerParams.weight = 1;

      	this.backButton = new StateImageButton(this);
    	bm = ResourceCache.getInstance().getBitmap(backIcons[1],Bitmap.DENSITY_NONE);
        Bitmap bm1 = ResourceCache.getInstance().getBitmap(backIcons[0],Bitmap.DENSITY_NONE);
        Bitmap bm2 = ResourceCache.getInstance().getBitmap(backIcons[2],Bitmap.DENSITY_NONE);
        // Back and forward also get a disabled image; refresh, jump and quit pass null for it.
        this.backButton.setImages(bm1, bm, bm2);
        backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.backButton.setOnClickListener(backClick);
        buttonsLayout.addView(backButton, headerParams);
        
        Bitmap divideBm = ResourceCache.getInstance().getBitmap("divideline.png",Bitmap.DENSITY_NONE);
        
    	// Dividers are a fixed 2 pixels wide, not converted from dp, and 76dp tall.
    	LinearLayout.LayoutParams divideParams = new LinearLayout.LayoutParams(2, DensityUtils.dpToPx(76, this));
        ImageView divideLine = new ImageView(this);
        divideLine.setBackgroundDrawable(new BitmapDrawable(divideBm));
        buttonsLayout.addView(divideLine, divideParams);
        
        headerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        headerParams.weight =1;
        
        this.forwardButton = new StateImageButton(this);
    	bm = ResourceCache.getInstance().getBitmap(forwardIcons[1],Bitmap.DENSITY_NONE);
        bm1 = ResourceCache.getInstance().getBitmap(forwardIcons[0],Bitmap.DENSITY_NONE);
        bm2 = ResourceCache.getInstance().getBitmap(forwardIcons[2],Bitmap.DENSITY_NONE);
        this.forwardButton.setImages(bm1, bm, bm2);
        forwardButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.forwardButton.setOnClickListener(forwardClick);
        buttonsLayout.addView(forwardButton, headerParams);

        divideParams = new LinearLayout.LayoutParams(2, DensityUtils.dpToPx(76, this));
        divideLine = new ImageView(this);
        divideLine.setBackgroundDrawable(new BitmapDrawable(divideBm));
        buttonsLayout.addView(divideLine, divideParams);
        
        headerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        headerParams.weight =1;

        this.refreshButton = new StateImageButton(this);
    	bm = ResourceCache.getInstance().getBitmap(refreshIcons[1],Bitmap.DENSITY_NONE);
        bm1 = ResourceCache.getInstance().getBitmap(refreshIcons[0],Bitmap.DENSITY_NONE);
        this.refreshButton.setImages(bm1, bm, null);
        refreshButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.refreshButton.setOnClickListener(refreshClick);
        buttonsLayout.addView(refreshButton, headerParams);

        divideParams = new LinearLayout.LayoutParams(2, DensityUtils.dpToPx(76, this));
        divideLine = new ImageView(this);
        divideLine.setBackgroundDrawable(new BitmapDrawable(divideBm));
        buttonsLayout.addView(divideLine, divideParams);
        
        headerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        headerParams.weight =1;
        
        this.jumpButton = new StateImageButton(this);
    	bm = ResourceCache.getInstance().getBitmap(jumpIcons[1],Bitmap.DENSITY_NONE);
        bm1 = ResourceCache.getInstance().getBitmap(jumpIcons[0],Bitmap.DENSITY_NONE);
        this.jumpButton.setImages(bm1, bm, null);
        jumpButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.jumpButton.setOnClickListener(this.jumpClick);
        buttonsLayout.addView(jumpButton, headerParams);
        
        divideParams = new LinearLayout.LayoutParams(2, DensityUtils.dpToPx(76, this));
        divideLine = new ImageView(this);
        divideLine.setBackgroundDrawable(new BitmapDrawable(divideBm));
        buttonsLayout.addView(divideLine, divideParams);
        
        headerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        headerParams.weight =1;
        
        this.quitButton = new StateImageButton(this);
    	bm = ResourceCache.getInstance().getBitmap(quitIcons[1],Bitmap.DENSITY_NONE);
        bm1 = ResourceCache.getInstance().getBitmap(quitIcons[0],Bitmap.DENSITY_NONE);
        this.quitButton.setImages(bm1, bm, null);
        quitButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        buttonsLayout.addView(quitButton, headerParams);
        this.quitButton.setOnClickListener(quitClick);
        
    	setContentView(bodyLayout);

		// A fresh start takes the URL from the intent; a recreation takes the one saved at 965.
		if(savedInstanceState == null)
		{
				url = this.getIntent().getStringExtra("URL");
		}
		else
		{
			url = savedInstanceState.getString("URL");
		}
		
		// Without a URL the activity finishes right after building its views.
		if(url!=null&&webView!=null)
			webView.loadUrl(url);
		else
			this.finish();
    }

	 @Override 
	 protected void onDestroy()
	 {
		 super.onDestroy();
		 
		 if(this.webView!=null)
		 {
			 webView.stopLoading();
			 // true also clears the disk cache, not just memory, before the view is destroyed and
			 // dropped.
			 webView.clearCache(true);
			 webView.destroy();
			 webView = null;
		 }
		 backButton = null;
		 forwardButton = null;
		 refreshButton = null;
		 jumpButton = null;
		 quitButton = null;
	 }

	/**
	 * Click listener for back button.
	 */
    private View.OnClickListener backClick = new BackClickListener(this);
		
		/**
		 * Click listener for forward button.
		 */
	    private View.OnClickListener forwardClick = new ForwardClickListener(this);
		
		/**
		 * Click listener for reloading current webview.
		 */
	    private View.OnClickListener refreshClick = new ReloadClickListener(this);
		
		/**
		 * Click Listener for jumping out to standard Browser.
		 */
	    private View.OnClickListener jumpClick = new OpenUrlClickListener(this);
		
		/**
		 * Click Listener for closing this activity.
		 */
	    private View.OnClickListener quitClick = new CloseClickListener(this);
		

		/**
		 * Event listener for user Download/Launch start.
		 */
		private DownloadListener downloadListener = new DownloadStartListener(this);
		
		/**
		 * When the web view can go back, Back steps back in its history and the event counts as
		 * handled. Otherwise, or in album mode where webView is null, the superclass handles it;
		 * for Back that normally closes the activity.
		 */
		@Override
	    public boolean onKeyUp(int keyCode, KeyEvent event) 
	    {
			boolean handled = true;

	        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView != null && this.webView.canGoBack()) 
	        {
	            this.webView.goBack();
	        } 
	        else
	        {
	        	handled = super.onKeyUp(keyCode, event);
	         }

	        return handled;
	    }
		
	    @Override
	    protected void onSaveInstanceState(Bundle ss) 
	    {
		   // Stored under "URL", the key onCreate reads on recreation; it is null in album mode.
		   ss.putString("URL", url);
		   super.onSaveInstanceState(ss);
	    }
}
