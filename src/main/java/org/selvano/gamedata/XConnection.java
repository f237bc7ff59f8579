/*
 * The MIDlet entry point. The constructor shows Assets and starts its thread, startApp resumes it,
 * and destroyApp saves stored data before it ends the manager and the activity.
 */
package org.selvano.gamedata;

import javax.microedition.lcdui.CwaActivity;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletManager;

public final class XConnection extends MIDlet {
	@Override
	public final void destroyApp() {

		// Saving comes before the teardown calls, so the data is written while the app is still
		// running.
		DataReader.getInstance();
		DataReader.recordOp(0, null, 4);
		Records.getInstance().save();
		
	    MIDletManager.getInstance().destroy();
	    MIDletManager.getInstance();
	    CwaActivity.getInstance().finish(); 

	}
	public static Display display = null;
	private Settings settings = null;
	
	private Assets assets; 
	public XConnection()
	{
		display=Display.getDisplay(); 
		assets=new Assets(this);
		settings = Settings.getInstance();
	    display.setCurrent(assets);
	    (new Thread(assets)).start();
	}
	
	@Override
	public final void startApp() { if (assets != null) assets.resume();}
}
