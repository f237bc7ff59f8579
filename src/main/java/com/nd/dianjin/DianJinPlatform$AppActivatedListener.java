package com.nd.dianjin;

/**
 * 推荐应用程序激活回调接口
 * @see DianJinPlatform
 */
public interface DianJinPlatform$AppActivatedListener {
	/**
	 * 推荐应用程序激活回调
	 * @param status 会返回一个激活状态码,返回<code>DianJinPlatform.DIANJIN_SUCCESS</code>表示激活成功,返回<code>DianJinPlatform.{@value DianJinPlatform#DIANJIN_DUPLICATE_ACTIVATION}</code>表示重复激活,
	 * 		返回<code>DianJinPlatform.{@value DianJinPlatform#DIANJIN_REPORT_ACTIVATION_FAILURE}</code>代表其他错误。详情可参见DianJinPlatform的常量定义
	 * @param points 本次激活应用后剩余<code>points</code>金币,只有当<code>status</code>为 <code>DianJinPlatform.DIANJIN_SUCCESS</code>才会包含有效信息
	 * @see DianJinPlatform
	 */
	void onAppActivatedResponse(int status,Float points); 
}
