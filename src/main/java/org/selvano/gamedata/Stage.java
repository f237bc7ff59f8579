/*
 * Holds one map's image and its three tables in either byte or short form. Each load overload sets
 * the image and only its own three fields, so byte tables loaded over a short-backed stage leave
 * the short fields in place; only clear resets everything.
 */
package org.selvano.gamedata;

import javax.microedition.lcdui.Image;

/**
 * A map read by DataReader.loadStage: its image and three tables, held as bytes or as shorts.
 */
public final class Stage {
	public Image image;
	public byte[][] byteMap;
	public byte[][][] byteLayers;
	public byte[][][] byteObjects;
	public short[][] shortMap;
	public short[][][] shortLayers;
	public short[][][] shortObjects;

	public static Stage create(Image image, byte[][] map, byte[][][] layers, byte[][][] objects) {
		Stage stage = new Stage();
		stage.load(image, map, layers, objects);
		return stage;
	}

	public static Stage create(Image image, short[][] map, short[][][] layers, short[][][] objects) {
		Stage stage = new Stage();
		stage.load(image, map, layers, objects);
		return stage;
	}

	public void load(Image image, byte[][] map, byte[][][] layers, byte[][][] objects) {
		this.image = image;
		byteMap = map;
		byteLayers = layers;
		byteObjects = objects;
	}

	public void load(Image image, short[][] map, short[][][] layers, short[][][] objects) {
		this.image = image;
		shortMap = map;
		shortLayers = layers;
		shortObjects = objects;
	}

	/**
	 * Nulls all seven fields in both forms, so a reused stage keeps no table from an earlier load.
	 */
	public void clear() {
		image = null;
		byteMap = null;
		byteLayers = byteObjects = null;
		shortMap = null;
		shortLayers = shortObjects = null;
	}
}
