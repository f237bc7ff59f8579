/*
 * Public entry point of the platform SDK. It holds the status codes reported to listeners, the act
 * numbers and encryption flags used to build service requests, and static calls that set
 * credentials, read or spend the user's coin balance, open the offer wall and register an
 * activation callback. Each network call builds a ServiceRequest, sets its act number and 3DES
 * encryption, and hands it to RequestHelper together with the caller's listener. initialize stores
 * the app id and key statically in ServiceRequest, where OfferBanner also reads them back when it
 * is constructed.
 */
package com.nd.dianjin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.nd.dianjin.activity.OfferAppActivity;
import com.nd.dianjin.broadcastreceiver.PackageChangedBroadcastReceiver;
import com.nd.dianjin.webservice.RequestHelper;
import com.nd.dianjin.webservice.ServiceRequest;
import com.nd.dianjin.webservice.WebServiceListener;

import java.util.UUID;

/**
 * 平台对外接口
 *
 */
public class DianJinPlatform {
	/**
	 * 请求失败提示, Error
	 */
	public static final int DIANJIN_ERROR = -1;
	/**
	 * 请求成功提示，SUCESS
	 */
	public static final int DIANJIN_SUCCESS = 0;
	/**
	 * 协议头错误，HEADER_ERROR
	 */
	public static final int DIANJIN_HEADER_ERROR = 1;
	/**
	 * session失效，SESSION_EXPIRE
	 */
	public static final int DIANJIN_SESSION_EXPIRE = 2;
	/**
	 * 无效Act号请求，INVALID_ACT
	 */
	public static final int DIANJIN_INVALID_ACT = 3;
	/**
	 * Act号已废弃，ACT_DEPRECATED
	 */
	public static final int DIANJIN_ACT_DEPRECATED = 4;
	/**
	 * 解密产生异常，DECRYPTION_ERROR
	 */
	public static final int DIANJIN_DECRYPTION_ERROR = 5;
	/**
	 * 缺少必要参数，PARAMETER_ERROR
	 */
	public static final int DIANJIN_PARAMETER_ERROR = 6;
	/**
	 * 加密过程出现异常，ENCRYPTION_ERROR
	 */
	public static final int DIANJIN_ENCRYPTION_ERROR = 7;
	/**
	 * 客户端版本无效，INVALID_VERSION
	 */
	public static final int DIANJIN_INVALID_VERSION = 8;
	/**
	 * 无效的加密方式，INVALID_ENCRYPTION
	 */
	public static final int DIANJIN_INVALID_ENCRYPTION = 9;
	/**
	 * 数据流或网络错误，DATASTREAM_OR_NETWORK_ERROR
	 */
	public static final int DIANJIN_DATASTREAM_OR_NETWORK_ERROR = 10;
	/**
	 * 创建SessionId失败
	 */
	public static final int DIANJIN_CREATE_SESSIONID_ERROR=11;
	
	/**
	 * 数据库操作错误
	 */
	public static final int DIANJIN_ERROR_DATABASE_OPERATOR = 900;

	/**
	 * 错误码,服务器内部错误999
	 */
	public static final int DIANJIN_ERROR_SERVER_INTERNAL_ERROR = 999;
	
	/**
	 * 错误码,系统维护998
	 */
	public static final int DIANJIN_ERROR_SERVER_MAINTENANCE = 998;
	
	/**
	 *错误码,未知错误号997
	 */
	public static final int DIANJIN_ERROR_SERVER_UNKNOWN_ERROR = 997;
	
	/**
	 * 请求包长度过长
	 */
	public static final int DIANJIN_ERROR_PACKAGE_LENGTH_TOO_LONG=996;
	
	/**
	 * 消费请求失败6001.		
	 */
	public static final int DIANJIN_ERROR_REQUES_CONSUNE=6001;
	
	/**
	 * 用户余额不足  6002.		
	 */
	public static final int DIANJIN_ERROR_BALANCE_NO_ENOUGH = 6002;

	
	/**
	 * 账户不存在  6003.		
	 */
	public static final int DIANJIN_ERROR_ACCOUNT_NO_EXIST = 6003;
	
	/**
	 * 错误码，订单号重复6004
	 */
	public static final int DIANJIN_ERROR_ORDER_SERIAL_REPEAT = 6004;
	
	/**
	 *  错误码，单笔扣款金币数额超出最大值6005
	 */
	public static final int DIANJIN_ERROR_BEYOND_LARGEST_AMOUNT = 6005;
	
	/**
	 * 错误码，退款或积分消耗返回请求中包含的消耗ID不存在6006
	 */
	public static final int DIANJIN_RETURN_CONSUME_ID_NO_EXIST=6006;
	
	/**
	 * 5001 获取金币余额失败
	 */
	public static final int DIANJIN_ERROR_GET_BALANCE_FAILED =5001;
	
	/**
	 * 本地安装包重复上报3000
	 */
	public static final int DIANJIN_DUPLICATE_INSTALL= 3000;
	
	/**
	 *  软件安装上报失败3001
	 */
	public static final int DIANJIN_REPORT_INSTALL_FAILURE= 3001;
	
	/**
	 *  获取应用列表失败2001
	 */
	public static final int DIANJIN_GET_APPLIST_FAILURE= 2001;
	
	
	/**
	 * 应用重复激活4000
	 */
	public static final int DIANJIN_DUPLICATE_ACTIVATION= 4000;
	
	
	/**
	 * 激活结果上报失败,4001	
	 */
	public static final int DIANJIN_REPORT_ACTIVATION_FAILURE= 4001;
	
