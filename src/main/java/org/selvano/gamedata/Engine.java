/*
 * Each new Engine overwrites the shared static screen with its Graphics.
 */
package org.selvano.gamedata;

import javax.microedition.lcdui.Graphics;

public final class Engine {
  public static Graphics screen;

  public Engine(Graphics screen) {
    Engine.screen = screen;
  }
}
