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
        // New state starts at phase 1 with no target (-1), 10 slots, 6 items, 4 values and 3 table
        // rows of 5 shorts.
        this.phase=1;
        this.target = -1;
        this.slots = new byte[10];
        this.items = new byte[6];
        this.values = new short[4];
        this.table = new short[3][5];
        this.ready = false;
        this.units = units;
	
	}

    /**
     * This throws if current is not a valid index into units.
     */
    public final Unit currentUnit()
    {
      return this.units[this.current];
    }

    /**
     * This sets the row id and adds value to column 1, truncated to short, so 30000 + 5000 wraps
     * to -30536. Columns 2 to 4 are cleared, and pos must be 0 to 2.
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
     * Only column 1 is zeroed, and the row ids in column 0 are kept.
     */
    public final void resetCounts()
    {
      for (int n = 0; n < table.length; ++n)
        this.table[n][1] = 0;
    }
}
