/*
 * Turns a transaction-detail JSON response into a positional String array and chooses the parser
 * from the static Property.QueryType. The public entry point hands the response to one private
 * parser per order kind. Each parser copies the two top-level response fields into slots 0 and 1.
 * It then copies fields of the first row of "@@结果集1" into later slots, using "" for keys that are
 * missing or null. Callers read the results by slot index, so each parser's slot order is what
 * they depend on. For card orders of query type 2, the game parser also rebuilds the static
 * orderDetial_GameBeans list and sets OrderDetialActivity.gamepaymentCarNumber.
 */
package com.prilalix.ls_shanghuban.resolve;

import android.util.Log;

import com.prilalix.ls_shanghuban.ServiceConvenience.transactionrecords.OrderDetialActivity;
import com.prilalix.ls_shanghuban.bean.OrderDetial_GameBean;
import com.prilalix.ls_shanghuban.tools.Property;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易流水解析 包括充值、转账、游戏充值,查询订单详情
 */
public class OrdersDetailsResolve {

	public static ArrayList<OrderDetial_GameBean> orderDetial_GameBeans = null;

	/**
	 * Returns the slot array for the current Property.QueryType. It returns null when the type
	 * matches no case (for example 4 or 0), or when any parser step throws, because every
	 * exception is caught here and only printed. Property.QueryType must be set before the call;
	 * gameResolve reads it again.
	 */
	public static String[] resolveOrdersDetailsResponse(JSONObject jsonObject) {
		String[] ordersDetailsResponse = null;
		try {
			Log.i("11111", Property.QueryType + "");
			Log.i("jsonObject", jsonObject.length() + "");
			switch (Property.QueryType) {
			case 1:
				ordersDetailsResponse = phoneResolve(jsonObject);
				break;
			// Types 2 and 3 share one parser; gameResolve checks Property.QueryType itself to add
			// either the game account (3) or the card list (2).
			case 2:
				ordersDetailsResponse = gameResolve(jsonObject);
				break;
			case 3:
				ordersDetailsResponse = gameResolve(jsonObject);
				break;
			case 5:
				ordersDetailsResponse = transferResolve(jsonObject);
				break;
			case 6:
				ordersDetailsResponse = cardResolve(jsonObject);
				break;
			
			case 7:
				ordersDetailsResponse = lifePaymentResolve(jsonObject);

				break;
			case 8:
				ordersDetailsResponse = receiptChargeResolve(jsonObject);
				break;
			case 9:

				ordersDetailsResponse = relNameAuthChargeResolve(jsonObject);

				break;

			// Leaves the result null. The log line below then dereferences null, the catch handles
			// that exception, and the method returns null.
			default:
				break;
			}
			Log.e("返回", ordersDetailsResponse.toString() + "");
		} catch (Exception e) {

			e.printStackTrace();
		}
		return ordersDetailsResponse;
	}

