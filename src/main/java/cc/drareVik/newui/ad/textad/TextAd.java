/*
 * Builds a text advertisement from a JSON object by copying its name, description, size, link,
 * icon address and id strings into fields. The icon bitmap is not set here and is left to other
 * code.
 */
package cc.drareVik.newui.ad.textad;

import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextAd
{
	public String id;
	public String title;
	public String description;
	public String url;
	public Bitmap iconBitmap;
	public String iconUrl;
	private String size;

	/**
	 * Returns null only when the argument is null. Otherwise it returns a new object, even if some
	 * keys are missing.
	 */
	public static TextAd fromJson(JSONObject jObject)
	{
		TextAd textAd = null;

		if (jObject != null)
		{
			textAd = new TextAd();
	
			try
			{	
				// getString throws on the first missing key, so every field after that key stays
				// null. For example, without "url", the title, description and size are set, but
				// url, iconUrl and id remain null.
				textAd.title = jObject.getString("name");
				textAd.description = jObject.getString("desc");
				textAd.size = jObject.getString("size");
				textAd.url = jObject.getString("url");
				textAd.iconUrl = jObject.getString("icon");
				textAd.id = jObject.getString("id");			
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		return textAd;
	}
}
