/*
 * A Canvas base that gives each instance fixed key-code bytes and shares one default font across
 * all instances. It also keeps the last Graphics passed to paint in a static field, so other code
 * can draw with it.
 */
package org.selvano.gamedata;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class GameKeys extends Canvas
{
  static Font graphics;
  static Graphics screen;
  public final byte keyUp;
  public final byte keyDown;
  public final byte keyLeft;
  public final byte keyRight;
  public final byte keySoftLeft;
  public final byte keySoftRight;
  public final byte keyFire;
  public final byte keyExtra;

  static
  {
    graphics = Font.getDefaultFont();
  }

  protected GameKeys()
  {
    keyUp = -1;
    keyDown = -2;
    keyLeft = -3;
    keyRight = -4;
    keySoftLeft = -6;
    keySoftRight = -7;
    keyFire = -5;
    keyExtra = -11;
  }

  /**
   * Subclasses that override paint must call super, or the static screen keeps an old Graphics.
   */
  @Override
  protected void paint(Graphics screen) {
    GameKeys.screen = screen;
  }
}
