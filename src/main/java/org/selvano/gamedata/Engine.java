package org.selvano.gamedata;

public final class Engine {
  public static javax.microedition.lcdui.h screen;

  /**
   * The screen is held statically, so the last engine created sets it for all.
   */
  public Engine(javax.microedition.lcdui.h screen) {
    Engine.screen = screen;
  }
}
