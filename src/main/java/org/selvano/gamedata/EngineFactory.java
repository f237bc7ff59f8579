/*
 * Each create call builds a new Engine, which replaces Engine.screen.
 */
package org.selvano.gamedata;

import javax.microedition.lcdui.Graphics;

public abstract class EngineFactory {
  public static Engine create(Graphics screen) {
    return new Engine(screen);
  }
}
