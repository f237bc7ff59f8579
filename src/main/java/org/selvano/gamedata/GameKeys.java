package org.selvano.gamedata;

public abstract class GameKeys extends javax.microedition.lcdui.a
{
  static javax.microedition.lcdui.g graphics;
  static javax.microedition.lcdui.h screen;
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
    graphics = javax.microedition.lcdui.g.c();
  }

  /**
   * These are the negative key codes that the lcdui layer reports for the direction, soft and fire
   * keys.
   */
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
   * The screen is stored statically and shared by every GameKeys instance.
   */
  @Override
  protected void a(javax.microedition.lcdui.h screen) {
    GameKeys.screen = screen;
  }
}