	/**
	 * 
	 * 生活缴费订单返回
	 * 
	 * @param jsonObject
	 * @throws JSONException
	 */
	private static String[] lifePaymentResolve(JSONObject jsonObject)
			throws JSONException {
		// Twenty slots, of which 0 to 18 are filled and 19 stays null. If "@请求响应码", "@请求响应描述" or
		// "@@结果集1" is missing, or the result array is empty, a JSONException goes up to the
		// dispatcher, which returns null.
		String[] lifePaymentResponseInfo = new String[20];
		// 请求响应码
		lifePaymentResponseInfo[0] = jsonObject.getString("@请求响应码");

		// 请求响应描述
		lifePaymentResponseInfo[1] = jsonObject.getString("@请求响应描述");

		// 返回结果集
		JSONArray jsonArray = jsonObject.getJSONArray("@@结果集1");
		// Only row 0 is read; any further rows in the result set are ignored.
		JSONObject jsonObject_payment = jsonArray.getJSONObject(0);

		// 提交订单代号
		lifePaymentResponseInfo[2] = jsonObject_payment.isNull("orderCode") ? ""
				: jsonObject_payment.getString("orderCode");
		// 订单时间
		lifePaymentResponseInfo[3] = jsonObject_payment.isNull("orderTime") ? ""
				: jsonObject_payment.getString("orderTime");

		// 订单类型
		lifePaymentResponseInfo[4] = jsonObject_payment.isNull("orderType") ? ""
				: jsonObject_payment.getString("orderType");

		// 城市名称
		lifePaymentResponseInfo[5] = jsonObject_payment.isNull("cityName") ? ""
				: jsonObject_payment.getString("cityName");

		// 公司名称
		lifePaymentResponseInfo[6] = jsonObject_payment.isNull("companyName") ? ""
				: jsonObject_payment.getString("companyName");

		// 户名
		lifePaymentResponseInfo[7] = jsonObject_payment.isNull("customername") ? ""
				: jsonObject_payment.getString("customername");

		// 地址
		lifePaymentResponseInfo[8] = jsonObject_payment.isNull("address") ? ""
				: jsonObject_payment.getString("address");

		// 起始日期
		lifePaymentResponseInfo[9] = jsonObject_payment.isNull("beginDate") ? ""
				: jsonObject_payment.getString("beginDate");

		// 结束日期
		lifePaymentResponseInfo[10] = jsonObject_payment.isNull("endDate") ? ""
				: jsonObject_payment.getString("endDate");

		// 欠费编号
		lifePaymentResponseInfo[11] = jsonObject_payment.isNull("arrearsNumber") ? ""
				: jsonObject_payment.getString("arrearsNumber");

		// 操作金额
		lifePaymentResponseInfo[12] = jsonObject_payment
				.isNull("orderMoney") ? "" : jsonObject_payment
				.getString("orderMoney");

		// 流水号
		lifePaymentResponseInfo[13] = jsonObject_payment.isNull("orderNo") ? ""
				: jsonObject_payment.getString("orderNo");

		// 卡号
		lifePaymentResponseInfo[14] = jsonObject_payment.isNull("cardNo") ? ""
				: jsonObject_payment.getString("cardNo");

		// 银行名称
		lifePaymentResponseInfo[15] = jsonObject_payment.isNull("bankName") ? ""
				: jsonObject_payment.getString("bankName");

		// 缴费单位 1电力 2燃气 3自来水

		lifePaymentResponseInfo[16] = jsonObject_payment.isNull("customerNameShow") ? ""
				: jsonObject_payment.getString("customerNameShow");

		// 缴费编号 （缴费代号）
		lifePaymentResponseInfo[17] = jsonObject_payment.isNull("bill_key") ? ""
				: jsonObject_payment.getString("bill_key");

		// 订单备注
		lifePaymentResponseInfo[18] = jsonObject_payment.isNull("orderDESC") ? ""
				: jsonObject_payment.getString("orderDESC");

		// 缴费单位缺省为3
		if (lifePaymentResponseInfo[16].equals("")) {
			// This must run after slot 16 is read. An absent, null or empty customerNameShow
			// becomes "3": a row without that key yields "3", while a row with "1" keeps "1".
			lifePaymentResponseInfo[16] = "3";
		}

		return lifePaymentResponseInfo;
	}

