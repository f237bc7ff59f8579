/*
 * Gives the host app one static entry point to the platform's client features. Almost every public
 * method builds a fresh request object, passes it the caller's arguments with a Context and an
 * NdCallbackListener, and returns at once, so results arrive later through the listener. Shared
 * state lives in static fields of AppConfig and ServerConfig; the setters, the login paths and the
 * Bundle save and restore helpers write these fields, and the getters read them, many returning
 * null until AppConfig.loggedIn is set. getInstance does its one-time setup on first use, and
 * initialize then runs SdkInitializer on that instance. Stored login data is merged by
 * buildLoginConfig, which autoLogin, hasLocalPlaySession and loginWithProcess all start from.
 */
package com.nd.commplatform;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.nd.b.download.DownloadManager;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.friend3.FriendCache;
import com.nd.commplatform.friend3.FriendBgManager;
import com.nd.commplatform.friend3.FriendObserver;
import com.nd.commplatform.friend3.FriendUserInfo;
import com.nd.commplatform.friend3.FriendFileCache;
import com.nd.commplatform.core.DataSync;
import com.nd.commplatform.support.IconCache;
import com.nd.commplatform.support.ChannelIdReader;
import com.nd.commplatform.support.GuidStore;
import com.nd.commplatform.support.LocalSession;
import com.nd.commplatform.support.LoginPreferences;
import com.nd.commplatform.support.SdkInitializer;
import com.nd.commplatform.support.SessionHelper;
import com.nd.commplatform.support.SmsReceiver;
import com.nd.commplatform.request.EmotionRequest;
import com.nd.commplatform.friend4.AddFriendRequest;
import com.nd.commplatform.friend4.FriendListRequest;
import com.nd.commplatform.friend4.GetFriendList;
import com.nd.commplatform.friend4.FriendNoteRequest;
import com.nd.commplatform.friend4.StrangerListRequest;
import com.nd.commplatform.login.AccountLoginRequest;
import com.nd.commplatform.login.AutoLoginRequest;
import com.nd.commplatform.login.LaunchPlatformRequest;
import com.nd.commplatform.login.PlatformListRequest;
import com.nd.commplatform.login.UserPasswordLoginRequest;
import com.nd.commplatform.base.ListRequest;
import com.nd.commplatform.base.LoginRequest;
import com.nd.commplatform.base.PhoneInfoRequest;
import com.nd.commplatform.base.ModuleSwitchRequest;
import com.nd.commplatform.base.RegisterRequest;
import com.nd.commplatform.payment.request.PurchaseRequest;
import com.nd.commplatform.base.AccountListRequest;
import com.nd.commplatform.base.AccountSnapshotLoader;
import com.nd.commplatform.base.NewAppCountRequest;
import com.nd.commplatform.base.PasswordChange;
import com.nd.commplatform.base.PayForAnotherRequest;
import com.nd.commplatform.base.PurchaseSubmitter;
import com.nd.commplatform.base.RechargeRecordRequest;
import com.nd.commplatform.base.RecordsPageLoader;
import com.nd.commplatform.base.TwoKeyLoader;
import com.nd.commplatform.callback.AchieveListRequest;
import com.nd.commplatform.callback.AchieveUnlockRequest;
import com.nd.commplatform.callback.RankListRequest;
import com.nd.commplatform.callback.RankUploadRequest;
import com.nd.commplatform.callback.UserRankListRequest;
import com.nd.commplatform.friend4.AddFriendRequest2;
import com.nd.commplatform.friend4.GetFriendAppList;
import com.nd.commplatform.friend4.RemoveFriendRequest;
import com.nd.commplatform.friend4.SearchStrangers;
import com.nd.commplatform.friend4.SearchStrangersByAge;
import com.nd.commplatform.login.AccountNameLoginRequest;
import com.nd.commplatform.login.ThirdAccountListRequest;
import com.nd.commplatform.login.ThirdPartyLoginRequest;
import com.nd.commplatform.login.ThirdPlatformConfigRequest;
import com.nd.commplatform.login.UserLoginRequest;
import com.nd.commplatform.payment.request.FeeProductListRequest;
import com.nd.commplatform.payment.request.ProductInfoRequest;
import com.nd.commplatform.payment.request.PromotionRequest;
import com.nd.commplatform.payment.request.VirtualCurrencyBalanceRequest;
import com.nd.commplatform.payment.request.VirtualPayRequest;
import com.nd.commplatform.request.AppVersionRequest;
import com.nd.commplatform.request.PermissionRequest;
import com.nd.commplatform.request.PortraitRequest;
import com.nd.commplatform.request.UserInfoRequest;
import com.nd.commplatform.request.UserInfoRequest2;
import com.nd.commplatform.request2.AppInfoRequest;
import com.nd.commplatform.request2.AppServiceInfoRequest;
import com.nd.commplatform.request2.DynamicListRequest;
import com.nd.commplatform.request2.DynamicPageRequest;
import com.nd.commplatform.request2.FeedbackRequest;
import com.nd.commplatform.request2.FriendMessageListRequest;
import com.nd.commplatform.request2.FriendMessageSendRequest;
import com.nd.commplatform.request2.MsgTagRequest;
import com.nd.commplatform.request2.NewMsgCountRequest;
import com.nd.commplatform.request2.SysMsgListRequest;
import com.nd.commplatform.request2.UserMsgListRequest;
import com.nd.commplatform.request3.AccountContentRequest;
import com.nd.commplatform.request3.AccountIdRequest;
import com.nd.commplatform.request3.ThirdPlatformUserListRequest;
import com.nd.commplatform.entry.NDCanPayPassword;
import com.nd.commplatform.entry.NdAddFriendPermission;
import com.nd.commplatform.entry.NdAdvanceSearch;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPayForAnotherRequest;
import com.nd.commplatform.entry.NdPermission;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Keeps only one field of its own; everything else is static. Most methods therefore work without
 * an instance, except initialize and loginWithProcess, which must be called on the object from
 * getInstance.
 */
public class CommPlatformFacade {
	/**
	 * Becomes true only after SdkInitializer.init returns normally, so a NameNotFoundException
	 * leaves it false and the next initialize call tries again.
	 */
	private boolean initialized = false;

	/**
	 * Created on the first getInstance call and never replaced afterwards, so the setup in
	 * getInstance runs once per process.
	 */
	private static CommPlatformFacade instance = null;

