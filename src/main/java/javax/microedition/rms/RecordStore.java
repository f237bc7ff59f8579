/*
 * A store is a folder, made on request, and each record operation is one file read or write
 * through java.nio Files. The record count is the folder's file count, and a new record's id is
 * that count plus one. Nothing is cached, so every call sees the disk as it currently is.
 */
package javax.microedition.rms;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.lcdui.CwaActivity;

/**
 * A J2ME record store kept in the app's own storage: one folder per store under the files dir,
 * one file per record, named by its id (ids start at 1).
 */
public class RecordStore {
	private final File dir;

	private RecordStore(File dir) {
		this.dir = dir;
	}

	public static RecordStore openRecordStore(String name, boolean create) throws RecordStoreException {
		File dir = new File(CwaActivity.getAppContext().getFilesDir(), "rms/" + name);
		// An existing folder is simply opened. Otherwise it is created only when create is true,
		// and opening fails if mkdirs fails.
		if (!dir.isDirectory() && !(create && dir.mkdirs())) {
			throw new RecordStoreException("record store not found: " + name);
		}
		return new RecordStore(dir);
	}

	public int getNumRecords() {
		String[] names = dir.list();
		// list returns null when the folder is gone or unreadable, which counts here as no
		// records.
		return names == null ? 0 : names.length;
	}

	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		int id = getNumRecords() + 1;
		write(new File(dir, String.valueOf(id)), data, offset, numBytes);
		return id;
	}

	public void setRecord(int recordId, byte[] data, int offset, int numBytes) throws RecordStoreException {
		// Only an existing record can be replaced; an unknown id throws instead of creating a
		// file.
		write(record(recordId), data, offset, numBytes);
	}

	public byte[] getRecord(int recordId) throws RecordStoreException {
		try {
			return Files.readAllBytes(record(recordId).toPath());
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	/** Every write already went to storage, so nothing is left to flush. */
	public void closeRecordStore() {
	}

	public int getSizeAvailable() {
		// Clamped so that a large free space still fits in an int.
		return (int) Math.min(Integer.MAX_VALUE, dir.getUsableSpace());
	}

	private File record(int recordId) throws RecordStoreException {
		File file = new File(dir, String.valueOf(recordId));
		if (!file.isFile()) {
			throw new RecordStoreException("invalid record id: " + recordId);
		}
		return file;
	}

	private static void write(File file, byte[] data, int offset, int numBytes) throws RecordStoreException {
		try {
			Files.write(file.toPath(), Arrays.copyOfRange(data, offset, offset + numBytes));
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}
}