	/**
	 * 
	 * 信用卡还款订单
	 * 
	 * @param jsonObject
	 * @throws JSONException
	 */
	private static String[] cardResolve(JSONObject jsonObject)
			throws JSONException {
		// Fifteen slots, with 0 to 12 filled and 13 and 14 left null. The keys and slot positions
		// are identical to transferResolve, so a layout change made to one is not reflected in the
		// other.
		String[] cardResponseInfo = new String[15];
		// 请求响应码
		cardResponseInfo[0] = jsonObject.getString("@请求响应码");

		// 请求响应描述
		cardResponseInfo[1] = jsonObject.getString("@请求响应描述");

		// 返回结果集
		JSONArray jsonArray = jsonObject.getJSONArray("@@结果集1");
		// As in every parser here, only row 0 of "@@结果集1" is used, and getJSONObject(0) throws on
		// an empty array.
		JSONObject jsonObject_card = jsonArray.getJSONObject(0);

		// 提交订单代号
		cardResponseInfo[2] = jsonObject_card.isNull("orderCode") ? ""
				: jsonObject_card.getString("orderCode");

		// 订单时间
		cardResponseInfo[3] = jsonObject_card.isNull("orderTime") ? ""
				: jsonObject_card.getString("orderTime");

		// 收款人
		cardResponseInfo[4] = jsonObject_card.isNull("payee") ? ""
				: jsonObject_card.getString("payee");

		// 收款人卡号
		cardResponseInfo[5] = jsonObject_card.isNull("payeeCardNo") ? ""
				: jsonObject_card.getString("payeeCardNo");

		// 转账金额
		cardResponseInfo[6] = jsonObject_card.isNull("transferMoney") ? ""
				: jsonObject_card.getString("transferMoney");

		// 手续费
		cardResponseInfo[7] = jsonObject_card.isNull("shouxufei") ? ""
				: jsonObject_card.getString("shouxufei");

		// 付款卡卡号
		cardResponseInfo[8] = jsonObject_card.isNull("payerCardNo") ? ""
				: jsonObject_card.getString("payerCardNo");

		// 付款银行卡名称
		cardResponseInfo[9] = jsonObject_card.isNull("payerBankName") ? ""
				: jsonObject_card.getString("payerBankName");

		// 我方流水号
		cardResponseInfo[10] = jsonObject_card.isNull("orderNo") ? ""
				: jsonObject_card.getString("orderNo");

		// 收款银行名称
		cardResponseInfo[11] = jsonObject_card.isNull("payeebankName") ? ""
				: jsonObject_card.getString("payeebankName");

		// 备注
		cardResponseInfo[12] = jsonObject_card.isNull("orderDESC") ? ""
				: jsonObject_card.getString("orderDESC");

		return cardResponseInfo;
	}

	/**
	 * 
	 * 转账订单
	 * 
	 * @param jsonObject
	 * @throws JSONException
	 */
	private static String[] transferResolve(JSONObject jsonObject)
			throws JSONException {
		// Same thirteen-field layout as cardResolve (slots 0 to 12); slots 13 and 14 stay null.
		String[] transferResponseInfo = new String[15];
		// 请求响应码
		transferResponseInfo[0] = jsonObject.getString("@请求响应码");

		// 请求响应描述
		transferResponseInfo[1] = jsonObject.getString("@请求响应描述");

		// 返回结果集
		JSONArray jsonArray = jsonObject.getJSONArray("@@结果集1");
		JSONObject jsonObject_transfer = jsonArray.getJSONObject(0);

		// 提交订单代号
		transferResponseInfo[2] = jsonObject_transfer.isNull("orderCode") ? ""
				: jsonObject_transfer.getString("orderCode");

		// 订单时间
		transferResponseInfo[3] = jsonObject_transfer.isNull("orderTime") ? ""
				: jsonObject_transfer.getString("orderTime");

		// 收款人
		transferResponseInfo[4] = jsonObject_transfer.isNull("payee") ? ""
				: jsonObject_transfer.getString("payee");

		// 收款人卡号
		transferResponseInfo[5] = jsonObject_transfer.isNull("payeeCardNo") ? ""
				: jsonObject_transfer.getString("payeeCardNo");

		// 转账金额
		transferResponseInfo[6] = jsonObject_transfer.isNull("transferMoney") ? ""
				: jsonObject_transfer.getString("transferMoney");

		// 手续费
		transferResponseInfo[7] = jsonObject_transfer.isNull("shouxufei") ? ""
				: jsonObject_transfer.getString("shouxufei");

		// 付款卡卡号
		transferResponseInfo[8] = jsonObject_transfer.isNull("payerCardNo") ? ""
				: jsonObject_transfer.getString("payerCardNo");

		// 付款银行卡名称
		transferResponseInfo[9] = jsonObject_transfer.isNull("payerBankName") ? ""
				: jsonObject_transfer.getString("payerBankName");

		// 我方流水号
		transferResponseInfo[10] = jsonObject_transfer.isNull("orderNo") ? ""
				: jsonObject_transfer.getString("orderNo");

		// 收款银行名称
		transferResponseInfo[11] = jsonObject_transfer.isNull("payeebankName") ? ""
				: jsonObject_transfer.getString("payeebankName");

		// 备注
		transferResponseInfo[12] = jsonObject_transfer.isNull("orderDESC") ? ""
				: jsonObject_transfer.getString("orderDESC");

		return transferResponseInfo;
	}

