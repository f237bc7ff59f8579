/*
 * Singleton list of ScoreEntry objects persisted to the "score" file through DialogUtil streams.
 * Each record is a UTF id followed by two longs, the value and the saved value, repeated until the
 * stream is exhausted. setActivity must precede load and save, because the streams are opened with
 * that activity. getDirtyEntries supplies the entries to upload.
 */
package com.zy.ophonePack;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public final class ScoreStore {
	private static final ScoreStore instance = new ScoreStore();
	protected static Activity activity = null;
	private Vector entries = new Vector();

	private ScoreStore() {
	}

	/**
	 * Linear scan that returns the first entry whose id matches, or null when none does.
	 */
	private ScoreEntry findEntry(String id) {
		Enumeration entriesEnum = this.entries.elements();

		ScoreEntry entry;
		do {
			if (!entriesEnum.hasMoreElements()) {
				entry = null;
				break;
			}

			entry = (ScoreEntry) entriesEnum.nextElement();
		} while (!entry.matchesId(id));

		if (entry != null) {
			return entry;
		} else {
			return null;
		}
	}

	protected static ScoreStore getInstance() {
		return instance;
	}

	protected static void setActivity(Activity activity) {
		ScoreStore.activity = activity;
	}

	/**
	 * Reads records while bytes remain. An exception mid-record stops reading, but the records
	 * already parsed still replace the current list, and the method returns true in every case.
	 */
	private boolean readEntries(DataInputStream dis) {
		Vector pastEntries = new Vector();
		try {
			System.out.println("dis.available()= " + dis.available());
			while (dis.available() > 0) {
				String id = dis.readUTF();
				long value = dis.readLong();
				long savedValue = dis.readLong();

				ScoreEntry entry = new ScoreEntry(id, value);
				entry.setSavedValue(savedValue);
				pastEntries.add(entry);
			}
		} catch (Exception e) {
			System.out.println("读完了");
			e.printStackTrace();
		}

		System.out.println("读完了");
		this.entries.removeAllElements();
		this.entries = null;

		this.entries = pastEntries;
		System.out.println("设置完刚读的数据");
		System.out.println("读取成功");
		return true;
	}

	private boolean hasEntries() {
		boolean result;
		if (this.entries != null && this.entries.size() != 0) {
			System.out.println("有元素");
			result = true;
		} else {
			System.out.println("没有一个元素");
			result = false;
		}

		return result;
	}

	/**
	 * Returns null when there are no entries. A write error on one entry is printed and the loop
	 * goes on, so that record may be partly written.
	 */
	private byte[] toBytes() {
		byte[] data;
		if (this.hasEntries()) {
			Enumeration entriesEnum = this.entries.elements();
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			DataOutputStream dataStream = DialogUtil.toDataOutputStream(byteStream);

			ScoreEntry entry;
			do {
				if (entriesEnum.hasMoreElements()) {
					entry = (ScoreEntry) entriesEnum.nextElement();

					try {
						dataStream.writeUTF(entry.getId());
						dataStream.writeLong(entry.getValue());
						dataStream.writeLong(entry.getSavedValue());
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					System.out.println("到头了");
					entry = null;
				}
			} while (entry != null);

			try {
				dataStream.flush();
				byteStream.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}

			data = byteStream.toByteArray();
			DialogUtil.closeStream(dataStream);
		} else {
			data = null;
		}

		return data;
	}

	/**
	 * Replaces the stored value rather than adding to it: addScore("a", 5) then addScore("a", 3)
	 * leaves 3 and returns true. Creating a new entry also returns true.
	 */
	protected final boolean addScore(String id, long amount) {
		System.out.println("有个积分 id= " + id + " value= " + amount);
		ScoreEntry entry;
		if (this.hasEntries()) {
			entry = this.findEntry(id);
		} else {
			entry = null;
		}

		boolean changed;
		if (entry == null) {
			this.entries.add(new ScoreEntry(id, amount));
			System.out.println("创建了一个新的 id= " + id + " value= " + amount);
			changed = true;
		} else {
			changed = entry.setValue(amount);
			System.out.println("更新分数 id= " + id + " 更新后 value= " + entry.getValue());
		}

		return changed;
	}

	/**
	 * Returns true only when non-empty data was written; the stream is closed in finally on every
	 * path, including the empty one.
	 */
	protected final boolean save() {
		boolean saved = false;
		System.out.println("准备保存");
		DataOutputStream dos = DialogUtil.openOutputStream(activity,
				"score");
		if (dos != null) {
			try {
				byte[] data = this.toBytes();
				if (data != null && data.length != 0) {
					System.out.println("格式化数据");
					System.out.println("data.length= " + data.length);
					dos.write(data);
					System.out.println("保存成功");
					saved = true;
					return saved;
				}

				System.out.println("没有数据");
			} catch (Exception e) {
				System.out.println("保存失败");
				e.printStackTrace();
				return saved;
			} finally {
				DialogUtil.closeStream(dos);
			}
		}

		return saved;
	}

	/**
	 * Returns true when the file had bytes and parsing ran; a missing or empty file leaves the
	 * current entries untouched.
	 */
	protected final boolean load() {
		boolean loaded = false;
		System.out.println("准备读取");
		DataInputStream dis = DialogUtil.openInputStream(
				activity, "score");
		if (dis != null) {
			try {
				int length = dis.available();
				System.out.println("length= " + length);
				if (length <= 0) {
					System.out.println("没有数据");
				} else {
					this.readEntries(dis);
					System.out.println("格式化读取");
					loaded = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return loaded;
	}

	/**
	 * Returns null, not an empty Vector, when nothing is dirty. The returned entries are the
	 * stored objects themselves, so markSaved on them updates the store.
	 */
	protected final Vector getDirtyEntries() {
		Vector dirtyEntries = null;
		if (this.hasEntries()) {
			Enumeration e = this.entries.elements();

			while (e.hasMoreElements()) {
				ScoreEntry entry = (ScoreEntry) e.nextElement();
				if (entry.isDirty()) {
					if (dirtyEntries == null) {
						dirtyEntries = new Vector();
					}

					dirtyEntries.add(entry);
				}
			}
		}

		return dirtyEntries;
	}
}
