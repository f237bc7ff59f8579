/*
 * A thread runs the loop while showNotify and hideNotify toggle paused. Key events only record the
 * key in state, and the loop acts on it. The first resume also starts a LoadThread with argument
 * 0, and paint adds an overlay while NdSdkHelper is busy.
 */
package org.selvano.gamedata;

import com.zy.ophonePack.NdSdkHelper;

import javax.microedition.lcdui.Graphics;

/**
 * The game's canvas and loop: keys set DataReader.state, and each tick acts on a held key as it
 * repeats and paints the GameScreen.
 */
public final class Assets extends GameKeys implements Runnable {
	final GameScreen gameScreen = new GameScreen();
	/**
	 * Starts paused, so nothing ticks or paints until showNotify. It is volatile because the
	 * visibility hooks write it and the loop thread reads it.
	 */
	private volatile boolean paused = true;
	private boolean started;

	public Assets(XConnection midlet) {
		MenuScreen.assets = this;
	}

	/** About 20 ticks a second while shown; it ends when its thread is interrupted. */
	public void run() {
		try {
			while (true) {
				if (!paused) {
					// Fires on each tick while a key is held, skipping ticks during the cooldown,
					// which tickCooldown advances afterwards.
					if (DataReader.state != 0 && !DataReader.isCoolingDown())
						gameScreen.keyFired();
					DataReader.tickCooldown();
					repaint();
				}
				Thread.sleep(50);
			}
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the owning thread still sees it after the loop ends.
			Thread.currentThread().interrupt();
		}
	}

	/** Carries on the loop; the first call starts loading the game. */
	public synchronized void resume() {
		paused = false;
		if (!started) {
			started = true;
			new LoadThread(gameScreen, 0);
		}
	}

	/** Text (block 0 of "/4") and species rows (block 1). */
	public void loadAssets() {
		DataReader.readOffset = 0;
		gameScreen.strings = DataReader.readStringArray(MenuScreen.loadRecord(0));
		gameScreen.options = new String[4];
		for (int i = 0; i < 4; i++)
			gameScreen.options[i] = gameScreen.strings[i + 1].toString();
		DataReader.readOffset = 0;
		gameScreen.menuItems = DataReader.readByteTable(MenuScreen.loadRecord(1));
	}

	@Override
	protected void paint(Graphics g) {
		super.paint(g);
		gameScreen.draw(g);
		if (NdSdkHelper.isBusy())
			NdSdkHelper.drawWaitScreen(g);
	}

	@Override
	protected void keyPressed(int keyCode) {
		DataReader.state = keyCode;
	}

	@Override
	protected void keyReleased(int keyCode) {
		DataReader.state = 0;
		DataReader.reset();
	}

	@Override
	protected void showNotify() {
		resume();
	}

	@Override
	protected void hideNotify() {
		paused = true;
	}
}
