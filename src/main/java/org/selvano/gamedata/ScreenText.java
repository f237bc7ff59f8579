/*
 * Draws a string through the given Graphics at x, y, passing dir straight through as the anchor.
 */
package org.selvano.gamedata;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScreenText {
	
	private static final Font textFont = Font.getDefaultFont();
	
	public static final void drawText(Graphics g, String text, int x, int y,int dir){
		g.drawString(text, x, y, dir);
	}

}
