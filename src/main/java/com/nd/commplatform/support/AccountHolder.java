/*
 * Keeps one shared instance whose fields outlive single screens. Login code fills it through
 * setters, and the loaders wrap the caller's listener so a successful answer is kept before the
 * caller sees it. UserInfoKeeper and ModuleSwitchKeeper are inner classes, so they write straight
 * into the holder's fields. clear puts everything back to a fresh instance's values.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.ModuleSwitchRequest;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.res.StringIds;

/**
 * What the screens keep about the logged-in user between pages: the user info, the balances, the
 * third-party account used to log in and the module switches. Cleared on every new login.
 */
public final class AccountHolder {

	private static AccountHolder instance;

	private NdUserInfo userInfo;
	private Double balance;
	private NdVirtualCurrencyBalance virtualBalance;
	private NdThirdAccountTypeInfo thirdAccount;
	/**
	 * Starts as true, and clear sets it back to true; only setPayEnabled changes it.
	 */
	private boolean payEnabled = true;
	/**
	 * The raw answer object; null means it has not been fetched successfully since the last clear.
	 */
	private Object moduleSwitches;
	/**
	 * The last message passed to isMessageSuppressed; null after clear.
	 */
	private String lastMessage;

	private AccountHolder() {
	}

	/**
	 * Synchronized so two threads never create two holders; the other methods take no lock.
	 */
	public static synchronized AccountHolder getInstance() {
		if (instance == null) {
			instance = new AccountHolder();
		}
		return instance;
	}

	/**
	 * After this the next loadModuleSwitch asks the server again.
	 */
	public void clear() {
		userInfo = null;
		balance = null;
		virtualBalance = null;
		thirdAccount = null;
		payEnabled = true;
		moduleSwitches = null;
		lastMessage = null;
	}

	public NdUserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(NdUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Asks the server for the current user's info (act 11: base info, points and mood), keeps it,
	 * then hands the result on to the caller's listener.
	 */
	public void loadUserInfo(Context context, NdCallbackListener listener) {
		// AppConfig.uin is read at call time, so a sign-in must have set it first.
		CommPlatformFacade.sendVerifyCode(AppConfig.uin, 7, context, new UserInfoKeeper(listener));
	}

	/** The user's own portrait, by the same sync the other portraits use. */
	public void fetchIcon(NdCallbackListener listener, Context context) {
		// A null checksum is sent as an empty string.
		String checkSum = AppConfig.photoCheckSum == null ? "" : AppConfig.photoCheckSum;
		// The size sent is the screen level of the given context.
		CommPlatformFacade.syncPortrait(AppConfig.uin, checkSum, CommonUtils.getScreenLevel(context),
				context, listener);
	}

	/**
	 * Module switches (leaderboard, achievements) are asked for once per login; later calls get
	 * the kept list at once.
	 */
	public void loadModuleSwitch(Context context, NdCallbackListener listener) {
		// Only a successful answer is kept, so after a failure, or a successful null answer, the
		// next call asks again.
		if (moduleSwitches != null) {
			// Answers synchronously with code 0, before this method returns.
			listener.onResult(0, moduleSwitches);
			return;
		}
		new ModuleSwitchRequest().requestModuleSwitch(AppConfig.appId, context,
				new ModuleSwitchKeeper(listener));
	}

	public Double getBalance() {
		return balance;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	/** The balance of the app's virtual currency, kept from the last balance request (act 621). */
	public NdVirtualCurrencyBalance getVirtualBalance() {
		return virtualBalance;
	}

	/**
	 * An overload of setBalance: a Double sets balance and an NdVirtualCurrencyBalance sets
	 * virtualBalance. A bare null argument needs a cast to pick one of them.
	 */
	public void setBalance(NdVirtualCurrencyBalance balance) {
		this.virtualBalance = balance;
	}

	public String getCurrencyName(Context context) {
		// Gives an empty string when there is no balance, no currency or no name, so after clear
		// it is always "". The context is not used.
		NdVirtualCurrency currency = virtualBalance == null ? null : virtualBalance.getCurrency();
		return currency == null || currency.getName() == null ? "" : currency.getName();
	}

	public String getCurrencySuffix(Context context) {
		// Depends only on the context's strings, not on the holder's state.
		return context.getString(StringIds.nd3MoreRechargesItemUnit);
	}

	public void setPayEnabled(boolean payEnabled) {
		this.payEnabled = payEnabled;
	}

	/** Keeps the third-party account the user logged in with. */
	public void setAccountInfo(NdThirdAccountTypeInfo account) {
		this.thirdAccount = account;
	}

	public NdThirdAccountTypeInfo getThirdAccount() {
		return thirdAccount;
	}

	/** Opens the recharge page (panel 1114). */
	public void openRecharge(Context context, PanelParams params) {
		// The context is not used; only params reach the panel.
		PanelManager.pushPanel(1114, params);
	}

	/** True when the same message was already shown; a new one is remembered. */
	public boolean isMessageSuppressed(String message) {
		// message must not be null, or equals throws NullPointerException. Only the last message
		// is remembered, so "A", "A", "B", "A" give false, true, false, false.
		if (message.equals(lastMessage)) {
			return true;
		}
		lastMessage = message;
		return false;
	}

	private final class UserInfoKeeper extends NdCallbackListener {
		private final NdCallbackListener listener;

		UserInfoKeeper(NdCallbackListener listener) {
			this.listener = listener;
		}

		@Override
		public void onResult(int code, Object data) {
			// Only a successful NdUserInfo answer replaces the kept info; a failure leaves the old
			// one.
			if (code == 0 && data instanceof NdUserInfo) {
				userInfo = (NdUserInfo) data;
			}
			// A cancelled caller is skipped, but the info has already been kept.
			if (!listener.isCancelled()) {
				listener.onResult(code, data);
			}
		}
	}

	private final class ModuleSwitchKeeper extends NdCallbackListener {
		private final NdCallbackListener listener;

		ModuleSwitchKeeper(NdCallbackListener listener) {
			this.listener = listener;
		}

		@Override
		public void onResult(int code, Object data) {
			// Same rule as UserInfoKeeper: keep on success, then pass the answer on unless the
			// caller is cancelled.
			if (code == 0) {
				moduleSwitches = data;
			}
			if (!listener.isCancelled()) {
				listener.onResult(code, data);
			}
		}
	}
}
