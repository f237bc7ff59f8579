package org.selvano.gamedata;

public abstract class EngineFactory {
  /**
   * Every call builds a new Engine, which replaces the shared static screen.
   */
  public static Engine create(javax.microedition.lcdui.h screen) {
    return new Engine(screen);
  }
}
