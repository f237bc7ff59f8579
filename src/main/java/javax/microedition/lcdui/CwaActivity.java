/*
 * Hosts a J2ME game inside one Android activity. On creation it reads device.properties into the
 * screen size, font sizes, system properties and a key-code map, and records the real display size
 * in Platform. It then has MIDletManager parse the manifest and start the MIDlet if none exists
 * yet. Afterwards it turns Android key events into keyPressed/keyReleased calls on the current
 * Canvas, forwards pause and resume to MIDletManager, and ends the whole process on destroy. The
 * first constructed instance is kept in a static field so other code can reach the activity and
 * its application context.
 */
package javax.microedition.lcdui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.midp.core.KeyConstants;
import com.midp.core.Platform;

import dalvik.system.VMRuntime;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import javax.microedition.midlet.MIDletManager;

public class CwaActivity extends Activity implements KeyConstants {
	/**
	 * Set only by the first constructed activity and never cleared, so later instances do not
	 * replace it.
	 */
	private static CwaActivity instance = null;

	MIDletManager midletManager;

	private boolean fullscreen;

    private static View contentView;

    public static RelativeLayout rootLayout;

    private static boolean overlayAttached = false;

    private RelativeLayout overlayLayout;
    
	private static Context appContext;

	private DisplayMetrics displayMetrics;

	/**
	 * The manager is the process-wide singleton, so every activity instance drives the same MIDlet
	 * state.
	 */
	protected CwaActivity() {
		midletManager = MIDletManager.getInstance();
		fullscreen = false;
		if (instance == null) {
			instance = this;
		}
	}

	public static CwaActivity getInstance() {
		return instance;
	}

	/**
	 * One try block covers every entry, so a malformed number such as screen.width=abc aborts
	 * everything after it: fonts, system properties and key mappings are skipped, and only the
	 * error is logged. A missing entry just logs and keeps Platform's existing value.
	 */
	private void applyProperties(Properties inProp) {
		try {
			if (inProp.containsKey("screen.fullscreen")) {
				String fullscreenStr = inProp.getProperty("screen.fullscreen");
				fullscreen = Boolean.parseBoolean(fullscreenStr);
			} else {
				fullscreen = false;
			}
			if (inProp.containsKey("screen.width")) {
				Platform.gameWidth = Integer.parseInt(inProp.getProperty("screen.width"));
			} else {
				Log.e("CwaActivity", "j2me game width not found");
			}
			if (inProp.containsKey("screen.height")) {
				Platform.gameHeight = Integer.parseInt(inProp.getProperty("screen.height"));
			} else {
				Log.e("CwaActivity", "j2me game height not found");
			}
			if (inProp.containsKey("font.size.small")) {
				Platform.fontSizes[0] = Integer.parseInt(inProp.getProperty("font.size.small"));
			} else {
				Log.e("CwaActivity", "font.small is not found");
			}
			if (inProp.containsKey("font.size.medium")) {
				Platform.fontSizes[1] = Integer.parseInt(inProp.getProperty("font.size.medium"));
			} else {
				Log.e("CwaActivity", "font.medium is not found");
			}
			if (inProp.containsKey("font.size.large")) {
				Platform.fontSizes[2] = Integer.parseInt(inProp.getProperty("font.size.large"));
			} else {
				Log.e("CwaActivity", "font.large is not found");
			}

			// Copies every entry, including the screen and key ones, into System properties so
			// game code can read them through System.getProperty.
			for (Object key : inProp.keySet()) {
				String value = inProp.getProperty((String) key);
				System.setProperty((String) key, value);
			}
			int keyValue;
			// Digit keys use the property names key.0 to key.9 and map to the entries NUM_0 to
			// NUM_9; for example, key.5=53 stores NUM_5 -> 53. Key values are trimmed before
			// parsing.
			for (int i = 0; i < 10; i++) {
				if (inProp.containsKey("key." + i)) {
					keyValue = Integer.parseInt(inProp.getProperty("key." + i).trim());
					keyCodeMap.put("NUM_" + i, keyValue);
				}
			}
			for (int i = 0; i < keyNames.length; i++) {
				if (inProp.containsKey("key." + keyNames[i])) {
					keyValue = Integer.parseInt(inProp.getProperty("key." + keyNames[i]).trim());
					keyCodeMap.put(keyNames[i], keyValue);
				}
			}
			for (int i = 0; i < extraKeyNames.length; i++) {
				if (inProp.containsKey("key." + extraKeyNames[i])) {
					keyValue = Integer.parseInt(inProp.getProperty("key." + extraKeyNames[i]).trim());
					keyCodeMap.put(extraKeyNames[i], keyValue);
				}
			}
		} catch (Exception e) {
			Log.e("CwaActivity", "read device error: " + e.toString());
		}
	}