	/**
	 * 
	 * 话费充值
	 * 
	 * @param jsonObject
	 * @throws JSONException
	 */
	private static String[] phoneResolve(JSONObject jsonObject)
			throws JSONException {
		// Slots 0 to 12 are filled and slots 13 and 14 remain null. The payment amount sits in
		// slot 8 here, unlike gameResolve, where it is in slot 5.
		String[] phoneResponseInfo = new String[15];
		// 请求响应码
		phoneResponseInfo[0] = jsonObject.getString("@请求响应码");

		// 请求响应描述
		phoneResponseInfo[1] = jsonObject.getString("@请求响应描述");

		// 返回结果集
		JSONArray jsonArray = jsonObject.getJSONArray("@@结果集1");
		JSONObject jsonObject_phone = jsonArray.getJSONObject(0);

		// 提交订单代号
		phoneResponseInfo[2] = jsonObject_phone.isNull("orderCode") ? ""
				: jsonObject_phone.getString("orderCode");

		// 订单时间

		phoneResponseInfo[3] = jsonObject_phone.isNull("orderTime") ? ""
				: jsonObject_phone.getString("orderTime");

		// 手机号
		phoneResponseInfo[4] = jsonObject_phone.isNull("phone") ? ""
				: jsonObject_phone.getString("phone");

		// 手机归属地
		phoneResponseInfo[5] = jsonObject_phone.isNull("phonePro") ? ""
				: jsonObject_phone.getString("phonePro");

		// 运营商
		phoneResponseInfo[6] = jsonObject_phone.isNull("operators") ? ""
				: jsonObject_phone.getString("operators");

		// 充值额度
		phoneResponseInfo[7] = jsonObject_phone.isNull("faceValue") ? ""
				: jsonObject_phone.getString("faceValue");

		// 支付金额
		phoneResponseInfo[8] = jsonObject_phone.isNull("payMoney") ? ""
				: jsonObject_phone.getString("payMoney");

		// 流水号
		phoneResponseInfo[9] = jsonObject_phone.isNull("orderNo") ? ""
				: jsonObject_phone.getString("orderNo");

		// 银行卡名称
		phoneResponseInfo[10] = jsonObject_phone.isNull("bankName") ? ""
				: jsonObject_phone.getString("bankName");

		// 卡号
		phoneResponseInfo[11] = jsonObject_phone.isNull("cardNo") ? ""
				: jsonObject_phone.getString("cardNo");

		// 订单备注
		phoneResponseInfo[12] = jsonObject_phone.isNull("orderDESC") ? ""
				: jsonObject_phone.getString("orderDESC");

		return phoneResponseInfo;
	}

