/*
 * Holds two kinds of state, chosen by constructor. UnitState(Unit[]) sets up a turn record: a unit
 * list, slot and item arrays, and a three-row table of running totals. UnitState(int) allocates
 * the data bytes behind a sprite that is placed on a 20-pixel grid. Its animation frame is kept in
 * data[7], grouped in rows of six frames.
 */
package org.selvano.gamedata;

public final class UnitState {
	public byte current;
	public byte target;
	public byte count;
	public byte mode;
	public byte flags;
	public byte turn;
	public byte stage;
	public byte level;
	public byte[] slots;
	public byte[] items;
	public byte phase;
	
	public short bonus;
	public short score;
	public short values[];
	public short[][] table;
	public boolean ready;
	public Unit[] units;
	
	public UnitState(Unit[] units) 
	{
        this.phase=1;
        this.target = -1;
        this.slots = new byte[10];
        this.items = new byte[6];
        this.values = new short[4];
        this.table = new short[3][5];
        this.ready = false;
        this.units = units;
	
	}

    public final Unit currentUnit()
    {
      // Only works after UnitState(Unit[]), because the other constructors leave units null.
      return this.units[this.current];
    }

    /**
     * Sets the row's id, adds value to its running total in column 1 and clears columns 2-4. For
     * example, a total of 5 with value 3 becomes 8. The short cast wraps above 32767.
     */
    public final void updateRow(int value, int rowId, int pos) {
        table[pos][0] = ((short)rowId);
        short[] arrayOfShort = this.table[pos];
        arrayOfShort[1] = ((short)(value + arrayOfShort[1]));
        arrayOfShort = this.table[pos];
        arrayOfShort[2] = 0;
        arrayOfShort = this.table[pos];
        arrayOfShort[3] = 0;
        arrayOfShort = this.table[pos];
        arrayOfShort[4] = 0;
    }

    /**
     * Zeroes only the totals and keeps each row's id and other columns.
     */
    public final void resetCounts()
    {
      for (int n = 0; n < table.length; ++n)
        this.table[n][1] = 0;
    }


	public UnitState(){}
	
	public UnitState(int count){
		data=new byte[count];
	}
	
	public byte spriteType=3;
	public byte animRow=0;

	public byte facing=-1;
	public byte speed=1;
	public byte lockRange=127;

	public byte stepCount=5;

	public byte targetX=-1;
	public byte targetY=-1;
	public byte targetZ=-1;
	
	public byte[] data;

	public short pixelX;
	public short pixelY;

	public byte cellX;
	public byte cellY;

	public boolean visible = true;
	public boolean flipped = false;
	public boolean paused = false;
	
	public byte offsetX=0;
	public byte offsetY=0;
	
	public byte group;
	public byte spanX;
	public byte spanY;
	public byte sightRange;

	/**
	 * Treats data[0] and data[1] as cell coordinates, so data must hold at least two bytes.
	 */
	public final void loadPosition(){
		setPixelPosition(data[0], data[1]);
	}
	
	/**
	 * For example, data[7]=14 with i=12 gives row 2, but 3*6=18 exceeds 12, so the row falls back
	 * to 0.
	 */
	public final void updateAnimRow(int i) {
		animRow=(byte)(data[7]/6);
		if ((animRow + 1) * 6 > i)
			animRow = 0;
	}

	public final void setCell(int x, int y) {
		cellX = (byte)x;
		cellY = (byte)y;
	}
	/**
	 * The base frame depends on spriteType: 2 gives 3 or 0, 1 gives 4 or 1, and any other type
	 * gives 5 or 2. The row offset is then added, so type 3 with flag true in row 1 gives 11.
	 */
	public final void updateAnimFrame(boolean flag) {
		
		if (!paused) {
			if (spriteType == 2)
				data[7] = flag ? (byte) 3 : 0;
			else 
			if (spriteType == 1)
				data[7] = flag ? (byte) 4 : 1;
			else
				data[7] = flag ? (byte) 5 : 2;
			data[7] += animRow * 6;
		}
		
	}

	public final void setLock(boolean flag, int targetState) {
		paused = flag;
		lockRange = (byte)targetState;
	}
	/**
	 * Integer division, so pixel = cell*20 + offset; for example, pixelX 47 gives cell 2 and
	 * offset 7.
	 */
	public final byte getCellX() {
		return (byte) (pixelX / 20);
	}
	public final void setTarget(int i, int j) {
		targetY = (byte) i;
		targetZ = (byte) j;
	}

	public final byte getCellY() {
		return (byte) (pixelY / 20);
	}

	/**
	 * Cell (3,4) becomes pixel (60,80), which leaves both offsets at 0.
	 */
	public final void setPixelPosition(int x, int y) {
		pixelX = (short) (x * 20+0);
		pixelY = (short) (y * 20+0);
	}
	public final byte getOffsetX(){
		return (byte) (pixelX % 20);
	}
	
	public final byte getOffsetY(){
		return (byte) (pixelY % 20);
	}
}
