/*
 * XmlDownloader calls this after the XML file has been saved.
 */
package cc.lordalin.player;

public interface XmlLoadListener {
	public void onLoaded();
}