	/**
	 * Private, so getInstance is the only place an instance is made.
	 */
	private CommPlatformFacade() {
	}
	/**
	 * Reads debugUrl.xml from the given directory and copies the text of each known child element
	 * of the root into the matching static ServerConfig URL, comparing tag names without case. The
	 * whole file is parsed before any field is assigned, so a malformed file changes no URL; a
	 * missing file is skipped without parsing. Unknown tags leave every field as it was.
	 */
	private static void loadDebugUrls(String sdcardPath) {
		File file = new File(new StringBuilder(sdcardPath).append(File.separator).append("debugUrl.xml").toString());
		if (file.exists()) {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				Document doc = factory.newDocumentBuilder().parse(file);
				Element element = doc.getDocumentElement();
				if (element != null) {
					NodeList childNodes = element.getChildNodes();
					if (childNodes != null) {
						int nodeCount = childNodes.getLength();
						for (int i = 0; i < nodeCount; i++) {
							Node node = childNodes.item(i);
							// Only element children count; the whitespace text nodes between tags
							// are skipped here. For example, a root holding
							// <ActPayUrl>x</ActPayUrl> sets ServerConfig.payUrl to "x".
							if (node.getNodeType() == Node.ELEMENT_NODE) {
								Element curNode = (Element) node;
								String nodeName = curNode.getNodeName();
								// The value is the element's first child node, which for plain
								// text content is the text itself. If a tag appears twice, the
								// later one wins because fields are assigned in document order.
								String nodeValue = curNode.getFirstChild().getNodeValue();
								if (nodeName.equalsIgnoreCase("ActUserCenterUrl")) {
									ServerConfig.userCenterUrl = nodeValue;
								} else if (nodeName.equalsIgnoreCase("ActPayUrl")) {
									ServerConfig.payUrl = nodeValue;
								} else if (nodeName.equalsIgnoreCase("ActPayUrlTest")) {
									ServerConfig.payUrlTest = nodeValue;
								} else if (nodeName.equalsIgnoreCase("ActRechargeUrl")) {
									ServerConfig.rechargeUrl = nodeValue;
								} else if (nodeName.equalsIgnoreCase("ActFPUrl")) {
									ServerConfig.fpUrl = nodeValue;
								} else if (nodeName.equalsIgnoreCase("ActMessageUrl")) {
									ServerConfig.messageUrl = nodeValue;
								} else if (nodeName.equalsIgnoreCase("ActWebRechargeUrl")) {
									ServerConfig.webRechargeUrl = nodeValue;
								} else if (nodeName.equalsIgnoreCase("ActRankUrl")) {
									ServerConfig.rankUrl = nodeValue;
								} else if (nodeName.equalsIgnoreCase("ActShopUrl")) {
									ServerConfig.shopUrl = nodeValue;
								} else if (nodeName.equalsIgnoreCase("ActAnalystUrl")) {
									ServerConfig.analystUrl = nodeValue;
								} else if (nodeName.equalsIgnoreCase("ActVirtualPayUrl")) {
									ServerConfig.virtualPayUrl = nodeValue;
								} else if (nodeName.equalsIgnoreCase("ActCustomVirtualPayUrl")) {
									ServerConfig.customVirtualPayUrl = nodeValue;
								}
							}
						}
					}
				}
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Only the first call does the setup: it cancels pending downloads, may clear the icon and
	 * friend file caches, reads the debug files from external storage and deletes the SMS cache
	 * directory. Every step reports its own errors, so the instance is always created and
	 * returned.
	 */
	public static CommPlatformFacade getInstance() {
		if (instance == null) {
			DownloadManager.getInstance();
			DownloadManager.cancelAll();
			instance = new CommPlatformFacade();
			// The caches are wiped only when external storage is mounted and LocalSession asks for
			// it. The flag is cleared at the end, so one request leads to one wipe.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && LocalSession.shouldClearCache()) {
				new IconCache("portrait").clearAll();
				new IconCache("app").clearAll();
				new IconCache("achievement").clearAll();
				new IconCache("3rd_platform").clearAll();
				new IconCache("leaderboard").clearAll();
				new IconCache("goods").clearAll();
				FriendFileCache.cleanStaleFiles();
				// Cleared after the deletions, so later process starts skip the wipe unless the
				// flag is set again.
				LocalSession.clearCacheFlag();
			}
			// Both debug files are looked up only while external storage is mounted.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// 检测Sdcard上debug更新文件,
				String sdcardPath = Environment.getExternalStorageDirectory().getPath();
				// Falls back to "/sdcard" when the storage path is null or empty, so the file
				// paths below never start with the separator alone.
				if (sdcardPath == null || sdcardPath.equals("")) {
					sdcardPath = "/sdcard";
				}
				// The root element must be named versionupdate_debug (case ignored), and its first
				// child text, once trimmed, must equal "true". For example, <versionupdate_debug>
				// true </versionupdate_debug> sets the flag. Any other content leaves
				// AppConfig.versionUpdateDebug as it was; this code never sets it to false.
				File file = new File(new StringBuilder(sdcardPath).append(File.separator).append("versionupdate_debug.xml").toString());
				if (file.exists()) {
					try {
						DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
						Document doc = factory.newDocumentBuilder().parse(file);
						Element element = doc.getDocumentElement();
						String nodeName = element.getNodeName();
						String nodeValue = element.getFirstChild().getNodeValue();

						boolean status = false;
						if (nodeName.equalsIgnoreCase("versionupdate_debug")) {
							if (nodeValue != null && nodeValue.trim().equals("true")) {
								status = true;
							}
						}
						if (status) {
							AppConfig.versionUpdateDebug = true;
						}
					} catch (ParserConfigurationException e) {
						e.printStackTrace();
					} catch (SAXException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// URL overrides need both AppConfig.debug and a cleared debugUrlDisabled. The
				// version-update flag above does not depend on either.
				if (AppConfig.debug && !AppConfig.debugUrlDisabled) {
					// 加载本地URL配置
					loadDebugUrls(sdcardPath);
				}
			}
			// Deletes the direct files of the SMS cache directory first and then the directory
			// itself. File.delete fails on a directory that still has entries, so a nested
			// subdirectory keeps it in place. Any exception is printed, not thrown, so getInstance
			// still returns.
			try {
				{
					File smsCacheFile = new File(AppConfig.getSmsCachePath());
					if (smsCacheFile.isDirectory()) {
						File[] subCachedFiles = smsCacheFile.listFiles();
						if (subCachedFiles != null) {
							for (File subCachedFile : subCachedFiles) {
								subCachedFile.delete();
							}
						}
						smsCacheFile.delete();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Calls after the first skip all setup and return the same object.
		return instance;
	}

	/**
	 * Stored in the static AppConfig.appId. That field is read by getAppId, saveAppCredentials and
	 * fetchAllRecords, and it is overwritten by restoreAppCredentials.
	 */
	public static void setAppId(int appId) {
		AppConfig.appId = appId;
	}
	/**
	 * Uses the request2 AppInfoRequest with the given appId rather than AppConfig.appId; the
	 * result comes only through the listener.
	 */
	public static void fetchNotices(int appId, Context context, NdCallbackListener l) {
		AppInfoRequest appInfoRequest = new AppInfoRequest();
		appInfoRequest.requestAppInfo(appId, context, l);
	}

	/**
	 * The int is turned into its decimal string and becomes the first argument of
	 * StrangerListRequest.requestStrangerList. fetchRecordsPage sends the same request with null
	 * in that place.
	 */
	public static void fetchPagedRecords(int buyerId, NdPagination pagination, Context context, NdCallbackListener l) {
		StrangerListRequest buyerListRequest = new StrangerListRequest();
		buyerListRequest.requestStrangerList(String.valueOf(buyerId), pagination, context, l);
	}

	/**
	 * All arguments are passed unchanged and in the same order to
	 * FeeProductListRequest.requestProductList.
	 */
	public static void fetchPagedRecordsByKey(int productId, String ID, int time, int groupId, NdPagination pagination, Context context, NdCallbackListener l) {
		FeeProductListRequest buyListRequest = new FeeProductListRequest();
		buyListRequest.requestProductList(productId, ID, time, groupId, pagination, context, l);
	}

	/**
	 * Forwards to PurchaseRequest.requestPurchase in the order productId, groupId, moneyType.
	 */
	public static void fetchFriendList(int productId, String groupId, int moneyType, Context context, NdCallbackListener l) {
		PurchaseRequest buyerIdsRequest = new PurchaseRequest();
		buyerIdsRequest.requestPurchase(productId, groupId, moneyType, context, l);
	}

	/**
	 * Uses the AppInfoRequest from the base package, not the request2 one used by fetchNotices;
	 * the full name is needed because both share the simple name.
	 */
	public static void fetchGroupInfo(int userId, String groupId, Context context, NdCallbackListener l) {
		com.nd.commplatform.base.AppInfoRequest buyListByKeyRequest = new com.nd.commplatform.base.AppInfoRequest();
		buyListByKeyRequest.requestAppInfo(userId, groupId, context, l);
	}

	/**
	 * Forwards rate, name and identifier unchanged to UserLoginRequest.login.
	 */
	public static void submitRecord(int rate, String name, String identifier, Context context, NdCallbackListener l) {
		UserLoginRequest accountTokenRequest = new UserLoginRequest();
		accountTokenRequest.login(rate, name, identifier, context, l);
	}

	/**
	 * Starts AccountListRequest. loginWithProcess also calls this as its first step, with a
	 * LoginConfigCallback as the listener.
	 */
	public static void fetchRankings(Context context, NdCallbackListener l) {
		AccountListRequest loadAccountRequest = new AccountListRequest();
		loadAccountRequest.start(context, l);
	}

	/**
	 * Only the token is forwarded; the Context moves to the second-last argument, as it does in
	 * every request call in this class.
	 */
	public static void requestByToken(Context context, String token, NdCallbackListener l) {
		ThirdPlatformConfigRequest getAccountProfileRequest = new ThirdPlatformConfigRequest();
		getAccountProfileRequest.requestPlatformConfig(token, context, l);
	}

	/**
	 * Forwards both tokens in the same order to LaunchPlatformRequest.thirdAccountLogin.
	 */
	public static void requestByTwoTokens(Context context, String accessToken, String token, NdCallbackListener l) {
		LaunchPlatformRequest launchPlatformRequest = new LaunchPlatformRequest();
		launchPlatformRequest.thirdAccountLogin(accessToken, token, context, l);
	}

	/**
	 * Forwards the four strings in the same order to AccountLoginRequest.login.
	 */
	public static void requestByFourTokens(Context context, String appClientId, String partnerId, String redirectUrl, String responseType, NdCallbackListener l) {
		AccountLoginRequest accessTokenRequest = new AccountLoginRequest();
		accessTokenRequest.login(appClientId, partnerId, redirectUrl, responseType, context, l);
	}

	/**
	 * Writes appId and appKey under "ndappid" and "ndappkey", the keys restoreAppCredentials reads
	 * back. The getInstance calls make sure the one-time setup has run; their results are
	 * discarded. A null bundle is ignored.
	 */
	public static void saveAppCredentials(Bundle outState) {
		if (outState != null) {
			CommPlatformFacade.getInstance();
			outState.putInt("ndappid", AppConfig.appId);
			CommPlatformFacade.getInstance();
			outState.putString("ndappkey", AppConfig.appKey);
		}
	}

	/**
	 * If FriendCache is already loaded, the observer gets one immediate update with the current
	 * list, with FriendBgManager as the source, before it is registered, so it does not wait for
	 * the next change. Otherwise it is only registered.
	 */
	public static void registerObserver(FriendObserver o) {
		if (FriendCache.getInstance().isLoaded()) {
			List list = FriendCache.getInstance().getFriends();
			o.update(FriendBgManager.getInstance(), list);
		}
		FriendBgManager.getInstance().addObserver(o);
	}

	/**
	 * Fills only the second of PermissionRequest's three slots, with the pay-password state as a
	 * decimal string. A null password sends nothing, and the listener is never called.
	 */
	public static void verifyPayPassword(NDCanPayPassword password, Context context, NdCallbackListener l) {
		if (password != null) {
			PermissionRequest accountPermissionRequest = new PermissionRequest();
			accountPermissionRequest.requestPermission(null, String.valueOf(password.getState()), null, context, l);
		}
	}

	/**
	 * An age of -1 means no bound and is sent as null. Sex is mapped as NULL to "0", Male to "1"
	 * and Female to "2"; any other value stays null. For example, minAge 18, maxAge -1 and Female
	 * are sent as "18", null and "2". searchParam and pagination are dereferenced, so neither may
	 * be null.
	 */
	public static void searchUsers(NdAdvanceSearch searchParam, NdPagination pagination, Context context, NdCallbackListener l) {
		SearchStrangersByAge advanceSearchStrangerRequest = new SearchStrangersByAge();

		String minAge = null;
		String maxAge = null;
		String sex = null;

		if (searchParam.getMinAge() != -1) {
			minAge = String.valueOf(searchParam.getMinAge());
		}
		if (searchParam.getMaxAge() != -1) {
			maxAge = String.valueOf(searchParam.getMaxAge());
		}
		NdSex searchSex = searchParam.getSex();
		if (NdSex.NULL == searchSex) {
			sex = "0";
		} else if (NdSex.Male == searchSex) {
			sex = "1";
		} else if (NdSex.Female == searchSex) {
			sex = "2";
		}
		advanceSearchStrangerRequest.searchStrangersByAge(minAge, maxAge, sex, searchParam.getKeyword(), searchParam.getSchool(),
				pagination.getPage(), pagination.getPageSize(), context, l);
	}

	public static void submitPurchase(NdBuyInfo buyInfo, Context context, NdCallbackListener l) {
		// Locale.US symbols make the decimal separator always a dot, whatever the device locale,
		// and the pattern always gives two decimals; for example, 12.5 becomes "12.50" and 3
		// becomes "3.00".
		DecimalFormat formatter = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

		PurchaseSubmitter checkRechargePasswordRequest = new PurchaseSubmitter();
		checkRechargePasswordRequest.submit(buyInfo.getGoodsId(), buyInfo.getGoodsName(), buyInfo.getGoodsDesc(),
				formatter.format(buyInfo.getPrice()), formatter.format(buyInfo.getOriginalPrice()),
				String.valueOf(buyInfo.getCount()), buyInfo.getRequestText(), context, l);
	}

	/**
	 * Builds a yyyyMM string from year and month, using -1 to mean "take this part from the
	 * current clock". If both are given, the month must be 1 to 12; year 812 and month 3 give
	 * "081203". If only the month is given, the current year is used; if only the year is given,
	 * the current two-digit month is used. If both are -1, null is sent. An out-of-range month
	 * returns before any request, so the listener is never called.
	 */
	public static void fetchMonthlyRecords(NdPagination pagination, int year, int month, Context context, NdCallbackListener l) {
		RechargeRecordRequest oobPayInfoRequest = new RechargeRecordRequest();

		String yearMonth = null;
		if (year == -1 || month == -1) {
			if (-1 == year && month != -1) {
				if (month <= 0 || month > 12) {
					return;
				}
				long nowTime = System.currentTimeMillis();
				Date curDate = new Date(nowTime);
				// SimpleDateFormat without a zone uses the device's default time zone and locale
				// to read the current year.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
				String yearStr = sdf.format(curDate);
				yearMonth = String.format("%s%02d", yearStr, month);
			} else {
				if (year != -1 && -1 == month) {
					long nowTime = System.currentTimeMillis();
					Date curDate = new Date(nowTime);
					SimpleDateFormat sdf = new SimpleDateFormat("MM");
					String monthStr = sdf.format(curDate);
					yearMonth = String.format("%04d%s", year, monthStr);
				}
			}
		} else {
			if (month <= 0 || month > 12) {
				return;
			}
			yearMonth = String.format("%04d%02d", year, month);
		}
		oobPayInfoRequest.requestRechargeRecords(pagination.getPage(), pagination.getPageSize(), yearMonth, context, l);
	}

	/**
	 * The year is sent as its decimal string in the second argument, so -1 arrives as "-1".
	 */
	public static void fetchRecordsByYear(NdPagination pagination, int year, Context context, NdCallbackListener l) {
		FriendListRequest advanceSearchRequest = new FriendListRequest();
		advanceSearchRequest.requestFriendList(pagination, String.valueOf(year), context, l);
	}

	/**
	 * Forwards pagination, typeId and tagName unchanged to AchieveListRequest.requestAchievements.
	 */
	public static void fetchRecordsByType(NdPagination pagination, int typeId, String tagName, Context context, NdCallbackListener l) {
		AchieveListRequest friendStrangerListRequest = new AchieveListRequest();
		friendStrangerListRequest.requestAchievements(pagination, typeId, tagName, context, l);
	}

	/**
	 * Uses the current AppConfig.appId, so it should be set through setAppId or
	 * restoreAppCredentials before this call.
	 */
	public static void fetchAllRecords(NdPagination pagination, Context context, NdCallbackListener l) {
		RecordsPageLoader loadAchievementsListRequest = new RecordsPageLoader();
		loadAchievementsListRequest.load(AppConfig.appId, pagination.getPage(), pagination.getPageSize(), context, l);
	}

	public static void fetchRecordsForUser(NdPagination pagination, String achievementsID, String account, int dwStartID, int dwMaxNum,
			Context context, NdCallbackListener l) {
		UserRankListRequest achievementsInfoByIdsRequest = new UserRankListRequest();
		// A null account is replaced by getLoginName. That value is itself null when no one is
		// logged in, so null can still reach the request.
		if (account == null) {
			account = CommPlatformFacade.getLoginName();
		}
		achievementsInfoByIdsRequest.requestUserRanks(pagination, achievementsID, account, dwStartID, dwMaxNum, context, l);
	}

	/**
	 * Passes the request object through as is; no fields are read here.
	 */
	public static void payForAnother(NdPayForAnotherRequest payRequest, Context context, NdCallbackListener l) {
		PayForAnotherRequest payForRequest = new PayForAnotherRequest();
		payForRequest.requestPayForAnother(payRequest, context, l);
	}

	/**
	 * Sends nothing if save or its add-friend permission is null. Otherwise the add-friend value
	 * fills the first slot, the pay-password state fills the second only when present, and the
	 * third slot is always null.
	 */
	public static void updateFriendPermission(NdPermission save, Context context, NdCallbackListener l) {
		if (save != null) {
			NdAddFriendPermission addFriend = save.getAddFriendPermission();
			if (addFriend != null) {
				PermissionRequest accountPermissionRequest = new PermissionRequest();
				if (save.getCanPayPassword() != null) {
					accountPermissionRequest.requestPermission(String.valueOf(addFriend.getPermission()),
							String.valueOf(save.getCanPayPassword().getState()), null, context, l);
				} else {
					accountPermissionRequest.requestPermission(String.valueOf(addFriend.getPermission()), null, null, context, l);
				}
			}
		}
	}

	/**
	 * Passes the whole NdUserInfo to UserInfoRequest2 without reading it.
	 */
	public static void updateUserInfo(NdUserInfo userInfo, Context context, NdCallbackListener l) {
		UserInfoRequest2 accountPermissionUpdateRequest = new UserInfoRequest2();
		accountPermissionUpdateRequest.requestUserInfo(userInfo, context, l);
	}

	/**
	 * Stored in the static AppConfig.appKey, which saveAppCredentials writes into the Bundle.
	 */
	public static void setAppKey(String str) {
		AppConfig.appKey = str;
	}

	/**
	 * The low three bits of nameFlag become three "1"/"0" strings, in bit order 1, 2 and 4. For
	 * example, 5 (binary 101) gives "1", "0", "1". Higher bits are ignored.
	 */
	public static void sendVerifyCode(String value, int nameFlag, Context context, NdCallbackListener l) {
		UserInfoRequest playerInfoRequest = new UserInfoRequest();
		playerInfoRequest.requestUserInfo(value, (nameFlag & 1) != 0 ? "1" : "0", (nameFlag & 2) != 0 ? "1" : "0",
				(nameFlag & 4) != 0 ? "1" : "0", context, l);
	}

	/**
	 * Only 1 and 2 are kept; any other status, such as 0 or 3, is sent as "1".
	 */
	public static void fetchByStatus(String keyword, int status, NdPagination pagination, Context context, NdCallbackListener l) {
		switch (status) {
		case 1:
		case 2:
			break;
		default:
			status = 1;
		}
		SearchStrangers friendSearchRequest = new SearchStrangers();
		friendSearchRequest.searchStrangers(keyword, String.valueOf(status), pagination.getPage(), pagination.getPageSize(), context, l);
	}

	/**
	 * Forwards all five arguments in the same order to AccountIdRequest.request.
	 */
	public static void fetchAccountInfo(String accountId, int qrLength, String userID, Context context, NdCallbackListener l) {
		AccountIdRequest friendUserInfoRequest = new AccountIdRequest();
		friendUserInfoRequest.request(accountId, qrLength, userID, context, l);
	}

	/**
	 * Only the text of msgCmdContent is sent, so it must not be null; the rest of the content
	 * object is ignored.
	 */
	public static void sendMessageContent(String nameoray, NdMsgContent msgCmdContent, Context context, NdCallbackListener l) {
		FriendMessageSendRequest loadMsgCmdNextRequest = new FriendMessageSendRequest();
		loadMsgCmdNextRequest.requestSendMessage(nameoray, msgCmdContent.getText(), context, l);
	}

	/**
	 * The page and page size are taken from pagination and sent as separate arguments.
	 */
	public static void fetchRecordsByName(String friendExId, NdPagination pagination, Context context, NdCallbackListener l) {
		GetFriendList friendListRequest = new GetFriendList();
		friendListRequest.getFriendList(friendExId, pagination.getPage(), pagination.getPageSize(), context, l);
	}

	/**
	 * Forwards userName and userSign unchanged to PasswordChange.changePassword.
	 */
	public static void fetchOrderDetail(String userName, String userSign, Context context, NdCallbackListener l) {
		PasswordChange loginRequest = new PasswordChange();
		loginRequest.changePassword(userName, userSign, context, l);
	}

	/**
	 * AppConfig is reset before the RegisterRequest is built, as loginInternal also does, so state
	 * left from the previous session does not reach the new request.
	 */
	public static void loginByAccount(String userName, String password, String yibaoVerifyCode, boolean rememberPassword, Context context,
			NdCallbackListener l) {
		AppConfig.reset();
		RegisterRequest loginRequest = new RegisterRequest();
		loginRequest.register(userName, password, yibaoVerifyCode, rememberPassword, context, l);
	}

	/**
	 * The byte array is handed over directly, so changes the caller makes to it afterwards may
	 * affect what is sent.
	 */
	public static void uploadFile(String remoteFileName, String cmd, byte[] fileContents, Context context, NdCallbackListener l) {
		AccountContentRequest friendPortraitRequest = new AccountContentRequest();
		friendPortraitRequest.request(remoteFileName, cmd, fileContents, context, l);
	}

	/**
	 * Uses the base-package UserInfoRequest, not the one used by sendVerifyCode, and always passes
	 * false for both flags.
	 */
	public static void batchOperation(List accountList, Context context, NdCallbackListener l) {
		com.nd.commplatform.base.UserInfoRequest recentLoginListRequest = new com.nd.commplatform.base.UserInfoRequest();
		recentLoginListRequest.queryUserInfo(accountList, false, false, context, l);
	}

	/**
	 * Forwards the list and nickname unchanged to FriendNoteRequest.requestFriendNote.
	 */
	public static void batchRemove(List account, String nickname, Context context, NdCallbackListener l) {
		FriendNoteRequest requestFriendNoteRequst = new FriendNoteRequest();
		requestFriendNoteRequst.requestFriendNote(account, nickname, context, l);
	}

	/**
	 * This is AppConfig.debugMode, a separate field from AppConfig.debug, which controls loading
	 * debug URLs in getInstance.
	 */
	public static void setDebugMode(boolean debug) {
		AppConfig.debugMode = debug;
	}

	/**
	 * Both branches store the value of enable. commit then persists it, so the flag outlives the
	 * process; disableAutoLogin does the same with false.
	 */
	public static void setAutoLogin(boolean enable, Context context) {
		if (!enable) {
			LoginPreferences.setAutoLogin(context, false);
		} else {
			LoginPreferences.setAutoLogin(context, enable);
		}
		LoginPreferences.commit(context);
	}

	/**
	 * Passes the portrait bytes unchanged to PortraitRequest.requestPortrait.
	 */
	public static void uploadBytes(byte[] portraitBuffer, Context context, NdCallbackListener l) {
		PortraitRequest savePortraitRequest = new PortraitRequest();
		savePortraitRequest.requestPortrait(portraitBuffer, context, l);
	}

	/**
	 * Returns false without sending anything when config is null or has no credentials. true only
	 * means the login request was started; success or failure comes through the listener.
	 */
	public static boolean loginWithConfig(NdLoginConfig config, Context context, NdCallbackListener l) {
		if (config != null && config.hasCredentials()) {
			return loginInternal(config, context, l);
		}
		return false;
	}

	/**
	 * Needs a stored config with credentials and the auto-login flag, plus a non-empty stored
	 * password. The given account replaces the stored one, and the real password replaces the
	 * "********" mask set by buildLoginConfig before the login is sent. Returns false when any
	 * check fails, and then the listener is never called.
	 */
	public static boolean autoLogin(String account, Context context, NdCallbackListener l) {
		boolean result = false;
		NdLoginConfig config = buildLoginConfig(context);
		if (config != null && config.hasCredentials() && config.isAutoLogin()) {
			String password = LoginPreferences.getPassword(context);
			if (password != null && !password.equals("")) {
				config.setAccount(account);
				config.setPassword(password);
				config.setRememberPassword(true);
				config.setAutoLogin(true);
				result = loginInternal(config, context, l);
			}
		}
		return result;
	}

	/**
	 * Always returns true, because the outcome only reaches the listener. AppConfig is reset
	 * before the request so the old login state does not stay in place.
	 */
	private static boolean loginInternal(NdLoginConfig config, Context context, NdCallbackListener l) {
		AppConfig.reset();
		LoginRequest loginRequest = new LoginRequest();
		loginRequest.requestLogin(config.getAccount(), config.getPassword(), config.isAutoLogin(), config.isRememberPassword(), context, l);
		return true;
	}

	/**
	 * DataSync is a shared instance, so the app name is set just before each sync call; every sync
	 * method here keeps this order. Only this method and syncGoods pass the caller's syncType; the
	 * others fix it at 1.
	 */
	public static boolean syncPortrait(String id, String checkSum, int syncType, Context context, NdCallbackListener l) {
		DataSync dataSync = DataSync.getInstance();
		dataSync.setAppName("portrait");
		return dataSync.sync(id, syncType, checkSum, context, l);
	}

	public static int getAppId() {
		return AppConfig.appId;
	}

	/**
	 * HasSimCard is "1" only when the subscriber id is not null and the SIM state is READY;
	 * otherwise it is "0". The URL is webRechargeUrl, then getAppSuffix, then "&HasSimCard=" and
	 * the flag. StringBuilder writes a null suffix as "null", so when logged out the result reads
	 * webRechargeUrl + "null&HasSimCard=0".
	 */
	public static String getWebUrlWithSim(Context context) {
		String hasSimCard = "0";
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String simSerialNumber = telManager.getSubscriberId();
		if (simSerialNumber == null) {
			simSerialNumber = "0";
		} else {
			simSerialNumber = "1";
		}
		hasSimCard = simSerialNumber;
		if (telManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
			hasSimCard = "0";
		}
		StringBuilder url = new StringBuilder(String.valueOf(ServerConfig.webRechargeUrl));

		url.append(CommPlatformFacade.getAppSuffix());
		url.append("&HasSimCard=");
		url.append(hasSimCard);
		return url.toString();
	}

	/**
	 * Forwards the int id to RankListRequest.requestRankList.
	 */
	public static void fetchRecordDetail(int achievementsID, Context context, NdCallbackListener l) {
		RankListRequest achievementsStatisticRequest = new RankListRequest();
		achievementsStatisticRequest.requestRankList(achievementsID, context, l);
	}

	/**
	 * Takes no arguments of its own; PhoneInfoRequest gets only the Context and the listener.
	 */
	public static void fetchUpdateInfo(Context context, NdCallbackListener l) {
		PhoneInfoRequest phoneInfoRequest = new PhoneInfoRequest();
		phoneInfoRequest.requestPhoneInfo(context, l);
	}

	/**
	 * Forwards strOrder to ProductInfoRequest.requestProductInfo.
	 */
	public static void fetchSecurityInfo(Context context, String strOrder, NdCallbackListener l) {
		ProductInfoRequest loadProductOrderRequest = new ProductInfoRequest();
		loadProductOrderRequest.requestProductInfo(strOrder, context, l);
	}

	/**
	 * Forwards token and url in that order to ThirdPartyLoginRequest.thirdPartyLogin.
	 */
	public static void fetchUserRecord(Context context, String token, String url, NdCallbackListener l) {
		ThirdPartyLoginRequest createPlatformRequest = new ThirdPartyLoginRequest();
		createPlatformRequest.thirdPartyLogin(token, url, context, l);
	}

	/**
	 * Reads back the keys written by saveAppCredentials. Bundle.getInt gives 0 and getString gives
	 * null for missing keys, so a bundle without them sets appId to 0 and appKey to null. A null
	 * bundle changes nothing.
	 */
	public static void restoreAppCredentials(Bundle outState) {
		if (outState != null) {
			int appId = outState.getInt("ndappid");
			String appKey = outState.getString("ndappkey");
			AppConfig.appId = appId;
			AppConfig.appKey = appKey;
		}
	}

	/**
	 * Removes an observer that registerObserver added to FriendBgManager.
	 */
	public static void unregisterObserver(FriendObserver o) {
		FriendBgManager.getInstance().deleteObserver(o);
	}

	/**
	 * Forwards pagination and typeId to ThirdPlatformUserListRequest.request.
	 */
	public static void fetchPagedByType(NdPagination pagination, int typeId, Context context, NdCallbackListener l) {
		ThirdPlatformUserListRequest typeMessageListRequest = new ThirdPlatformUserListRequest();
		typeMessageListRequest.request(pagination, typeId, context, l);
	}

	/**
	 * Sends the same request as fetchPagedRecords, but with null in place of the id string.
	 */
	public static void fetchRecordsPage(NdPagination pagination, Context context, NdCallbackListener l) {
		StrangerListRequest friendLoadRequest = new StrangerListRequest();
		friendLoadRequest.requestStrangerList(null, pagination, context, l);
	}

	/**
	 * Forwards the three values in the same order to VirtualPayRequest.requestVirtualPay.
	 */
	public static void fetchByCode(String account, int orderCheckMax, String nickname, Context context, NdCallbackListener l) {
		VirtualPayRequest orderInfoRequest = new VirtualPayRequest();
		orderInfoRequest.requestVirtualPay(account, orderCheckMax, nickname, context, l);
	}

	/**
	 * A null account is sent as an empty string, so the request never receives null.
	 */
	public static void fetchByNameOrEmpty(String account, Context context, NdCallbackListener l) {
		if (account == null) {
			account = "";
		}
		EmotionRequest emotionRequest = new EmotionRequest();
		emotionRequest.requestEmotion(account, context, l);
	}

	/**
	 * Forwards the name and pagination to GetFriendAppList.getFriendAppList.
	 */
	public static void fetchPagedByName(String strFriendName, NdPagination pagination, Context context, NdCallbackListener l) {
		GetFriendAppList friendAppListRequest = new GetFriendAppList();
		friendAppListRequest.getFriendAppList(strFriendName, pagination, context, l);
	}

	/**
	 * Registers an SmsReceiver for the incoming-SMS broadcast at priority 1000, built with the
	 * message text, listener and context, and only then sends the message. This order means a
	 * reply that arrives just after sending is not missed. A new receiver is registered on every
	 * call.
	 */
	public static void sendSmsReceiver(String receiver, String sms, Context context, NdCallbackListener l) {
		IntentFilter smsReceiveFilter = new IntentFilter();
		smsReceiveFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		smsReceiveFilter.setPriority(1000);
		context.registerReceiver(new SmsReceiver(sms, l, context), smsReceiveFilter);
		SessionHelper.sendMessage(receiver, sms, context);
	}

	/**
	 * Forwards the list to AchieveUnlockRequest.submitUnlocks.
	 */
	public static void batchQuery(List account, Context context, NdCallbackListener l) {
		AchieveUnlockRequest batchQueryRequestor = new AchieveUnlockRequest();
		batchQueryRequestor.submitUnlocks(account, context, l);
	}

	/**
	 * Looks only in the in-memory FriendCache; no request is made.
	 */
	public static boolean hasCachedItem(String account) {
		return FriendCache.getInstance().hasFriendName(account);
	}

	public static boolean syncGoods(String id, String checkSum, int syncType, Context context, NdCallbackListener l) {
		DataSync dataSync = DataSync.getInstance();
		dataSync.setAppName("goods");
		return dataSync.sync(id, syncType, checkSum, context, l);
	}

	/**
	 * The same fixed version string that initialize writes to the log.
	 */
	public static String getSdkVersion() {
		return "3.1.6";
	}

	/**
	 * Works like getWebUrlWithSim, but starts from ServerConfig.virtualPayUrl; the SIM flag and
	 * suffix rules are the same.
	 */
	public static String buildPlatformUrl(Context context) {
		String hasSimCard = "0";
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String simSerialNumber = telManager.getSubscriberId();
		if (simSerialNumber == null) {
			simSerialNumber = "0";
		} else {
			simSerialNumber = "1";
		}
		hasSimCard = simSerialNumber;
		if (telManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
			hasSimCard = "0";
		}
		StringBuilder url = new StringBuilder(String.valueOf(ServerConfig.virtualPayUrl));

		url.append(CommPlatformFacade.getAppSuffix());
		url.append("&HasSimCard=");
		url.append(hasSimCard);
		return url.toString();
	}

	/**
	 * Forwards the int id to ModuleSwitchRequest.requestModuleSwitch.
	 */
	public static void fetchRecordById(int id, Context context, NdCallbackListener l) {
		ModuleSwitchRequest queryByIdRequest = new ModuleSwitchRequest();
		queryByIdRequest.requestModuleSwitch(id, context, l);
	}

	/**
	 * Sends "-1" in all three PermissionRequest slots, while fetchSummary sends "-1" only in the
	 * third.
	 */
	public static void fetchDefaultList(Context context, NdCallbackListener l) {
		PermissionRequest accountPermissionRequest = new PermissionRequest();
		accountPermissionRequest.requestPermission("-1", "-1", "-1", context, l);
	}

	/**
	 * Forwards account to NewAppCountRequest.queryNewAppCount.
	 */
	public static void fetchByKey(Context context, String account, NdCallbackListener l) {
		NewAppCountRequest loadPlayerProfileRequst = new NewAppCountRequest();
		loadPlayerProfileRequst.queryNewAppCount(account, context, l);
	}

	/**
	 * Forwards account and nickName in that order to TwoKeyLoader.load.
	 */
	public static void fetchByTwoKeys(Context context, String account, String nickName, NdCallbackListener l) {
		TwoKeyLoader loadUserVoucherRequest = new TwoKeyLoader();
		loadUserVoucherRequest.load(account, nickName, context, l);
	}

	/**
	 * Forwards the list to RankUploadRequest.submitRanks.
	 */
	public static void batchFetch(List account, Context context, NdCallbackListener l) {
		RankUploadRequest batchQueryRequestor = new RankUploadRequest();
		batchQueryRequestor.submitRanks(account, context, l);
	}

	/**
	 * Passes pagination whole to DynamicPageRequest.
	 */
	public static void fetchNextPage(NdPagination pagination, Context context, NdCallbackListener l) {
		DynamicPageRequest loadMsgNextRequest = new DynamicPageRequest();
		loadMsgNextRequest.requestDynamicPage(pagination, context, l);
	}

	/**
	 * Does nothing for a null account or while AppConfig.cachedItems is null.
	 */
	public static void removeCachedItem(String account) {
		if (account != null) {
			if (AppConfig.cachedItems != null) {
				AppConfig.cachedItems.remove(account);
			}
		}
	}

	/**
	 * Forwards the id string to RemoveFriendRequest.requestRemoveFriend.
	 */
	public static void fetchByIdString(String accoundex, Context context, NdCallbackListener l) {
		RemoveFriendRequest friendLoadRequest = new RemoveFriendRequest();
		friendLoadRequest.requestRemoveFriend(accoundex, context, l);
	}

	/**
	 * Forwards owner and pagination to DynamicListRequest.requestDynamicList.
	 */
	public static void fetchPagedById(String owner, NdPagination pagination, Context context, NdCallbackListener l) {
		DynamicListRequest loadDynamicListRequest = new DynamicListRequest();
		loadDynamicListRequest.requestDynamicList(owner, pagination, context, l);
	}

	/**
	 * Same shared-DataSync order as syncPortrait, with the type fixed at 1.
	 */
	public static boolean syncApp(String id, String checkSum, Context context, NdCallbackListener l) {
		DataSync dataSync = DataSync.getInstance();
		dataSync.setAppName("app");
		return dataSync.sync(id, 1, checkSum, context, l);
	}

	/**
	 * Builds a login config from stored data and returns null when no usable account is found.
	 * LocalSession is checked first: a stored id that differs from the phone id gives null, a null
	 * account gives null, and a non-empty account returns at once with its flags. An empty account
	 * falls through to LoginPreferences, which gets the same id check and must hold a user name.
	 * The password is only ever the "********" mask, so callers that log in must put in the real
	 * one.
	 */
	public static NdLoginConfig buildLoginConfig(Context context) {
		NdLoginConfig config = null;
		String simSerialNumber = GuidStore.getPhoneId(context);
		String accountName = "";
		boolean rememberPassword = false;
		config = new NdLoginConfig();
		LocalSession localConfig = new LocalSession();
		if (localConfig.load()) {
			accountName = localConfig.getAccount();
			rememberPassword = localConfig.isRememberPassword();
			String imsi = localConfig.getImsi();
			// The id check is skipped when either value is null, so a missing phone id never
			// blocks the stored account.
			if (simSerialNumber != null && imsi != null && !simSerialNumber.equals(imsi)) {
				return null;
			}
			if (accountName == null) {
				return null;
			}
			if (localConfig.getAccount().length() > 0) {
				config.setAccount(localConfig.getAccount());
				boolean rememberPwd = localConfig.isRememberPassword();
				boolean autoLogin = localConfig.isAutoLogin();
				// A stored, non-empty password is shown as the mask only when remember-password or
				// auto-login is on; otherwise the config has no password.
				if (rememberPwd || autoLogin) {
					String password = localConfig.getPassword();
					if (password != null) {
						if (!password.equals("")) {
							config.setPassword("********");
						}
					}
				}

				config.setRememberPassword(rememberPwd);
				config.setAutoLogin(autoLogin);
				return config;
			}
		}
		// Reached when LocalSession did not load or held an empty account.
		String firstIMSI = LoginPreferences.getImsi(context);
		if (simSerialNumber != null && firstIMSI != null && !simSerialNumber.equals(firstIMSI)) {
			return null;
		}

		String savedAccount = LoginPreferences.getUserName(context);
		if (savedAccount != null) {
			config.setAccount(savedAccount);
		} else {
			return null;
		}

		boolean rememberPwd = false;
		rememberPwd = LoginPreferences.isRememberPassword(context);
		// a locally stored account without a remembered password overrides the preference
		if (accountName.length() > 0 && !rememberPassword) {
			rememberPwd = false;
		}

		boolean autoLogin = LoginPreferences.isAutoLogin(context);
		// Same masking rule as the LocalSession branch, now using the LoginPreferences flags.
		if (rememberPwd || autoLogin) {
			String password = LoginPreferences.getPassword(context);
			if (password != null) {
				if (!password.equals("")) {
					config.setPassword("********");
				}

			}
		}

		config.setRememberPassword(rememberPwd);
		config.setAutoLogin(autoLogin);
		return config;
	}

	/**
	 * Returns AppConfig.appToken whatever the login state, while getAppSuffix returns the same
	 * field only when logged in.
	 */
	public static String getAppToken() {
		return AppConfig.appToken;
	}

	/**
	 * Fills only the third PermissionRequest slot, with "-1".
	 */
	public static void fetchSummary(Context context, NdCallbackListener l) {
		PermissionRequest accountPermissionRequest = new PermissionRequest();
		accountPermissionRequest.requestPermission(null, null, "-1", context, l);
	}

	/**
	 * Passes pagination to UserMsgListRequest.requestUserMsgList.
	 */
	public static void fetchRanked(NdPagination pagination, Context context, NdCallbackListener l) {
		UserMsgListRequest requestUserMsgListRequest = new UserMsgListRequest();
		requestUserMsgListRequest.requestUserMsgList(pagination, context, l);
	}

	/**
	 * Returns null when no one is logged in, without checking the cache; otherwise it looks the
	 * account up in FriendCache.
	 */
	public static FriendUserInfo findObserverItem(String account) {
		if (!AppConfig.loggedIn) {
			return null;
		}
		return FriendCache.getInstance().getFriend(account);
	}

	/**
	 * Forwards the id string to ListRequest.requestList.
	 */
	public static void fetchByValue(String accoundex, Context context, NdCallbackListener l) {
		ListRequest friendRemoveRequest = new ListRequest();
		friendRemoveRequest.requestList(accoundex, context, l);
	}

	/**
	 * Forwards friendName and pagination to FriendMessageListRequest.requestFriendMessages.
	 */
	public static void fetchPagedByOwner(String friendName, NdPagination pagination, Context context, NdCallbackListener l) {
		FriendMessageListRequest requestFriendMessagesRequest = new FriendMessageListRequest();
		requestFriendMessagesRequest.requestFriendMessages(friendName, pagination, context, l);
	}

	/**
	 * Forwards the name and message to AddFriendRequest.addFriend.
	 */
	public static void fetchByPair(String friendName, String msg, Context context, NdCallbackListener l) {
		AddFriendRequest addFriendRequest = new AddFriendRequest();
		addFriendRequest.addFriend(friendName, msg, context, l);
	}

	/**
	 * Forwards buyerId unchanged as an int to PromotionRequest.requestPromotion.
	 */
	public static void fetchLimitedRecords(int buyerId, Context context, NdCallbackListener l) {
		PromotionRequest buyInfoTmpRequest = new PromotionRequest();
		buyInfoTmpRequest.requestPromotion(buyerId, context, l);
	}

	/**
	 * Plain string joining, so a logged-out state adds the text "null" after the URL, the same as
	 * in getWebUrlWithSim.
	 */
	public static String getCustomVirtualPayUrl() {
		return ServerConfig.customVirtualPayUrl + getAppSuffix();
	}

	/**
	 * Forwards account to MsgTagRequest.requestMsgTag.
	 */
	public static void fetchMessagesFor(String account, Context context, NdCallbackListener l) {
		MsgTagRequest messageQueryRequest = new MsgTagRequest();
		messageQueryRequest.requestMsgTag(account, context, l);
	}

	/**
	 * Uses AddFriendRequest2, not the AddFriendRequest used by fetchByPair.
	 */
	public static void fetchFriendPair(String friendName, String value, Context context, NdCallbackListener l) {
		AddFriendRequest2 friendPairRequest = new AddFriendRequest2();
		friendPairRequest.requestAddFriend(friendName, value, context, l);
	}

	/**
	 * true only when buildLoginConfig finds a config with credentials and the remember-password
	 * flag; auto-login alone is not enough.
	 */
	public static boolean hasLocalPlaySession(Context context) {
		boolean result = false;
		NdLoginConfig config = buildLoginConfig(context);
		if (config != null && config.hasCredentials()) {
			result = config.isRememberPassword();
		}
		return result;
	}

	/**
	 * Takes no arguments of its own; VirtualCurrencyBalanceRequest gets only the Context and the
	 * listener.
	 */
	public static void fetchProfile(Context context, NdCallbackListener l) {
		VirtualCurrencyBalanceRequest openAccountRequest = new VirtualCurrencyBalanceRequest();
		openAccountRequest.requestBalance(context, l);
	}

	/**
	 * Passes pagination to SysMsgListRequest.requestSysMsgList.
	 */
	public static void fetchPagedHistory(NdPagination pagination, Context context, NdCallbackListener l) {
		SysMsgListRequest accountInfoRequest = new SysMsgListRequest();
		accountInfoRequest.requestSysMsgList(pagination, context, l);
	}

	/**
	 * Shared by both URL builders and getCustomVirtualPayUrl; it returns null before login.
	 */
	public static String getAppSuffix() {
		if (!AppConfig.loggedIn) {
			return null;
		}
		return AppConfig.appToken;
	}

	/**
	 * Same effect as setAutoLogin(false, context).
	 */
	public static void disableAutoLogin(Context context) {
		LoginPreferences.setAutoLogin(context, false);
		LoginPreferences.commit(context);
	}

	/**
	 * Takes no arguments of its own; AccountSnapshotLoader gets only the Context and the listener.
	 */
	public static void fetchAccountState(Context context, NdCallbackListener l) {
		AccountSnapshotLoader accountStateRequest = new AccountSnapshotLoader();
		accountStateRequest.load(context, l);
	}

	/**
	 * Forwards account and value to FeedbackRequest.requestFeedback.
	 */
	public static void fetchMessagePair(String account, String value, Context context, NdCallbackListener l) {
		FeedbackRequest messagePairRequest = new FeedbackRequest();
		messagePairRequest.requestFeedback(account, value, context, l);
	}

	/**
	 * After this, autoLogin and loginWithProcess find no stored password and return false without
	 * sending a request.
	 */
	public static void clearSavedCredential(Context context) {
		LoginPreferences.setPassword(context, null);
		LoginPreferences.commit(context);
	}

	/**
	 * With a null listener, no request is sent at all.
	 */
	public static void fetchMessageCount(Context context, NdCallbackListener l) {
		if (l != null) {
			NewMsgCountRequest messageCountRequest = new NewMsgCountRequest();
			messageCountRequest.requestNewMsgCount(context, l);
		}
	}

	/**
	 * Same shared-DataSync order as syncPortrait, with the type fixed at 1.
	 */
	public static boolean syncAchievement(String id, String checkSum, Context context, NdCallbackListener l) {
		DataSync dataSync = DataSync.getInstance();
		dataSync.setAppName("achievement");
		return dataSync.sync(id, 1, checkSum, context, l);
	}

	/**
	 * Sends the package name, the channel id and the versionCode as a decimal string. If the
	 * package lookup throws NameNotFoundException, the error is printed, no request is sent and
	 * the listener is never called.
	 */
	public static void checkVersion(Context context, NdCallbackListener l) {
		try {
			AppVersionRequest versionCheckRequest = new AppVersionRequest();
			String packageName = context.getPackageName();
			versionCheckRequest.requestAppVersion(packageName, ChannelIdReader.getChannelId(context),
					String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode), context, l);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same shared-DataSync order as syncPortrait, with the type fixed at 1.
	 */
	public static boolean syncThirdPlatform(String id, String checkSum, Context context, NdCallbackListener l) {
		DataSync dataSync = DataSync.getInstance();
		dataSync.setAppName("3rd_platform");
		return dataSync.sync(id, 1, checkSum, context, l);
	}

	/**
	 * Same reset that the login methods and initialize run before their own work.
	 */
	public static void resetConfig() {
		AppConfig.reset();
	}

	/**
	 * Takes no arguments of its own; AppServiceInfoRequest gets only the Context and the listener.
	 */
	public static void fetchMessageList(Context context, NdCallbackListener l) {
		AppServiceInfoRequest messageListRequest = new AppServiceInfoRequest();
		messageListRequest.requestAppServiceInfo(context, l);
	}

	/**
	 * Same shared-DataSync order as syncPortrait, with the type fixed at 1.
	 */
	public static boolean syncLeaderboard(String id, String checkSum, Context context, NdCallbackListener l) {
		DataSync dataSync = DataSync.getInstance();
		dataSync.setAppName("leaderboard");
		return dataSync.sync(id, 1, checkSum, context, l);
	}

	/**
	 * Returns AppConfig.userName only when logged in; getSessionKey returns the same value.
	 */
	public static String getUserToken() {
		if (!AppConfig.loggedIn) {
			return null;
		}
		return AppConfig.userName;
	}

	/**
	 * Takes no arguments of its own; PlatformListRequest gets only the Context and the listener.
	 */
	public static void fetchRecentRecords(Context context, NdCallbackListener l) {
		PlatformListRequest accountsListRequest = new PlatformListRequest();
		accountsListRequest.requestPlatformList(context, l);
	}

	/**
	 * Forwards gameId and token to UserPasswordLoginRequest.userLogin.
	 */
	public static void fetchByTwo(String gameId, String token, Context context, NdCallbackListener l) {
		UserPasswordLoginRequest accountUserIdRequest = new UserPasswordLoginRequest();
		accountUserIdRequest.userLogin(gameId, token, context, l);
	}

	public static boolean isLoggedIn() {
		return AppConfig.loggedIn;
	}

	/**
	 * Returns AppConfig.uin, not userName, and gives null when logged out; fetchRecordsForUser
	 * uses it as its default account.
	 */
	public static String getLoginName() {
		if (!AppConfig.loggedIn) {
			return null;
		}
		return AppConfig.uin;
	}

	/**
	 * Takes no arguments of its own; ThirdAccountListRequest gets only the Context and the
	 * listener.
	 */
	public static void fetchAllFriends(Context context, NdCallbackListener l) {
		ThirdAccountListRequest addAccountRequest = new ThirdAccountListRequest();
		addAccountRequest.requestAccountList(context, l);
	}

	/**
	 * Forwards game and secret in that order to AccountNameLoginRequest.accountLogin.
	 */
	public static void fetchGroups(String game, String secret, Context context, NdCallbackListener l) {
		AccountNameLoginRequest accountTokenRequest = new AccountNameLoginRequest();
		accountTokenRequest.accountLogin(game, secret, context, l);
	}

	/**
	 * Returns AppConfig.nickName whatever the login state.
	 */
	public static String getHost() {
		return AppConfig.nickName;
	}

	/**
	 * Takes no arguments of its own; AutoLoginRequest gets only the Context and the listener.
	 */
	public static void fetchMessages(Context context, NdCallbackListener l) {
		AutoLoginRequest accountsLoginRequest = new AutoLoginRequest();
		accountsLoginRequest.autoLogin(context, l);
	}

	public static boolean isTestMode() {
		return AppConfig.testMode;
	}

	public static boolean isDebugMode() {
		return AppConfig.debugMode;
	}

	/**
	 * Any non-zero AppConfig.userId counts as set.
	 */
	public static boolean hasUserId() {
		return AppConfig.userId != 0;
	}

	/**
	 * false only when needCheckPayPassword is exactly "0"; null, "1" or "" all give true.
	 */
	public static boolean isPayEnabled() {
		final String appFlagPay = AppConfig.needCheckPayPassword;
		if (appFlagPay == null || !appFlagPay.equals("0")) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the number of friend names in FriendCache.
	 */
	public static int getUnreadCount() {
		return FriendCache.getInstance().getFriendNameCount();
	}

	/**
	 * Returns null when logged out; otherwise it returns the stored AppConfig.serverTime string.
	 */
	public static String getServerTime() {
		if (!AppConfig.loggedIn) {
			return null;
		}
		return AppConfig.serverTime;
	}

	/**
	 * Returns FriendCache's friend list as FriendCache gives it.
	 */
	public static List getCachedList() {
		return FriendCache.getInstance().getFriends();
	}

	public static boolean isFeatureEnabled() {
		return AppConfig.featureEnabled;
	}

	public static boolean isUpdateEnabled() {
		return AppConfig.versionUpdateDebug;
	}

	public static String getSessionKey() {
		return getUserToken();
	}

	/**
	 * Every call logs the version, sets LoginPreferences.cache to null, resets AppConfig and runs
	 * GuidStore.createGuid. Only SdkInitializer.init is guarded, running until it first succeeds
	 * on this instance.
	 */
	public final void initialize(Context context) {
		Log.d("91SDK version", "3.1.6");
		LoginPreferences.cache = null;
		AppConfig.reset();
		GuidStore.createGuid(context);
		if (initialized == false) {
			try {
				SdkInitializer.init(context);
				initialized = true;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Needs a stored config with credentials and the remember-password flag, plus a non-empty
	 * stored password, which replaces the "********" mask. It then starts AccountListRequest
	 * through fetchRankings, with a LoginConfigCallback holding this instance, the config, the
	 * context and l. Returns true only when that request was started; false means nothing was sent
	 * and l is not called.
	 */
	public final boolean loginWithProcess(Context context, NdCallbackListener l, NdMiscCallbackListener.OnLoginProcessListener loginProcessListener) {
		boolean bShowToValidate = false;
		NdLoginConfig config = buildLoginConfig(context);
		if (config != null && config.hasCredentials() && config.isRememberPassword()) {
			String password = LoginPreferences.getPassword(context);
			if (password != null && !password.equals("")) {
				config.setPassword(password);
				if (loginProcessListener != null) {
					// Kept in a static field; a null argument leaves any earlier listener in
					// place.
					NdMiscCallbackListener.loginListener = loginProcessListener;
				}
				fetchRankings(context, new LoginConfigCallback(CommPlatformFacade.this, config, context, l));
				bShowToValidate = true;
			}
		}
		return bShowToValidate;
	}
}
