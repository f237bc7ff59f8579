package org.selvano.gamedata;

import javax.microedition.lcdui.CwaActivity;

/**
 * On exit, record operation 4 is run first and the records are saved, and only then is the
 * activity finished.
 */
public final class XConnection extends javax.microedition.b.a {
	@Override
	public final void b() {

		DataReader.getInstance();
		DataReader.recordOp(0, null, 4);
		Records.getInstance().save();
		
	    javax.microedition.b.b.a().c();
	    javax.microedition.b.b.a();
	    CwaActivity.a().finish(); 

	}
	public static javax.microedition.lcdui.f display = null;
	private Settings settings = null;
	
	private Assets assets; 
	/**
	 * The assets object is registered with the display and started on its own thread, so it has to
	 * exist before either step.
	 */
	public XConnection()
	{
		display=javax.microedition.lcdui.f.a(); 
		assets=new Assets(this);
		settings = Settings.getInstance();
	    javax.microedition.lcdui.f.a(assets);
	    (new Thread(assets)).start();
	}
	
	/**
	 * Nothing is resumed if no assets object has been created.
	 */
	@Override
	public final void a() { if (assets != null) assets.resume();}
}
