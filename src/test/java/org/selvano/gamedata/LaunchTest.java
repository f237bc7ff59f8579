/*
 * Robolectric tests that boot the game through its launcher activity, press keys, then check the
 * game screen's fields and the record store. Each test runs between launch, which builds and
 * resumes the activity and waits for the game screen to report status -1, and stopGame, which
 * interrupts the game loop thread and clears DataReader's static state. Many assertions read
 * static fields that outlive one test (MenuScreen.assets.gameScreen, DataReader.cooldown,
 * CwaActivity.keyCodeMap, Platform), so these are reset at start and stop. Tests that change them
 * put them back in finally. The later tests call helpers directly, checking the rules that key
 * handling and loading rest on.
 */
package org.selvano.gamedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import com.midp.core.Platform;
import com.nd.commplatform.SdkTestCase;
import com.nd.dianjin.stub.OfferWallStub;

import javax.microedition.lcdui.CwaActivity;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDletManager;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app as Android does (the manifest's launcher activity, against both stand-ins) and
 * drives it with keys. Run with
 * {@code mvn -q test -Dtest=LaunchTest#startsAndDrawsMenu -Dkeys=DOWN,FIRE}: the keys are pressed
 * in turn and the screen is saved to target/screen.png. The activity is never destroyed, since
 * CwaActivity.onDestroy ends the process.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends SdkTestCase {

	/**
	 * Maps the names accepted by press and by -Dkeys to Android key codes; the map is immutable,
	 * and a name not in it gives null.
	 */
	static final Map<String, Integer> KEYS = Map.of("UP", KeyEvent.KEYCODE_DPAD_UP, "DOWN", KeyEvent.KEYCODE_DPAD_DOWN,
			"LEFT", KeyEvent.KEYCODE_DPAD_LEFT, "RIGHT", KeyEvent.KEYCODE_DPAD_RIGHT, "FIRE", KeyEvent.KEYCODE_DPAD_CENTER,
			"SOFT1", KeyEvent.KEYCODE_SOFT_LEFT, "SOFT2", KeyEvent.KEYCODE_SOFT_RIGHT, "BACK", KeyEvent.KEYCODE_BACK);

	/**
	 * Static so that the static startApp and stopApp can reach it; each startApp replaces it and
	 * stopApp stops only the latest one.
	 */
	public static OfferWallStub offerWall;
	ActivityController<? extends PetKing5> controller;
	PetKing5 activity;
	GameScreen game;

	@Before
	public void launch() throws Exception {
		controller = startApp();
		activity = controller.get();
		// The screen is taken from MenuScreen.assets, not from the activity, so it is read only
		// after setup() has run the activity's startup.
		game = MenuScreen.assets.gameScreen;
		// Tests begin only once the screen reports status -1, the same condition recordFormats
		// waits on after starting a LoadThread.
		waitFor(() -> game.status == -1);
	}

	/**
	 * Starts the launcher activity as Android does, with the offer wall's stand-in on loopback
	 * (SdkTestCase has started the platform's). The MIDP layer's singletons outlive a test in
	 * Robolectric's sandbox, so each start is afresh.
	 */
	public static ActivityController<? extends PetKing5> startApp() throws Exception {
		// Port 0 lets the system pick a free loopback port, and url() reports the port actually
		// bound, so repeated starts need no fixed port.
		offerWall = new OfferWallStub(0);
		// Set before the activity is built, so code that reads it during startup already sees this
		// server.
		System.setProperty("dianjin.server", offerWall.url());
		// Nulls the singletons a previous test left, so setup() builds new ones instead of reusing
		// the earlier test's.
		clearStatics(CwaActivity.class, MIDletManager.class, Display.class);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the update check needs an SD card
		// The launcher is found through the package manager rather than named, so the test starts
		// whichever activity the manifest marks MAIN and LAUNCHER.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		// The class name is set on the intent so the built activity receives the explicit intent
		// it was resolved from; if no launcher resolves, launcher is null and this line throws.
		main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		// asSubclass throws ClassCastException if the launcher is not a PetKing5; setup() takes
		// the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(PetKing5.class), main).setup();
	}

	@After
	public void stopGame() throws Exception {
		stopApp();
	}

	/** Ends the game loop a test started, the offer wall's stand-in, and forgets the record store and key. */
	public static void stopApp() throws Exception {
		offerWall.stop();
		System.clearProperty("dianjin.server");
		// No handle to the game loop thread is kept, so it is found by its stack: every thread
		// with a frame in Assets.run is interrupted, and a thread that has left run is not found.
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement frame : t.getValue())
				if (frame.getClassName().equals(Assets.class.getName()) && frame.getMethodName().equals("run"))
					t.getKey().interrupt();
		// Clearing nulls DataReader's static fields of its own type and its recordStore; state is
		// then zeroed and reset() run so the next test starts from the same values.
		clearStatics(DataReader.class);
		DataReader.state = 0;
		DataReader.reset();
	}

	/** Nulls the singletons, the cached context and the open record store of these classes. */
	static void clearStatics(Class<?>... classes) throws Exception {
		// Only fields each class declares itself are examined, not inherited ones; a static field
		// is nulled if its type is that very class or its name is appContext or recordStore, and
		// all other statics keep their values.
		for (Class<?> c : classes)
			for (Field f : c.getDeclaredFields())
				if (Modifier.isStatic(f.getModifiers()) && (f.getType() == c || f.getName().equals("appContext")
						|| f.getName().equals("recordStore"))) {
					f.setAccessible(true);
					f.set(null, null);
				}
	}

	/**
	 * An interrupt becomes an AssertionError, so the test fails at once and callers need not
	 * declare InterruptedException.
	 */
	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Holds a key until the game tick that acts on it has ended (its cooldown has been reloaded and
	 * ticked once), or for a second if no tick takes it (paused game, keys the canvas never gets).
	 */
	void press(String name) {
		// A name missing from KEYS gives null here, which fails with a NullPointerException on
		// unboxing.
		int code = KEYS.get(name);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		// Keeps waiting while cooldown is 0 (no tick has taken the key yet) or 10 and above; fifty
		// 20 ms sleeps bound the wait at about one second.
		for (int i = 0; i < 50 && !(DataReader.cooldown > 0 && DataReader.cooldown < 10); i++)
			sleep(20);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		// Idling the main looper runs whatever the key events posted, such as a dialog, before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsAndDrawsMenu() throws Exception {
		assertTrue(MIDletManager.getInstance().getMidlet() instanceof XConnection);
		String keys = System.getProperty("keys", "");
		// With no keys property the split gives one empty string, which is skipped, and entries
		// starting with $ are skipped too, so -Dkeys=DOWN,$x,FIRE presses DOWN then FIRE.
		for (String key : keys.split(","))
			if (!key.trim().isEmpty() && !key.trim().startsWith("$"))
				press(key.trim());
		sleep(200);
		View root = activity.getWindow().getDecorView();
		// The decor view may not be laid out yet, and createBitmap rejects a width or height of 0.
		waitFor(() -> root.getWidth() > 0);
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Set<Integer> colours = new HashSet<>();
		// Every fourth pixel is sampled in each direction, so a 240-pixel-wide view gives 60
		// samples per row; more than three distinct colours counts as a drawn screen.
		for (int y = 0; y < shot.getHeight(); y += 4)
			for (int x = 0; x < shot.getWidth(); x += 4)
				colours.add(shot.getPixel(x, y));
		assertTrue("the screen is one colour", colours.size() > 3);
	}

	@Test
	public void keysMoveAndSelectInMenu() {
		// Trace: DOWN moves the cursor from 0 to 1, two UPs go to 0 and then wrap to 3, one more
		// UP gives 2, and FIRE on option 2 opens the help page.
		press("DOWN");
		assertEquals(1, game.selectedIndex);
		press("UP");
		press("UP");
		assertEquals("the cursor wraps to the last option", 3, game.selectedIndex);
		press("UP");
		press("FIRE");
		assertEquals(GameScreen.HELP, game.page);
		assertNotNull(game.textPage1);
		press("SOFT2");
		assertEquals(GameScreen.MENU, game.page);
	}

	@Test
	public void recordsWrittenReadBackAndResetByNewGameExceptRecord5() throws Exception {
		// The unit holds a negative stat and one above 255, so the read-back checks signed values
		// wider than a byte.
		Unit pet = new Unit();
		pet.header = new byte[18];
		pet.header[0] = 1;
		pet.stats = new short[] { 300, -2, 7, 0, 1234, 0, 0, 0 };
		game.items[0] = pet;
		game.itemCount = 1;
		game.saveUnits(0);
		// recordOp's last argument picks the operation; in these tests 2 writes the given bytes
		// and 1 with null reads a record back. Record 5's first byte of 10 is what config[0] still
		// shows after the new game.
		DataReader.recordOp(5, new byte[] { 10, 0, 0, 0, 0, 0, 0 }, 2);
		DataReader.recordOp(0, null, 4);
		game.loadUnits(0, game.menuItems);
		assertEquals(1, game.itemCount);
		assertEquals(1234, game.items[0].stats[4]);
		assertEquals(-2, game.items[0].stats[1]);
		// header[0] = 1 is what makes the reloaded species equal menuItems[1].
		assertEquals(game.menuItems[1], game.items[0].species);

		// The cursor is at option 0 after launch, so FIRE chooses the first menu option.
		press("FIRE"); // new game
		waitFor(() -> game.page == GameScreen.LEVEL && game.status == -1);
		assertEquals(0, game.itemCount);
		// After the new game, record 8 reads back with a first byte of -1.
		assertEquals(-1, DataReader.recordOp(8, null, 1)[0]);
		assertEquals(10, game.config[0]);
		assertEquals("record 5 sets bit 0x8 of progress[2]", 8, game.progress[2] & 8);
		assertEquals(82, RecordStore.openRecordStore("pk5_caihong", false).getNumRecords());
	}

	@Test
	public void pausesAndResumesWithActivity() {
		// While paused, the DOWN press is held its full second with no tick taking it, so
		// selectedIndex stays 0; after resume the same press moves it to 1.
		controller.pause();
		press("DOWN");
		assertEquals(0, game.selectedIndex);
		controller.resume();
		press("DOWN");
		assertEquals(1, game.selectedIndex);
	}

	@Test
	public void exitDialogNoReturnsAndYesSavesAndFinishes() {
		press("BACK");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		press("DOWN");
		assertEquals("the game goes on", 1, game.selectedIndex);

		// A marker is placed in counters before Yes; byte 103 of record 6 then reads back 7, which
		// shows the exit path saved counters.
		game.counters[103] = 7;
		press("BACK");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(7, DataReader.recordOp(6, null, 1)[103]);
	}

	// Rules the jobs rest on.

	@Test
	public void devicePropertiesSetSizesAndKeysAndStopAtABadValue() throws Exception {
		// keyCodeMap is static and shared across tests, so a copy is taken to restore in finally.
		Map<String, Integer> keys = new java.util.HashMap<>(CwaActivity.keyCodeMap);
		Properties props = new Properties();
		props.setProperty("key.5", "99");
		props.setProperty("key.FIRE", "-8");
		props.setProperty("key.STAR", "100");
		props.setProperty("screen.width", "200");
		props.setProperty("font.size.small", "oops");
		props.setProperty("font.size.medium", "30");
		// applyProperties is private, so it is called by reflection; an exception it threw would
		// surface as InvocationTargetException and fail the test, so the unparsable font size is
		// handled inside it.
		Method apply = CwaActivity.class.getDeclaredMethod("applyProperties", Properties.class);
		apply.setAccessible(true);
		try {
			apply.invoke(activity, props);
			// After the first call the width is applied, but fontSizes[1] keeps 16 and FIRE keeps
			// -5, because the unparsable small size stopped the entries after it.
			assertEquals(200, Platform.gameWidth);
			assertEquals("a bad value stops the keys after it", 16, Platform.fontSizes[1]);
			assertEquals(-5, (int) CwaActivity.keyCodeMap.get("FIRE"));
			// With the bad entry removed every entry applies: key.5 is stored under NUM_5, while
			// FIRE and STAR keep their own names.
			props.remove("font.size.small");
			apply.invoke(activity, props);
			assertEquals(30, Platform.fontSizes[1]);
			assertEquals(99, (int) CwaActivity.keyCodeMap.get("NUM_5"));
			assertEquals(-8, (int) CwaActivity.keyCodeMap.get("FIRE"));
			assertEquals(100, (int) CwaActivity.keyCodeMap.get("STAR"));
		} finally {
			// Restores the map, the width and the medium font size, so the changed values do not
			// leak into later tests.
			CwaActivity.keyCodeMap.putAll(keys);
			Platform.gameWidth = 240;
			Platform.fontSizes[1] = 16;
		}
	}

	@Test
	public void recordFormats() throws Exception {
		// the packaged block file: block 1 is the species table, block 0 the text
		DataReader.readOffset = 0;
		byte[][] species = DataReader.readByteTable(MenuScreen.loadRecord(1));
		assertEquals(2, species.length);
		assertEquals(12, species[1][0]);
		DataReader.readOffset = 0;
		assertEquals("主菜单", DataReader.readStringArray(MenuScreen.loadRecord(0))[0].toString());
		// record 4: four list counts, then byte pairs filling the lists in order
		DataReader.recordOp(4, new byte[] { 2, 0, 1, 0, 5, 6, 7, 8, 9, 10 }, 2);
		// Constructing the LoadThread is all the test does; it then waits for status -1 as launch
		// does.
		new LoadThread(game, 0);
		waitFor(() -> game.status == -1);
		assertEquals(7, game.tileMap[0][1][0]);
		assertEquals(10, game.tileMap[2][0][1]);
		// Each list has 16 slots whatever its count, so two pairs still give a length of 16.
		assertEquals(16, game.tileMap[0].length);
		// record 11: row count, then per row a length and little-endian shorts; length 0 is a null row
		short[][] table = { { 1, -300 }, null, { 32767 } };
		DataReader.recordOp(11, DataReader.packShortTable(table), 2);
		short[][] back = DataReader.loadTable();
		assertEquals(-300, back[0][1]);
		assertEquals(null, back[1]);
		assertEquals(32767, back[2][0]);
	}

	@Test
	public void heldKeyRepeatsFaster() {
		// Pausing keeps the game loop from ticking the shared cooldown while this loop ticks it.
		controller.pause();
		DataReader.reset();
		StringBuilder fired = new StringBuilder();
		for (int tick = 0; tick < 50; tick++) {
			if (!DataReader.isCoolingDown())
				fired.append(tick).append(' ');
			DataReader.tickCooldown();
		}
		// The gap between firings shrinks by one tick with each repeat: 10, 9, 8, 7, 6, 5, 4.
		assertEquals("0 10 19 27 34 40 45 49 ", fired.toString());
	}

	@Test
	public void textAndByteHelpers() {
		byte[] utf16 = { (byte) 0xFF, (byte) 0xFE, 'a', 0, 'b', 0, '\n', 0, 'c', 0 };
		// splitLines decodes the bytes and splits them at the newline. measureSeparators counts
		// each #-code as wide as "#1", so the two codes give twice that width. combineBytes reads
		// little-endian, so {0x34, 0x12} gives 0x1234 and eight bytes build a long.
		assertEquals(java.util.Arrays.asList("ab", "c"), java.util.Arrays.asList(DataReader.splitLines(utf16)));
		assertEquals(2 * DataReader.textWidth("#1"), MenuScreen.measureSeparators("a#1b#2c"));
		assertEquals(0x1234, DataReader.combineBytes(new byte[] { 0x34, 0x12 }));
		assertEquals(0x100000001L, DataReader.combineBytes(new byte[] { 1, 0, 0, 0, 1, 0, 0, 0 }));
	}
}
