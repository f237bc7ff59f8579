/*
 * Handles the platform's reply to a consume request. Code 0 sets activity.paySuccess to true and
 * shows a confirm dialog whose OK button runs a FinishOnClickListener. Each failure code from 6001
 * to 6006, and any other code, sets paySuccess to false and shows an alert with the matching
 * string resource. All dialogs go through DialogUtil, so they appear on its handler thread and
 * replace any dialog already up.
 */
package com.zy.ophonePack;

import com.nd.dianjin.webservice.WebServiceListener;

import org.selvano.gamedata.R;

final class PayResultListener
extends WebServiceListener
{
	final DianJinActivity activity;

	PayResultListener(DianJinActivity dianJinActivity)
	{
		activity = dianJinActivity;
	}

	public void onResponse(int responseCode, Object result)
	{
		// The result is read as the consume action id, which is printed only in the success case.
		Integer actionId = (Integer) result;
		switch (responseCode) {
		case 0: //消费成功
		{
			System.out.println("消费成功消费动作号为:" + actionId);
			// paySuccess is set before the dialog is requested, so it is already true when the
			// user presses OK.
			activity.paySuccess=true;
			DialogUtil.showConfirm(activity,activity.getString(R.string.dianjin_pay_result_title), activity.getString(R.string.dianjin_pay_success), activity.getString(R.string.dianjin_ok), new FinishOnClickListener(this));
			break;
		}
		case 6001:// 支付请求失败
			DialogUtil.showAlert(activity,activity.getString(R.string.dianjin_pay_result_title), activity.getString(R.string.dianjin_pay_request_failed));
			System.out.println ("支付请求失败");
			activity.paySuccess=false;
			break;

		case 6002: // 余额不足
			System.out.println("余额不足");
			activity.paySuccess=false;
			DialogUtil.showAlert(activity,activity.getString(R.string.dianjin_pay_result_title), activity.getString(R.string.dianjin_not_enough_balance));
			break;

		case 6003: //账号不存在
			activity.paySuccess=false;
			System.out.println("账号不存在");
			DialogUtil.showAlert(activity, activity.getString(R.string.dianjin_pay_result_title), activity.getString(R.string.dianjin_account_not_exist));
			break;
		case 6004:// 订单号重复
			activity.paySuccess=false;
			System.out.println("订单号重复");
			DialogUtil.showAlert(activity, activity.getString(R.string.dianjin_pay_result_title), activity.getString(R.string.dianjin_repeat_order_id));
			break;

		case 6005:// 一次性交易金额超过最大限定金额
			activity.paySuccess=false;
			DialogUtil.showAlert(activity,activity.getString(R.string.dianjin_pay_result_title), activity.getString(R.string.dianjin_max_amount_exceeded));
			System.out.println("一次性交易金额超过最大限定金额");
			break;
		case 6006:// 不存在该类型的消费动作ID
			activity.paySuccess=false;
			System.out.println("不存在该类型的消费动作ID");
			DialogUtil.showAlert(activity,activity.getString(R.string.dianjin_pay_result_title), activity.getString(R.string.dianjin_no_such_action_id));
			break;
		// Codes other than 0 and 6001 to 6006 land here and get the generic error text.
		default:// 未知错误，错误码
			activity.paySuccess=false;
			System.out.println ("未知错误，错误码为:"+responseCode);
			DialogUtil.showAlert(activity,activity.getString(R.string.dianjin_pay_result_title), activity.getString(R.string.dianjin_unknown_error));
			break;
		}
	}
}