	/**
	 * Lazily caches the application context; an activity must already have been constructed,
	 * otherwise getInstance() returns null here.
	 */
	public static Context getAppContext() {
		if (appContext == null) {
			appContext = getInstance().getApplicationContext();
		}
		return appContext;
	}

    public static void updateContentView() {
        contentView = rootLayout;
    }

	/**
	 * Kills every other process visible to this app whose importance number exceeds 300, where a
	 * larger number means lower priority; this app's own pid is skipped.
	 */
	private void killOtherProcesses() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> rlp = manager.getRunningAppProcesses();
		int pid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo r : rlp) {
			if ((r.pid != pid) && (r.importance > 300)) {
				android.os.Process.killProcess(r.pid);
			}
		}
	}

	/**
	 * Returns an empty Properties if the resource is missing or unreadable, which leaves
	 * fullscreen off and makes applyProperties log each missing entry.
	 */
	private static final Properties loadDeviceProperties() {
		Properties properties = new Properties();

		try {
			InputStream inputStream = Platform.getResourceAsStream("device.properties");
			properties.load(inputStream);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return properties;
	}

	/**
	 * Shows a yes/no dialog asking the user to confirm exit; the two listeners decide what each
	 * answer does.
	 */
	public final void confirmExit() {
		new AlertDialog.Builder(this)
				.setMessage("确认退出？")
				.setPositiveButton("是", new ExitConfirmListener(this))
				.setNegativeButton("否", new ExitCancelListener(this))
				.show();
	}

	@Override
	public void onBackPressed() {
		// Back never closes the activity directly; it only opens the exit confirmation.
		confirmExit();
	}

	/**
	 * Keys with a J2ME code in keyCodeMap go to the current canvas; Android's auto-repeat is left
	 * out, since the game repeats held keys itself.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Integer code = keyCodeMap.get(Canvas.keyName(keyCode));
		Canvas current = Display.getDisplay().getCurrent();
		// Keys with no J2ME mapping, or pressed while no canvas is showing, fall through to
		// Android's default handling so system keys keep working.
		if (code == null || current == null) {
			return super.onKeyDown(keyCode, event);
		}
		if (event.getRepeatCount() == 0) {
			current.keyPressed(code);
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Integer code = keyCodeMap.get(Canvas.keyName(keyCode));
		Canvas current = Display.getDisplay().getCurrent();
		if (code == null || current == null) {
			return super.onKeyUp(keyCode, event);
		}
		// The release is forwarded on every up event, because Android sends one per press, with no
		// repeats.
		current.keyReleased(code);
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		killOtherProcesses();
        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// Asks the VM for a 12582912-byte minimum heap and 75 percent target utilization, before
		// any game assets are loaded.
		VMRuntime.getRuntime().setMinimumHeapSize(12582912L);
		VMRuntime.getRuntime().setTargetHeapUtilization(0.75F);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Properties must be applied before the fullscreen check below and before the MIDlet
		// starts, since both read values set here.
		applyProperties(loadDeviceProperties());
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		Platform.deviceWidth = displayMetrics.widthPixels;
		Platform.deviceHeight = displayMetrics.heightPixels;

		// The window flags and the no-title feature must be set before setContentView at the end,
		// or Android rejects the feature request.
		if (fullscreen) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// Loads the manifest only when no MIDlet exists, so recreating the activity does not start
		// a second game instance.
		if (null == midletManager.getMidlet()) {
			midletManager.loadManifest();
		}
        if (overlayAttached) {
            rootLayout.addView(overlayLayout);
        }

        setContentView(rootLayout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the whole process rather than just the activity, so static state such as instance
		// and the MIDlet never outlives this activity.
		System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onLowMemory() {
		// Frees memory by killing background processes before the default low-memory handling
		// runs.
		killOtherProcesses();
		super.onLowMemory();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The manager pauses the display only when a MIDlet exists and is not already paused.
		this.midletManager.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.midletManager.resume();
	}
}
