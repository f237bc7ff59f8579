/*
 * keyFired and draw both branch on page and do nothing until status is -1. Options 0 and 1 go to
 * the level page and start a LoadThread with argument 1, option 2 builds the help text, and any
 * other option posts the exit dialog. runLevel loads the saved game and builds the three level
 * labels.
 */
package org.selvano.gamedata;

import javax.microedition.lcdui.CwaActivity;
import javax.microedition.lcdui.Graphics;

/**
 * The game's screens: the main menu, the help pages and the level status. strings holds the
 * game's text: title, four options, help, hint and the three level labels.
 */
public final class GameScreen extends MenuScreen {
	static final byte MENU = 0, HELP = 1, LEVEL = 2;

	/** LoadThread sets 0 while it loads and -1 once done. */
	public byte status;
	/** Species rows, given to each loaded Unit. */
	public byte[][] menuItems;
	public StringBuffer[] strings;
	public byte page = MENU;

	/** Loads the saved game a level runs on: pets, counters, progress and the extra record. */
	public void runLevel() {
		loadUnits(0, menuItems);
		loadUnits(1, menuItems);
		loadCounters();
		loadConfig();
		loadExtra();
		labels = new StringBuffer[] { new StringBuffer(strings[7]).append(progress[3]),
				new StringBuffer(strings[8]).append(difficulty),
				new StringBuffer(strings[9]).append(getUpgradeCost(false)) };
		hint = strings[6].toString();
	}

	/** Acts on the key in DataReader.state, once when pressed and again as it repeats. */
	public void keyFired() {
		if (status != -1)
			return;
		if (page == MENU) {
			if (DataReader.isOverState())
				selectedIndex = DataReader.chooseDirection(selectedIndex, 0, options.length - 1);
			else if (DataReader.isStageMinusSix())
				select();
		} else if (page == HELP && DataReader.isSpecialStateB()) {
			pageIndex = DataReader.chooseDirection(pageIndex, 0, pageTotal - 1);
		} else if (DataReader.isStageMinusSeven()) {
			page = MENU;
		}
	}

	private void select() {
		switch (selectedIndex) {
		case 0:
			// A new game resets the records, then runs like a continued one.
			DataReader.recordOp(0, null, 3);
		case 1:
			page = LEVEL;
			new LoadThread(this, 1);
			break;
		case 2:
			loadTextPage(strings[5].toString(), 220, 0);
			pageIndex = 0;
			page = HELP;
			break;
		default:
			final CwaActivity activity = CwaActivity.getInstance();
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// Posted because keyFired runs on the game loop thread and the dialog needs
					// the UI thread.
					activity.confirmExit();
				}
			});
		}
	}

	public void draw(Graphics g) {
		g.setColor(0x102040);
		// Cleared on every frame, so before loading finishes only the background shows.
		g.fillRect(0, 0, 240, 320);
		if (status != -1)
			return;
		if (page == MENU) {
			drawTitle(strings[0].toString(), 40);
			drawOptions(options, 40, 110, 160, 12, selectedIndex);
		} else if (page == HELP) {
			drawTitle(options[2], 20);
			drawPage(textPage1, 9, 70);
		} else {
			drawTitle(options[selectedIndex], 20);
			drawList(labels, 90, 0, 2);
			drawHeader(hint, 290, 10, 3, 0);
		}
	}
}