	/**
	 *  无效的公钥
	 */
	public static final int DIANJIN_INVALID_PUBLICKEY= 1001;
	
	/**
	 * 无效的3DES密钥
	 */

	public static final int DIANJIN_INVALID_3DES= 1002;
	
	/**
	 *  3DES密钥安全性不够
	 */
	public static final int DIANJIN_3DES_KEY_WEAK= 1003;
	
	/**
	 * 无法获得SDK使用权限
	 */
	public static final int DIANJIN_ERROR_USER_NOT_AUTHORIZED = 1004;

	/**
	 * Act numbers naming each request type. getBalance and consume pass the literals 5 and 6,
	 * which equal GET_BALANCE and CONSUMPTION.
	 */
	public static final short GET_SESSIONID = 1;
	public static final short GET_APPLIST = 2;
	public static final short INSTALL_COMPLETE = 3;
	public static final short GET_REWARD = 4;
	public static final short GET_BALANCE = 5;
	public static final short CONSUMPTION = 6;
	public static final short APP_ACTIVATED_SUCESS = 7;
	public static final short APP_ACTIVATED_ERROR = 8;

	/**
	 * Encryption flags for ServiceRequest. Both request methods here choose ENCRYPT_3DES.
	 */
	public static final byte ENCRYPT_NONE = 0;
	public static final byte ENCRYPT_3DES = 2;
	

	/**
	 * 初始化应用标识和访问密钥
	 * @param appId 平台给应用分配的唯一标识
	 * @param appKey appId对应的访问密钥
	 */
	public static void initialize(int appId, String appKey) {
		// Stored statically in ServiceRequest, so one id and key serve every later request and
		// every banner built afterwards.
		ServiceRequest.setAppId(appId);
		ServiceRequest.setAppKey(appKey);
	}

	/**
	 * 获取当前用户的金币余额
	 * @param context
	 * @param listener
	 */
	public static void getBalance(Context context,
			WebServiceListener listener) {
		ServiceRequest service = new ServiceRequest(context);
		// 5 is GET_BALANCE.
		service.setAct((short) 5);

		service.setEncryptionMethod((byte) (ENCRYPT_3DES));
		// Hands the request and listener to RequestHelper. The status passed to the listener is
		// one of the codes above.
		new RequestHelper().conditionalMonitor(context, service, listener);
	}

	/**
	 * 消费金币
	 * @param context
	 * @param amount
	 * @param listener
	 */
	public static void consume(Context context, float amount,
			WebServiceListener listener) {
		ServiceRequest service = new ServiceRequest(context);
		// A fresh random UUID string as the order serial, so two calls practically never share
		// one; resending the same serial is what DIANJIN_ERROR_ORDER_SERIAL_REPEAT names.
		service.setOrder_serial(UUID.randomUUID().toString());
		// The amount is passed as a float. Each call sends a new order serial; the act id is fixed.
		service.setAmount(amount);
		service.setActId(1000);

		// 6 is CONSUMPTION.
		service.setAct((short) 6);

		service.setEncryptionMethod((byte) (ENCRYPT_3DES));
		new RequestHelper().conditionalMonitor(context, service, listener);
	}
	
	
	/**
	 * 以指定的方向显示推荐应用列表
	 * @param context
	 * @param oriention
	 */
	public static void showOfferWall(Context context,Oriention oriention){
		// The activity learns the orientation only through the extra set below.
		Intent i = new Intent(context, OfferAppActivity.class);
		i.putExtra("oriention", oriention.ordinal());
		// NEW_TASK lets this start an activity from a context that is not itself an activity, such
		// as an application context.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	
	public static void setAppActivatedListener(AppActivatedListener listener){
		// Delegates to PackageChangedBroadcastReceiver, which holds the callback for activation
		// results.
		PackageChangedBroadcastReceiver.setListener(listener);
	}

	/**
	 * 推荐应用程序激活回调接口
	 * @see DianJinPlatform
	 */
	public interface AppActivatedListener {
		/**
		 * 推荐应用程序激活回调
		 * @param status 会返回一个激活状态码,返回<code>DianJinPlatform.DIANJIN_SUCCESS</code>表示激活成功,返回<code>DianJinPlatform.{@value DianJinPlatform#DIANJIN_DUPLICATE_ACTIVATION}</code>表示重复激活,
		 * 		返回<code>DianJinPlatform.{@value DianJinPlatform#DIANJIN_REPORT_ACTIVATION_FAILURE}</code>代表其他错误。详情可参见DianJinPlatform的常量定义
		 * @param points 本次激活应用后剩余<code>points</code>金币,只有当<code>status</code>为 <code>DianJinPlatform.DIANJIN_SUCCESS</code>才会包含有效信息
		 * @see DianJinPlatform
		 */
		void onAppActivatedResponse(int status,Float points); 
	}

	/**
	 * 推荐应用列表的屏幕方向; the ordinal travels as the "oriention" extra.
	 */
	public enum Oriention {
		/**
		 * The only constant, so the ordinal sent is always 0.
		 */
		SENSOR(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		/**
		 * The ActivityInfo screen-orientation value paired with this choice.
		 */
		public final int screenOrientation;

		Oriention(int screenOrientation) {
			this.screenOrientation = screenOrientation;
		}
	}
}
