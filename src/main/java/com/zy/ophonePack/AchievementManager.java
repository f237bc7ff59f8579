/*
 * Keeps one shared list of KeyHolder records, each a string key with a boolean flag, and stores it
 * in the app-private file "achievement". addAchievement appends a key only when no record matches
 * it. saveAchievements writes each record as a UTF key followed by a boolean, and loadAchievements
 * reads such pairs until the file is used up and swaps them in as the new list.
 * getPendingAchievements gives the records whose flag is false, and UploadQueue sets flags and
 * saves again after each item. setActivity must run before any save or load, since that Context
 * opens the file.
 */
package com.zy.ophonePack;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public final class AchievementManager {

	/**
	 * Context that opens the record file; it is set through setActivity.
	 */
	protected static Activity activity = null;

	private static AchievementManager instance = new AchievementManager();

	private Vector achievements = new Vector();

	private AchievementManager() {
	}

	protected static AchievementManager getInstance() {
		return instance;
	}

	protected static void setActivity(Activity activity) {
		AchievementManager.activity = activity;
	}

	// 读完了数据更新成员变量
	private boolean readAchievements(DataInputStream dis) {
		// Pairs are collected in a new vector, so a read error midway keeps the pairs already read
		// and still replaces the list.
		Vector newAchievements = new Vector();
		try {
			// 从流读出数据
			System.out.println("dis.available()= " + dis.available());
			while (dis.available() > 0) {
				KeyHolder kh = new KeyHolder(dis.readUTF());
				kh.setFlag(dis.readBoolean());
				newAchievements.add(kh);
			}
		} catch (Exception e) {
			System.out.println("读完了");
			e.printStackTrace();
		}

		System.out.println("读完了");
		// The old vector is emptied before it is replaced, so any holder of it from
		// getAchievements now sees it empty.
		achievements.removeAllElements();
		achievements = null;
		achievements = newAchievements;
		System.out.println("设置完刚读的数据");
		System.out.println("读取成功");
		return true;
	}

	private KeyHolder findAchievement(String key) {
		KeyHolder target = null;
		for (Enumeration elements = achievements.elements(); elements.hasMoreElements();) {
			KeyHolder kh = (KeyHolder) elements.nextElement();
			if (kh.matchesKey(key)) {
				target = kh;
				break;
			}
		}
		return target;
	}

	private boolean hasAchievements() {
		if ((achievements == null) || (!(achievements.size() != 0))) {
			System.out.println("没有一个元素");
			return false;
		}
		System.out.println("有元素");
		return true;
	}

	private byte[] serializeAchievements() {
		byte[] bytes = null;
		if (hasAchievements()) {
			Enumeration elements = achievements.elements();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = DialogUtil.toDataOutputStream(baos);
			for (KeyHolder kh = null; elements.hasMoreElements();) {
				kh = (KeyHolder) elements.nextElement();
				try {
					// 向流写入数据
					dos.writeUTF(kh.getKey());
					dos.writeBoolean(kh.getFlag());
				} catch (Exception e) {
					e.printStackTrace();
				}
				kh = null;
			}
			System.out.println("到头了");
			try {
				// Flushing dos pushes the buffered bytes into baos; without it toByteArray could
				// miss the tail of the data.
				dos.flush();
				baos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			bytes = baos.toByteArray();
			DialogUtil.closeStream(dos);
		}
		return bytes;
	}

	protected final boolean addAchievement(String key) {
		System.out.println("有个成就 id= " + key);
		// With an empty list the lookup is skipped; otherwise the key is added only if no record
		// matches, so adding "a" twice returns true and then false.
		if (hasAchievements() ? (findAchievement(key)) == null : true) {
			achievements.addElement(new KeyHolder(key));
			System.out.println("创建了一个新的 id= " + key);
			return true;
		} else {
			System.out.println("已经有了这个成就 id= " + key);
			return false;
		}
	}

	protected final boolean saveAchievements() {
		System.out.println("准备保存");
		DataOutputStream dos = null;
		// The file is opened before serializing, so an empty list still leaves the file rewritten
		// with nothing in it.
		dos = DialogUtil.openOutputStream(activity, "achievement");
		if (dos == null) {
			return false;
		}
		try {
			// 获得格式化数据
			byte[] data = serializeAchievements();
			if ((data == null) || (data.length == 0)) {
				System.out.println("没有数据");
				return false;
			}
			System.out.println("格式化数据");
			System.out.println("data.length= " + data.length);
			dos.write(data);
			System.out.println("保存成功");
			return true;
		} catch (Exception e) {
			System.out.println("保存失败");
			e.printStackTrace();
		} finally {
			// 保存结束关闭流
			DialogUtil.closeStream(dos);
		}
		return false;
	}

	protected final boolean loadAchievements() {
		System.out.println("准备读取");
		DataInputStream dis = null;
		dis = DialogUtil.openInputStream(activity, "achievement");
		if (dis != null) {
			try {
				// 读取格式化数据
				int length = dis.available();
				System.out.println("length= " + length);
				if (length <= 0) {
					System.out.println("没有数据");
					return false;
				}
				// Its result is ignored, so reaching this point reports success even if reading
				// stopped early.
				readAchievements(dis);
				System.out.println("格式化读取");
				return true;
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		return false;
	}

	protected final Vector getAchievements() {
		return achievements;
	}

	/**
	 * The result shares the stored KeyHolder objects, so flags set on them show up in the saved
	 * list; null means no records at all, and an empty vector means every record is flagged.
	 */
	protected final Vector getPendingAchievements() {
		if (hasAchievements()) {
			Vector list = new Vector();
			for (Enumeration elements = achievements.elements(); elements.hasMoreElements();) {
				KeyHolder kh = (KeyHolder) elements.nextElement();
				if (!kh.getFlag()) {
					list.addElement(kh);
				}
			}
			return list;
		}
		return null;
	}
}
