/*
 * Works out every address once, when the class loads. server comes from the system property, and
 * all the request fields share the single api address built from it. The fields are public and not
 * final, so a caller can point one service elsewhere without touching the others.
 */
package com.nd.commplatform.config;

/**
 * The platform server's addresses. All come from one setting, the system property nd.server (by
 * default the stand-in on loopback); every request goes to its one endpoint, which reads the act
 * code from the packet header.
 */
public final class ServerConfig {

	/**
	 * The property is read once, so it must be set before anything first touches this class;
	 * otherwise the default is kept for the life of the process.
	 */
	public static final String server = System.getProperty("nd.server", "http://127.0.0.1:8087");
	private static final String api = server + "/api";

	public static String serverUrl = api;
	public static String url = api;
	public static String baseUrl = api;
	public static String serverFullUrl = api;
	public static String accountUrl = api;
	public static String payUrl = api;
	public static String payUrlTest = api;
	public static String rechargeUrl = api;
	public static String serviceUrl = api;
	public static String userCenterUrl = api;
	public static String fpUrl = api;
	public static String messageUrl = api;
	public static String rankUrl = api;
	public static String shopUrl = api;
	public static String analystUrl = api;
	/** Web pages; the caller appends the app token and "&HasSimCard=". */
	public static String webRechargeUrl = server + "/web/recharge?AppToken=";
	public static String virtualPayUrl = server + "/web/virtualpay?AppToken=";
	public static String customVirtualPayUrl = server + "/web/customvirtualpay?AppToken=";
	/** The forgot-password page; the caller appends "?usr=" and the account. */
	public static String passwordUrl = server + "/web/password";
}
