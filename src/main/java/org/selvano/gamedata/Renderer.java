/*
 * A lazy singleton that draws on GameKeys.screen, which must point at the current paint's
 * Graphics. drawText splits text on '#', measures every piece without its tag character to place
 * the anchor once, then draws the pieces left to right. The scroll methods draw filled triangles
 * in the highlight colour.
 */
package org.selvano.gamedata;

import javax.microedition.lcdui.Graphics;

/**
 * Boxes, text and marks of the menus, drawn with the Graphics of the paint in progress. In text, a
 * "#d" tag is not drawn: a digit d switches to text colour d.
 */
public final class Renderer {
	private static Renderer instance;

	/** Text colours by index; a negative index means colour 1. */
	private static final int[] COLORS = { 0x302010, 0xFFFFFF, 0xFF6040, 0xFFF0C0 };
	/** Border and fill by box style: 0 option, 1 selected option, 2 frame, 3 title. */
	private static final int[][] BOXES = { { 0x90B0E0, 0x284878 }, { 0xFFF0A0, 0xFFC848 },
			{ 0x90B0E0, 0x183058 }, { 0x806030, 0xE8D8A8 } };

	public static Renderer getInstance() {
		if (instance == null) {
			instance = new Renderer();
		}
		return instance;
	}

	public void fillBox(int x, int y, int w, int h, int style) {
		Graphics g = GameKeys.screen;
		g.setColor(BOXES[style][0]);
		g.fillRect(x, y, w, h);
		g.setColor(BOXES[style][1]);
		// The fill is inset 2 px, leaving a 2 px border; a 100x20 box gets a 96x16 fill at x+2,
		// y+2.
		g.fillRect(x + 2, y + 2, w - 4, h - 4);
	}

	public void fillFrame(int x, int y, int w, int h) {
		fillBox(x, y, w, h, 2);
	}

	public void drawText(String text, int x, int y, int color, int style) {
		drawText(text, x, y, Graphics.TOP | Graphics.LEFT, color, style);
	}

	/** Style 1 gives the text a dark shadow. */
	public void drawText(String text, int x, int y, int anchor, int color, int style) {
		Graphics g = GameKeys.screen;
		// Limit -1 keeps empty pieces, so a trailing or doubled '#' is still handled.
		String[] parts = text.split("#", -1);
		int width = 0;
		for (int i = 0; i < parts.length; i++)
			width += DataReader.textWidth(i == 0 ? parts[0] : parts[i].substring(Math.min(1, parts[i].length())));
		if ((anchor & Graphics.HCENTER) != 0)
			x -= width / 2;
		else if ((anchor & Graphics.RIGHT) != 0)
			x -= width;
		// Horizontal placement is already applied, so only the vertical bits are kept and LEFT is
		// forced for each piece.
		anchor = anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE | Graphics.VCENTER) | Graphics.LEFT;
		int rgb = COLORS[color < 0 ? 1 : color];
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i];
			if (i > 0 && part.length() > 0) {
				// For example, "a#2b" draws a in the starting colour and b in COLORS[2]. A tag
				// that is not a digit below 4 keeps the colour, but its character is still
				// dropped.
				if (Character.isDigit(part.charAt(0)) && part.charAt(0) - '0' < COLORS.length)
					rgb = COLORS[part.charAt(0) - '0'];
				part = part.substring(1);
			}
			if (style == 1) {
				g.setColor(0);
				// The shadow is drawn first, 1 px down and right, so the text covers it.
				g.drawString(part, x + 1, y + 1, anchor);
			}
			g.setColor(rgb);
			g.drawString(part, x, y, anchor);
			x += DataReader.textWidth(part);
		}
	}

	/** Arrows at span either side of x: left and right when horizontal, else up and down. */
	public void drawScroll(int x, int y, int span, boolean horizontal) {
		Graphics g = GameKeys.screen;
		g.setColor(COLORS[3]);
		if (horizontal) {
			// Each arrow is 6 px deep and 12 px tall, with its tip at span from x.
			g.fillTriangle(x - span, y, x - span + 6, y - 6, x - span + 6, y + 6);
			g.fillTriangle(x + span, y, x + span - 6, y - 6, x + span - 6, y + 6);
		} else {
			g.fillTriangle(x, y - span, x - 6, y - span + 6, x + 6, y - span + 6);
			g.fillTriangle(x, y + span, x - 6, y + span - 6, x + 6, y + span - 6);
		}
	}

	/** The "more below" mark: a small downward arrow centred on x. */
	public void drawScrollMark(int id, int x, int y, int dx, int dy) {
		Graphics g = GameKeys.screen;
		g.setColor(COLORS[3]);
		g.fillTriangle(x - 5 + dx, y + dy, x + 5 + dx, y + dy, x + dx, y + 5 + dy);
	}
}
