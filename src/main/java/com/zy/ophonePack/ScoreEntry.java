/*
 * Holds one named score with its current value and the last saved value; the entry counts as dirty
 * while the two differ, and markSaved clears that.
 */
package com.zy.ophonePack;

public final class ScoreEntry {
	private String id = null;
	private long value = 0L;
	private long peak = 0L;
	private long savedValue = 0L;

	protected ScoreEntry(String id, long value) {
		this.id = id;
		this.value = value;
		peak = value;
	}

	protected final long getValue() {
		return value;
	}

	/**
	 * Returns true exactly when the new value differs from the old one, since peak always follows
	 * value. For example, 10 to 7 returns true, and 7 to 7 returns false.
	 */
	protected final boolean setValue(long newValue) {
		value = newValue;

		boolean changed;
		if (value > peak) {
			peak = value;
			changed = true;
		} else if (value < peak) {
			peak = value;
			changed = true;
		} else {
			changed = false;
		}

		return changed;
	}

	protected final boolean matchesId(String id) {
		return this.id.equals(id);
	}

	protected final String getId() {
		return this.id;
	}

	protected final void setSavedValue(long savedValue) {
		this.savedValue = savedValue;
	}

	protected final void markSaved() {
		savedValue = value;
	}

	protected final boolean isDirty() {
		return savedValue != value;
	}

	protected final long getSavedValue() {
		return savedValue;
	}
}