	/**
	 * 
	 * 游戏充值或点卡充值
	 * 
	 * @param jsonObject
	 * @throws JSONException
	 */
	private static String[] gameResolve(JSONObject jsonObject)
			throws JSONException {
		// The common reads below skip slots 8, 10, 12 and 13. Slot 8 is filled only for query type
		// 3, and slots 10, 12 and 13 always stay null. The remark goes to slot 14, not right after
		// the bank name.
		String[] gameResponseInfo = new String[15];
		// 请求响应码
		gameResponseInfo[0] = jsonObject.getString("@请求响应码");

		// 请求响应描述
		gameResponseInfo[1] = jsonObject.getString("@请求响应描述");

		// 返回结果集
		JSONArray jsonArray = jsonObject.getJSONArray("@@结果集1");
		JSONObject jsonObject_game = jsonArray.getJSONObject(0);

		// 提交订单代号
		gameResponseInfo[2] = jsonObject_game.isNull("orderCode") ? ""
				: jsonObject_game.getString("orderCode");

		// 订单时间
		gameResponseInfo[3] = jsonObject_game.isNull("orderTime") ? ""
				: jsonObject_game.getString("orderTime");

		// 产品名称
		gameResponseInfo[4] = jsonObject_game.isNull("productName") ? ""
				: jsonObject_game.getString("productName");

		// 支付金额
		gameResponseInfo[5] = jsonObject_game.isNull("payMoney") ? ""
				: jsonObject_game.getString("payMoney");

		// 面值
		gameResponseInfo[6] = jsonObject_game.isNull("faceMoney") ? ""
				: jsonObject_game.getString("faceMoney");

		// 卡号
		gameResponseInfo[7] = jsonObject_game.isNull("cardNo") ? ""
				: jsonObject_game.getString("cardNo");

		// 充值笔数
		gameResponseInfo[9] = jsonObject_game.isNull("amount") ? ""
				: jsonObject_game.getString("amount");

		// 银行名称
		gameResponseInfo[11] = jsonObject_game.isNull("bankName") ? ""
				: jsonObject_game.getString("bankName");

		// 订单备注
		gameResponseInfo[14] = jsonObject_game.isNull("orderDESC") ? ""
				: jsonObject_game.getString("orderDESC");

		// Query type 3 adds the game account in slot 8. Query type 2 with an order code (slot 2)
		// of exactly "3" reads the card list from "@@结果集2" instead, and throws JSONException if
		// that array is missing. Any other combination returns without touching the shared list or
		// the activity count.
		if (Property.QueryType == 3) {
			// 游戏账号
			gameResponseInfo[8] = jsonObject_game.isNull("gameAccount") ? ""
					: jsonObject_game.getString("gameAccount");

		} else if (Property.QueryType == 2 && gameResponseInfo[2].equals("3")) {

			// 结果集2中的点卡列表
			orderDetial_GameBeans = new ArrayList<>();
			// Reached only after the list field has been replaced with an empty list. If reading
			// the second result set then fails, the shared list stays empty rather than keeping
			// older rows.
			JSONArray jsonArray_gamepurse = jsonObject.getJSONArray("@@结果集2");
			// The activity's static count is the full array length, set before the loop. It
			// therefore reflects every row even if a later row fails to parse and the list ends up
			// shorter.
			OrderDetialActivity.gamepaymentCarNumber = jsonArray_gamepurse
					.length();
			for (int i = 0; i < jsonArray_gamepurse.length(); i++) {
				// Reuses the row-0 variable for each card row; the slot array was completed above,
				// so row 0 is no longer needed.
				jsonObject_game = jsonArray_gamepurse.getJSONObject(i);
				OrderDetial_GameBean orderDetial_GameBean = new OrderDetial_GameBean();
				// A null or missing cardNumber defaults to "0", while cardKey and cardTime default
				// to "".
				orderDetial_GameBean
						.setCardNumber(jsonObject_game.isNull("cardNumber") ? "0"
								: jsonObject_game.getString("cardNumber"));
				orderDetial_GameBean
						.setCardKey(jsonObject_game.isNull("cardKey") ? ""
								: jsonObject_game.getString("cardKey"));
				orderDetial_GameBean
						.setCardTime(jsonObject_game.isNull("cardTime") ? ""
								: jsonObject_game.getString("cardTime"));
				orderDetial_GameBeans.add(orderDetial_GameBean);
			}

		}

		return gameResponseInfo;
	}

