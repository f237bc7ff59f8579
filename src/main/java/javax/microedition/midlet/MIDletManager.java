/*
 * Singleton that reads the app's META-INF/MANIFEST.MF and starts the game's MIDlet. loadManifest
 * sorts lines into MIDlet entries and other attributes; with exactly one entry, it creates that
 * class by reflection and calls startApp. pause, resume and destroy check the paused and destroyed
 * flags, so each transition reaches DisplayController or destroyApp only once.
 */
package javax.microedition.midlet;

import android.util.Log;

import com.midp.core.Platform;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.microedition.lcdui.DisplayController;

public final class MIDletManager
{
	private boolean autoStart = true; 
	private boolean paused = false;
	/**
	 * Starts true so destroy does nothing until loadManifest has created a MIDlet.
	 */
	private boolean destroyed = true; 
	private Map midlets = new LinkedHashMap();
	private Map attributes = new LinkedHashMap();
	private MIDlet midlet;
	private String midletClassName;

	private static MIDletManager instance = null;

	private MIDletManager() {
	}

	/**
	 * Lazy creation without synchronization; every call after the first returns the same instance.
	 */
	public static final MIDletManager getInstance() {
		if (instance == null) {
			instance = new MIDletManager();
		}
		return instance;
	}
	
	public final void loadManifest()
	{
		try
		{
			InputStream in = Platform.getResourceAsStream( "META-INF/MANIFEST.MF");
			BufferedReader reader = new java.io.BufferedReader( new java.io.InputStreamReader( in,"UTF-8"));
			String line;
			while( (line = reader.readLine()) != null)
			{
				line.trim();
				// Lines without a colon are skipped; the key is the text before the first colon,
				// so a value may contain further colons.
				int colonIndex = line.indexOf( ':');
				if ( colonIndex >= 0)
				{
					String key = line.substring( 0, colonIndex).trim();
					String value = line.substring( colonIndex+1).trim();
					// Matches keys like MIDlet-1 but not MIDlet-Name. The value reads name, icon,
					// class, so 'Demo, /i.png, a.b.Demo' stores Demo -> a.b.Demo, and a repeated
					// name replaces the earlier class.
					if ( java.util.regex.Pattern.compile( "\\bMIDlet-\\d").matcher( line).find())
					{
						colonIndex = value.indexOf(',');
						int colonLastIndex = value.lastIndexOf(',');
						if ( colonIndex >= 0 && colonLastIndex >= 0)
						{
							String midletName = value.substring( 0, colonIndex).trim();
							String midletClassName = value.substring( colonLastIndex + 1).trim();
							midlets.put( midletName, midletClassName);
						}
						else
						{
							Log.e( "MIDletManager", "midlet not found");
						}
					}
					else
					{
						attributes.put( key, value);
					}
				}
			}
			if ( midlets.isEmpty())
			{
				Log.e( "MIDletManager", "midlet not found");
				return;
			}
			// With two or more MIDlet entries none is started automatically, and no class name is
			// recorded.
			if ( midlets.size() == 1)
			{
				midletClassName = (String)midlets.values().toArray()[0];
				if ( false == autoStart) return;
				try
				{
					// The class needs an accessible no-argument constructor. destroyed is cleared
					// before startApp, so if startApp throws, destroy can still call destroyApp.
					Class midletClass = Class.forName( midletClassName);
					midlet = (MIDlet)midletClass.newInstance();
					destroyed = false;
					if ( midlet != null)
					{
						midlet.startApp();
					}
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void destroy() {
		// destroyed makes destroyApp run at most once per started MIDlet; the maps are cleared
		// either way, so a later loadManifest starts from empty.
		if ( midlet != null && false == destroyed) {
			destroyed = true;
			try {
				// destroyApp declares no checked exception; this keeps the handler below valid
				if (false) {
					throw (MIDletStateException) null;
				}
				midlet.destroyApp();
			} catch (MIDletStateException e1) {
				e1.printStackTrace();
			}
		}
		attributes.clear();
		midlets.clear();
	}

	public final void pause() {
		// The paused flag keeps repeated pause calls from pausing the display twice; resume
		// mirrors it.
		if ( midlet != null && false == paused) {
			paused = true;
			DisplayController.getInstance().pause();
			
		}
	}

	public final void resume() {
		if ( midlet != null && true == paused) {
			paused = false;
			DisplayController.getInstance().resume();
		}
	}

	public final MIDlet getMidlet() {
		return midlet;
	}
}
