/*
 * Runs a screen's loading work on a background thread, picked by mode. Mode 0 loads assets, the
 * menu's stored tile pairs, units and counters, and mode 1 runs the level. Status reads -1 once
 * loading finishes. If an exception is thrown, its trace is printed and status stays 0.
 */
package org.selvano.gamedata;

public final class LoadThread extends Thread {
	GameScreen screen;

	public LoadThread(GameScreen screen, int mode) {
		this.screen = screen;
		this.screen.mode = (byte) mode;
		// Set before the thread starts, so a screen waiting for -1 does not see the last load's.
		this.screen.status = 0;
		(new Thread(this)).start();
	}

	@Override
	public final void run() {
		try {
			if (screen.mode == 0) {
				screen.assets.loadAssets();
				MenuScreen menu = (MenuScreen) screen;
				DataReader.getInstance();
				menu.loadedBytes = DataReader.recordOp(4, null, 1);
				menu.header = new byte[] { 16, 19, 23, 12 };
				menu.tileData = new byte[4];
				// When the first byte is -1, the four counts stay zero, so every row is allocated
				// but left unfilled.
				if (menu.loadedBytes[0] != -1)
					for (int i = 0; i < 4; i++)
						menu.tileData[i] = menu.loadedBytes[i];

				// the four counts are followed by byte pairs, filled in order
				menu.tileMap = new byte[menu.tileData.length][][];
				int j = 0;
				for (int k = 0; k < menu.tileMap.length; k++) {
					menu.tileMap[k] = new byte[menu.header[k]][2];
					for (int m = 0; m < menu.tileData[k]; m++) {
						// j keeps counting across rows, so with counts {2,1,...} row 0 reads bytes
						// 4-7 and row 1 reads bytes 8-9.
						menu.tileMap[k][m][0] = menu.loadedBytes[(4 + j * 2)];
						menu.tileMap[k][m][1] = menu.loadedBytes[(1 + (4 + j * 2))];
						j++;
					}
				}
				menu.loadedBytes = null;
				menu.header = null;
				screen.loadUnits(0, screen.menuItems);
				screen.loadUnits(1, screen.menuItems);
				screen.loadCounters();

			} else if (screen.mode == 1) {
				screen.runLevel();
			}
			screen.status = -1;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
