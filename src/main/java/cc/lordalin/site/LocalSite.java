/*
 * Runs a site's script on Rhino to build its filters, fetch list pages and resolve video
 * addresses. The constructor starts a ScriptLoadTask on a LoaderThread. Each call blocks on lock
 * until scriptLoaded is true, then evaluates the common script followed by the site's own in a
 * fresh scope. It then calls the named function with the arguments wrapped for JavaScript. The
 * three overrides turn script failures into an empty filter list, an error text or null instead of
 * letting them reach callers.
 */
package cc.lordalin.site;

import android.os.Handler;

import java.io.IOException;
import java.io.ObjectInputStream;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

import cc.lordalin.core.LoaderThread;
import cc.lordalin.core.StoragePaths;
import cc.lordalin.model.FilterList;
import cc.lordalin.model.PageResult;
import cc.lordalin.model.SearchDisplayMode;
import cc.lordalin.model.Site;
import cc.lordalin.model.VideoItem;

/**
 * A site run by a script: common.js plus its own Sites/*.js, on Rhino. The script defines
 * getSelectors(list, mode), getPage(result, pageNo, keywords, filterValues, mode) (returns an error
 * text or nothing) and getVurl(url, quality, userAgent) (returns "[$$url$$]..." or nothing).
 */
public class LocalSite extends Site {
	private static final long serialVersionUID = 1L;
	static String jsContentCommon;
	static final String COMMON_JS_FILE_PATH = StoragePaths.getAppDir() + "/common.js";
	/**
	 * Transient because a plain Object is not serializable; readObject recreates it, without which
	 * call would synchronize on null in a deserialized site.
	 */
	transient Object lock = new Object();
	String jsContent;
	String mJsFilePath;
	/**
	 * Read by call under lock; whatever sets it must also notify lock, or call keeps waiting.
	 */
	volatile boolean scriptLoaded;

	public LocalSite(String name, Handler notifyHandler, String scriptPath) {
		super(name, notifyHandler);
		mJsFilePath = scriptPath;
		new LoaderThread(new ScriptLoadTask(this), null).start();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		lock = new Object();
	}

	/** Runs the script's function fn; null when the script has no such function or returns nothing. */
	private String call(String fn, Object... args) {
		synchronized (lock) {
			// Looping handles spurious wakeups; an interrupt gives up with null, which the callers
			// treat like a script that returned nothing.
			while (!scriptLoaded)
				try {
					lock.wait();
				} catch (InterruptedException e) {
					return null;
				}
		}
		if (jsContent == null)
			throw new IllegalStateException("站点脚本读取失败: " + mJsFilePath);
		Context cx = Context.enter();
		try {
			// Level -1 makes Rhino interpret the script instead of generating bytecode classes.
			cx.setOptimizationLevel(-1);
			cx.setApplicationClassLoader(LocalSite.class.getClassLoader());
			Scriptable scope = cx.initStandardObjects();
			// The whole script is evaluated again on every call, so no script state carries over
			// between calls; the common code comes first so that the site's script can use it.
			cx.evaluateString(scope, (jsContentCommon == null ? "" : jsContentCommon) + "\n" + jsContent, mJsFilePath, 0, null);
			Object f = scope.get(fn, scope);
			if (!(f instanceof Function))
				return null;
			// Wraps the arguments in place, so the varargs array is changed; a PageResult or
			// FilterList passed in stays the same Java object that the script fills.
			for (int i = 0; i < args.length; i++)
				args[i] = Context.javaToJS(args[i], scope);
			Object r = ((Function) f).call(cx, scope, scope, args);
			return r == null || r instanceof Undefined ? null : Context.toString(r);
		} finally {
			Context.exit();
		}
	}

	@Override
	protected FilterList buildSelectors(SearchDisplayMode mode) {
		FilterList list = new FilterList();
		try {
			call("getSelectors", list, mode.name());
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public Object getCurrentPage() {
		PageResult page = new PageResult();
		page.pageNo = pageNo;
		try {
			String err = call("getPage", page, pageNo, curFilterSelectors.getKeywords(),
					curFilterSelectors.getSelectedValues(), searchMode.name());
			if (err != null)
				return err;
		} catch (RuntimeException e) {
			return e instanceof RhinoException ? ((RhinoException) e).details() : e.getMessage();
		}
		// Stamps every item the script added with this site's name.
		for (Object o : page)
			((VideoItem) o).siteName = siteName;
		return page;
	}

	@Override
	public String onGetVurl(VideoItem v, int quality, String userAgent) {
		try {
			String vurl = call("getVurl", v.url, quality, userAgent);
			return vurl == null || vurl.length() == 0 ? null : vurl;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}
}
