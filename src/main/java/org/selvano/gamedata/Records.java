/*
 * Reaches the game screen through MenuScreen.assets, so Assets must have been built first. Each
 * write passes 2 as recordOp's third argument.
 */
package org.selvano.gamedata;

/**
 * Writes the loaded game back to the record store: items (record 8), party (9), counters (6) and,
 * once a level has run, progress (10).
 */
public final class Records {
	private static Records instance;

	private Records() {
	}

	public static Records getInstance() {
		if (instance == null) {
			instance = new Records();
		}
		return instance;
	}

	public void save() {
		GameScreen game = MenuScreen.assets.gameScreen;
		// Nothing is saved before the first load has finished.
		if (game.status != -1)
			return;
		game.saveUnits(0);
		game.saveUnits(1);
		DataReader.recordOp(6, game.counters, 2);
		// progress stays null until a level loads it, so a save made from the menu skips record
		// 10.
		if (game.progress != null)
			DataReader.recordOp(10, game.progress, 2);
	}
}
