/*
 * Holds the login switches and credentials. setAccount trims the account, while the password is
 * stored untouched.
 */
package com.nd.commplatform.entry;

/**
 *  登录配置信息，
 *  例如自动登录、记住密码等。
 */
public class NdLoginConfig {
	private boolean autoLogin = false;
	private boolean rememberPassword = false;
	private String account;
	private String password;
	
	public final String getAccount() {
		return account;
	}
	public final void setAccount(String account) {
		// Trimming turns "  " into "", which hasCredentials then treats as missing. A null account
		// stays null.
		if(account != null)
			account = account.trim();
		this.account = account;
	}
	public final boolean isAutoLogin() {
		return autoLogin;
	}
	public final void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}
	public final String getPassword() {
		return password;
	}
	public final void setPassword(String password) {
		this.password = password;
	}
	public final boolean isRememberPassword() {
		return rememberPassword;
	}
	public final void setRememberPassword(boolean rememberPassword) {
		this.rememberPassword = rememberPassword;
	}
	
	/**
	 * 判断帐号和密码是否已经填写
	 * @return
	 */
	public final boolean hasCredentials() {
		// The null checks come before equals, so an unset field returns false instead of throwing.
		// A password of spaces still counts as filled.
		if (account == null
				|| password == null
				|| account.equals("")
				|| password.equals("")) {
			return false;
		}

		return true;
	}
}
