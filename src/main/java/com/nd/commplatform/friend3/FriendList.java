/*
 * Holds the current user's friend entries and the pending profile requests, and does the list work
 * for FriendSync. mergeRecords diffs the local entries against the server's records and collects
 * the names needing profiles, and applyUserInfos fills in fetched profiles. The add, remove and
 * alias methods change single entries. Only entries in state 0 that have a profile are handed out,
 * as clones, through getVisibleFriends.
 */
package com.nd.commplatform.friend3;

import android.content.Context;

import com.nd.commplatform.entry.NdUserInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendList {

	private String userName;
	private List friends = new ArrayList();
	FriendSync sync;
	List tasks = new ArrayList();

	/**
	 * Finds the first entry whose user name equals the profile's user id, creates its
	 * FriendUserInfo if needed, copies the profile fields over it and sets state 0 so it becomes
	 * visible. The alias is left unchanged, since it comes from the server record. A profile with
	 * no matching entry is ignored.
	 */
	void applyUserInfo(NdUserInfo userInfo) {

		List friends = this.friends;
		int count = friends.size();
		String userName = userInfo.getUserId();

		for (int i = 0; i < count; i++) {
			FriendEntry fe = (FriendEntry) friends.get(i);
			if (!userName.equals(fe.getUserName()))
				continue;

			FriendUserInfo fui = fe.getUserInfo();

			if (null == fui) {
				fui = new FriendUserInfo();
				fe.setUserInfo(fui);
			}

			fui.setUserId(userInfo.getUserId());
			fui.setHometown(userInfo.getHometown());
			fui.setBirthday(userInfo.getBirthday());
			fui.setSignature(userInfo.getSignature());
			fui.setCompany(userInfo.getCompany());
			fui.setCityCode(userInfo.getCityCode());
			fui.setEmail(userInfo.getEmail());
			fui.setNickName(userInfo.getNickName());
			fui.setPhone(userInfo.getPhone());
			fui.setProvinceCode(userInfo.getProvinceCode());
			fui.setSex(userInfo.getSex());
			fui.setAddress(userInfo.getAddress());
			fe.setState(0);
			break;
		}
	}

	public FriendList(FriendSync sync) {
		this.sync = sync;
	}

	/**
	 * Runs every task still in the list, not only the newest; the list is emptied only by
	 * cancelTasks. Returns whether any task existed.
	 */
	final boolean runPendingTasks() {

		boolean result = false;

		int count = tasks.size();
		if (count != 0) {
			for (int i = 0; i < count; i++) {
				((UserInfoCallback) tasks.get(i)).requestUserInfo();
			}
			result = true;
		}

		return result;
	}

	public final String getUserName() {
		return userName;
	}

	/**
	 * Pending requests belong to the previous user, so they are cancelled before the list is
	 * cleared.
	 */
	public final void switchUser(String userName) {
		cancelTasks();
		friends.clear();
		this.userName = userName;
	}

	public final void addFriend(String userName, Context context) {
		FriendEntry entry = new FriendEntry();
		entry.setTimeMark(null);
		entry.setUserInfo(null);
		entry.setUserName(userName);
		// State 1 keeps the entry out of getVisibleFriends until its profile arrives.
		entry.setState(1);

		if (null == friends) {
			friends = new ArrayList();
		}

		friends.add(entry);

		tasks.add(new UserInfoCallback(this, userName, context));
		runPendingTasks();

	}

	public final void updateAlias(String userId, String alias) {

		List friends = this.friends;

		int count = friends.size();
		for (int i = 0; i < count; i++) {
			FriendEntry fe = (FriendEntry) friends.get(i);
			if (fe.getUserName().equals(userId)) {
				FriendUserInfo fui = fe.getUserInfo();
				if (null != fui) {
					fui.setAlias(alias);
				}
				sync.dispatchFriends();
				break;
			}
		}
	}

	public final void setFriends(List friends) {
		this.friends = (null == friends) ? new ArrayList() : friends;
	}

	/**
	 * Example: local a and b, server records b (with a new time mark) and c. a has no record, so
	 * it gets state 2 and is removed. b gets the new mark and state 3, goes into missingUserNames,
	 * and its record is removed from the map. That leaves only c to become a new state-1 entry,
	 * also listed as missing. Returns true only when something was removed, which
	 * FriendSyncListener uses to decide whether a save is needed.
	 */
	public final boolean mergeRecords(FriendRecordMap map,
			List missingUserNames) {

		List removed = new ArrayList();
		List added = new ArrayList();

		List friends = this.friends;

		int count = friends.size();
		for (int i = 0; i < count; i++) {

			FriendEntry localFriend = (FriendEntry) friends.get(i);
			String userName = localFriend.getUserName();
			FriendRecord record = map.getRecord(userName);

			// 已删除
			if (record == null) {
				removed.add(localFriend);
				localFriend.setState(2);

			} else {
				// 更新
				FriendUserInfo userInfo = localFriend.getUserInfo();
				// An entry added but not yet fetched has no info and no time mark.
				if (null == userInfo) {
					userInfo = new FriendUserInfo();
					userInfo.setUserId(userName);
					localFriend.setUserInfo(userInfo);
				}
				userInfo.setAlias(record.getAlias());
				String oldTimeMark = localFriend.getTimeMark();
				String newTimeMark = record.getTimeMark();
				// Time marks are compared as strings, and both getters turn null into "". So an
				// entry added with no mark, compared against an empty server mark, counts as
				// unchanged.
				if (oldTimeMark == null || !oldTimeMark.equals(newTimeMark)) {
					localFriend.setTimeMark(newTimeMark);
					localFriend.setState(3);
					missingUserNames.add(userName);
				}
				map.removeRecord(userName);
			}
		}

		FriendRecord[] records = map.getRecords();
		int size = records.length;
		for (int i = 0; i < size; i++) {

			FriendRecord record = records[i];
			if (null == record)
				continue;

			FriendUserInfo userInfo = new FriendUserInfo();
			userInfo.setUserId(record.getUserName());
			userInfo.setAlias(record.getAlias());

			FriendEntry friend = new FriendEntry();
			friend.setUserName(record.getUserName());
			friend.setTimeMark(record.getTimeMark());
			friend.setState(1);
			friend.setUserInfo(userInfo);

			added.add(friend);
			missingUserNames.add(record.getUserName());
		}

		this.friends.removeAll(removed);
		this.friends.addAll(added);

		return removed.size() > 0;
	}

	public final void cancelTasks() {
		int count = tasks.size();
		for (int i = 0; i < count; i++) {
			((UserInfoCallback) tasks.get(i)).cancel();
		}
		tasks.clear();
	}

	public final void applyUserInfos(List userInfos) {

		int size = userInfos.size();

		for (int i = 0; i < size; i++) {
			applyUserInfo((NdUserInfo) userInfos.get(i));
		}
	}

	public final void removeFriend(String userId) {

		List friends = this.friends;

		int size = friends.size();
		for (int i = 0; i < size; i++) {
			FriendEntry entry = (FriendEntry) friends.get(i);
			if (entry.getUserName().equals(userId)) {
				friends.remove(i);
				break;
			}
		}

		sync.dispatchFriends();
	}

	public final void addRefreshTask(String userName, Context context) {
		if (null != friends) {
			tasks.add(new UserInfoCallback(this, userName, context));
			runPendingTasks();
		}
	}

	public final List getFriends() {
		return friends;
	}

	/**
	 * Clones, so callers and observers on other threads cannot change the entries FriendList
	 * keeps.
	 */
	public final List getVisibleFriends() {

		List temp = new ArrayList();

		if (null != friends) {

			int count = friends.size();
			for (int i = 0; i < count; i++) {
				FriendEntry entry = (FriendEntry) friends.get(i);
				if (entry.getState() == 0) {
					FriendUserInfo ui = entry.getUserInfo();
					if (null != ui) {
						temp.add((FriendUserInfo) ui.clone());
					}
				}
			}

		}

		return temp;
	}

}