	/**
	 * 
	 * 实名认证充值 如：话费、游戏点卡、信用卡等
	 * 
	 * @param jsonObject
	 * @throws JSONException
	 */
	private static String[] relNameAuthChargeResolve(JSONObject jsonObject)
			throws JSONException {
		// Same eleven-field layout as receiptChargeResolve, except that slot 5 holds orderType
		// here and productName there. The amount comes from orderMoney, not payMoney, and slots 11
		// to 14 stay null.
		String[] gameResponseInfo = new String[15];
		// 请求响应码
		gameResponseInfo[0] = jsonObject.getString("@请求响应码");

		// 请求响应描述
		gameResponseInfo[1] = jsonObject.getString("@请求响应描述");

		// 返回结果集
		JSONArray jsonArray = jsonObject.getJSONArray("@@结果集1");
		JSONObject jsonObject_game = jsonArray.getJSONObject(0);

		// 提交订单代号
		gameResponseInfo[2] = jsonObject_game.isNull("orderCode") ? ""
				: jsonObject_game.getString("orderCode");

		// 订单时间
		gameResponseInfo[3] = jsonObject_game.isNull("orderTime") ? ""
				: jsonObject_game.getString("orderTime");

		// 订单号
		gameResponseInfo[4] = jsonObject_game.isNull("orderNo") ? ""
				: jsonObject_game.getString("orderNo");

		// 订单类型
		gameResponseInfo[5] = jsonObject_game.isNull("orderType") ? ""
				: jsonObject_game.getString("orderType");

		// 支付金额
		gameResponseInfo[6] = jsonObject_game.isNull("orderMoney") ? ""
				: jsonObject_game.getString("orderMoney");

		// 卡号
		gameResponseInfo[7] = jsonObject_game.isNull("cardNo") ? ""
				: jsonObject_game.getString("cardNo");

		// 银行名称
		gameResponseInfo[8] = jsonObject_game.isNull("bankName") ? ""
				: jsonObject_game.getString("bankName");

		// 手续费
		gameResponseInfo[9] = jsonObject_game.isNull("shouxufei") ? ""
				: jsonObject_game.getString("shouxufei");

		// 订单备注
		gameResponseInfo[10] = jsonObject_game.isNull("orderDESC") ? ""
				: jsonObject_game.getString("orderDESC");

		return gameResponseInfo;
	}

	/**
	 * 
	 * 水电费缴费
	 * 
	 * @param jsonObject
	 * @throws JSONException
	 */
	private static String[] receiptChargeResolve(JSONObject jsonObject)
			throws JSONException {
		// Slots 0 to 10 are filled and 11 to 14 stay null. Slot 4 holds orderNo, whereas the phone
		// and game parsers put orderCode and orderTime first and the serial number later.
		String[] gameResponseInfo = new String[15];
		// 请求响应码
		gameResponseInfo[0] = jsonObject.getString("@请求响应码");

		// 请求响应描述
		gameResponseInfo[1] = jsonObject.getString("@请求响应描述");

		// 返回结果集
		JSONArray jsonArray = jsonObject.getJSONArray("@@结果集1");
		JSONObject jsonObject_game = jsonArray.getJSONObject(0);

		// 提交订单代号
		gameResponseInfo[2] = jsonObject_game.isNull("orderCode") ? ""
				: jsonObject_game.getString("orderCode");

		// 订单时间
		gameResponseInfo[3] = jsonObject_game.isNull("orderTime") ? ""
				: jsonObject_game.getString("orderTime");

		// 订单号
		gameResponseInfo[4] = jsonObject_game.isNull("orderNo") ? ""
				: jsonObject_game.getString("orderNo");

		// 产品名称
		gameResponseInfo[5] = jsonObject_game.isNull("productName") ? ""
				: jsonObject_game.getString("productName");

		// 支付金额
		gameResponseInfo[6] = jsonObject_game.isNull("orderMoney") ? ""
				: jsonObject_game.getString("orderMoney");

		// 卡号
		gameResponseInfo[7] = jsonObject_game.isNull("cardNo") ? ""
				: jsonObject_game.getString("cardNo");

		// 银行名称
		gameResponseInfo[8] = jsonObject_game.isNull("bankName") ? ""
				: jsonObject_game.getString("bankName");

		// 手续费
		gameResponseInfo[9] = jsonObject_game.isNull("shouxufei") ? ""
				: jsonObject_game.getString("shouxufei");

		// 订单备注
		gameResponseInfo[10] = jsonObject_game.isNull("orderDESC") ? ""
				: jsonObject_game.getString("orderDESC");

		return gameResponseInfo;
	}

}
