/*
 * Loads the ad configuration for its owner on this worker thread. It then sends an empty message
 * so the owner's refresh runs on the handler's thread.
 */
package cc.drareVik.newui.ads;

final class ConfigLoader extends Thread
{
	private AdLoader owner = null;
	
	ConfigLoader(AdLoader owner)
	{
		super();
		
		this.owner = owner;
	}
	
	public final void run()
	{
		AdLoader.loadConfig(owner, "http://config.example/data/cfg/ad.xml");
		owner.refreshHandler.sendEmptyMessage(0);
	}
}
