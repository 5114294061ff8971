/*
 * Maps a numeric interface code to the resolver that turns that interface's JSON response into a
 * String array, so one entry point serves every request type. The caller passes the parsed
 * response and the code it used for the request. resolveRepose switches on that code, calls
 * exactly one static resolver method, and hands back whatever array it returns. No state is kept
 * between calls, since each case writes only the local result. A JSONException from a resolver is
 * printed and swallowed, and a code with no case also yields null, so callers must null-check
 * before reading the array.
 */
package com.prilalix.ls_shanghuban.net;

import android.app.Activity;

import com.prilalix.ls_shanghuban.resolve.AccountOverviewResolve;
import com.prilalix.ls_shanghuban.resolve.AddBingElfResolve;
import com.prilalix.ls_shanghuban.resolve.AddCardNumberResolve;
import com.prilalix.ls_shanghuban.resolve.AmountResolve;
import com.prilalix.ls_shanghuban.resolve.BindingPosResolve;
import com.prilalix.ls_shanghuban.resolve.CashAccountListResolve;
import com.prilalix.ls_shanghuban.resolve.CashaccountDefaultResolve;
import com.prilalix.ls_shanghuban.resolve.CodeSubmitResolve;
import com.prilalix.ls_shanghuban.resolve.ComplementaryInformationResolve;
import com.prilalix.ls_shanghuban.resolve.DrawBackResolve;
import com.prilalix.ls_shanghuban.resolve.ElfSubmitDataResolve;
import com.prilalix.ls_shanghuban.resolve.ExtractionBtnResolve;
import com.prilalix.ls_shanghuban.resolve.ExtractionPaymentRecordsResolve;
import com.prilalix.ls_shanghuban.resolve.ExtractionPaymentResolve;
import com.prilalix.ls_shanghuban.resolve.FillBusinessLetterResolve;
import com.prilalix.ls_shanghuban.resolve.ForgetPwdResolve;
import com.prilalix.ls_shanghuban.resolve.GameChargeOrdersResolve;
import com.prilalix.ls_shanghuban.resolve.GameStrategyResolve;
import com.prilalix.ls_shanghuban.resolve.GetDeviceInfoResolve;
import com.prilalix.ls_shanghuban.resolve.ImmediateSettlementResolve;
import com.prilalix.ls_shanghuban.resolve.ImproveSaleResolve;
import com.prilalix.ls_shanghuban.resolve.InitialiseResolve;
import com.prilalix.ls_shanghuban.resolve.InputUpgradeCodeResolve;
import com.prilalix.ls_shanghuban.resolve.Life_New_ChargeUserInfoResolve;
import com.prilalix.ls_shanghuban.resolve.Lift_NEW_ChargeResolve;
import com.prilalix.ls_shanghuban.resolve.Lift_NEW_getsdmCityMsgResolve;
import com.prilalix.ls_shanghuban.resolve.LoginResolve;
import com.prilalix.ls_shanghuban.resolve.ManagerPosResolve;
import com.prilalix.ls_shanghuban.resolve.ModifyTicketNameResolve;
import com.prilalix.ls_shanghuban.resolve.ModifyTicketNameResolve2;
import com.prilalix.ls_shanghuban.resolve.MoreResetPasswordResolve;
import com.prilalix.ls_shanghuban.resolve.MsgCodeResolve;
import com.prilalix.ls_shanghuban.resolve.OrdersDetailsResolve;
import com.prilalix.ls_shanghuban.resolve.PayPluginPromptlypayJsonParser;
import com.prilalix.ls_shanghuban.resolve.PaymentDetailsResolve;
import com.prilalix.ls_shanghuban.resolve.PaymentTwoResolve;
import com.prilalix.ls_shanghuban.resolve.PhoneChargeStrategyResolve;
import com.prilalix.ls_shanghuban.resolve.QGameStrategyResolve;
import com.prilalix.ls_shanghuban.resolve.QueryAuditResolve;
import com.prilalix.ls_shanghuban.resolve.QueryOrdersResolve;
import com.prilalix.ls_shanghuban.resolve.RefreshHomePageResolve;
import com.prilalix.ls_shanghuban.resolve.RegistResolve;
import com.prilalix.ls_shanghuban.resolve.RemoveDeviceResolve;
import com.prilalix.ls_shanghuban.resolve.ResetResolve;
import com.prilalix.ls_shanghuban.resolve.SalesQueryResolve;
import com.prilalix.ls_shanghuban.resolve.ShareBillsOrdersResolve;
import com.prilalix.ls_shanghuban.resolve.SkipNoviceGuideResolve;
import com.prilalix.ls_shanghuban.resolve.SoldNoteResolve;
import com.prilalix.ls_shanghuban.resolve.SystemMessageReadResolve;
import com.prilalix.ls_shanghuban.resolve.SystemMessageResolve;
import com.prilalix.ls_shanghuban.resolve.TaskCenterPhoneGraphDetailReslove;
import com.prilalix.ls_shanghuban.resolve.TaskCenterResolve;
import com.prilalix.ls_shanghuban.resolve.TransactionCancelledResolve;
import com.prilalix.ls_shanghuban.resolve.UpLoadPhotographResolve;
import com.prilalix.ls_shanghuban.resolve.VerificationMsgResolve;
import com.prilalix.ls_shanghuban.resolve.VerifyCreditCardResolve;
import com.prilalix.ls_shanghuban.resolve.VersionUpdateResolve;
import com.prilalix.ls_shanghuban.resolve.WealthDetailResolve;
import com.prilalix.ls_shanghuban.resolve.WealthValueResolve;
import com.prilalix.ls_shanghuban.resolve.WeiXinOrderStatusResolve;
import com.prilalix.ls_shanghuban.resolve.WeiXinPayResolve;
import com.prilalix.ls_shanghuban.resolve.WithdrawDepositResolve;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  将Response数据分发到每个接口里
 */
public class HttpRequestAndResponse {

	/**
	 * 解析Response的数据
	 * @param context
	 * @param JSONObject  返回值
	 * @param What	 接口编号
	 * @return
	 */
	public static String[] resolveRepose(Activity context,JSONObject JSONObject,int What) {
		// Starts as null and stays null unless the chosen resolver returns normally. The same null
		// therefore comes back for an unmatched code, for a resolver that throws JSONException,
		// and for a resolver that itself returns null, and the caller cannot tell these apart.
		String[] result = null;

		// Codes run from 1 to 65, but 48, 62 and 64 have no case, and neither does any value below
		// 1 or above 65. There is no default branch, so such a What falls straight through to the
		// return with result still null. For example, What = 13 reaches AccountOverviewResolve,
		// while What = 48 returns null without touching the JSON. Adding an interface means adding
		// a case here and passing that new number as What.
		switch (What) {
		case 1://获取验证码
			// Each case wraps its single call in its own try and catches only JSONException. The
			// catch prints and then reaches the break, so control never drops into the next case.
			// Any other exception thrown by the resolver escapes resolveRepose; code 57 differs.
			try {
				result = MsgCodeResolve.resolveMsgCodeResponse(JSONObject);
			} catch (JSONException e) {
				// After the stack trace is printed the method carries on and returns null. Nothing
				// is rethrown, so the failure shows only in the log.
				e.printStackTrace();
			}
			break;
		case 2://注册
			try {
				result = RegistResolve.resolveRegistResponse(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 3://余额
			try {
				result = AmountResolve.amountResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 4://提交开通资料审核
			try {
				result = QueryAuditResolve.queryAuditResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 5://登录
			try {
				result = LoginResolve.resolveLoginResponse(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 6://取现帐户列表查询
			try {
				result = CashAccountListResolve.cashAccountListResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 7://取现帐户设默认
			try {
				result = CashaccountDefaultResolve.cashaccountDefaultResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 8://添加银行卡号
			try {
				result = AddCardNumberResolve.addCardNumberResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 9://销售签购单上传
			try {
				result = SoldNoteResolve.soldNoteResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 10://销售签购单查询
			try {
				result = SalesQueryResolve.salesQueryResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 11://取现并付款
			try {
				result = ExtractionPaymentResolve.extractionPaymentResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 12://钱呗提现
			try {
				result = WithdrawDepositResolve.withdrawDepositResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 13://账户总览
			try {
				// The overview parser is reached through a method named cashaccountDefaultResolve,
				// the same name used by the resolver classes for codes 7, 21, 22, 24, 25 and 31.
				// The class, not the method name, decides which parser runs.
				result = AccountOverviewResolve.cashaccountDefaultResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 14://付款流水查询(明细)
			try {
				result = PaymentDetailsResolve.paymentDetailsResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 15://取现付款流水(记录)
			try {
				result = ExtractionPaymentRecordsResolve.extractionPaymentRecordsResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 16://钱呗流水(明细)
			try {
				// Code 16 calls WealthDetailResolve.paymentDetailsResolve, which shares a method
				// name with code 14's PaymentDetailsResolve. The class prefix is what separates
				// the two parsers.
				result = WealthDetailResolve.paymentDetailsResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 17://钱呗余额
			try {
				result = WealthValueResolve.wealthValueResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 18://忘记密码
			try {
				// Forget-password (18), change-password (19, via ResetResolve) and
				// change-login-password (22, via MoreResetPasswordResolve) each have their own
				// case, so the three flows parse their responses independently.
				result = ForgetPwdResolve.resolveForgetPwdResponse(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 19://修改密码
			try {
				result = ResetResolve.ResetResolveResponse(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 20://填写商户信函
			try {
				result = FillBusinessLetterResolve.fillBusinessLetterResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 21://上传证件照片
			try {
				result = UpLoadPhotographResolve.cashaccountDefaultResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 22://修改登陆密码
			try {
				result = MoreResetPasswordResolve.cashaccountDefaultResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 23://信用卡升级
			try {
				result = ImproveSaleResolve.improveSaleResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 24://帐户取消
			try {
				result = TransactionCancelledResolve.cashaccountDefaultResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 25://交易撤销
			try {
				result = DrawBackResolve.cashaccountDefaultResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 26://输入升级码
			try {
				result = InputUpgradeCodeResolve.inputUpgradeCodeResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 27://初始化商家状态
			try {
				result = InitialiseResolve.initialiseResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 28://系统消息查询
			try {
				result = SystemMessageResolve.systemMessageResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 29://版本更新
			try {
				result = VersionUpdateResolve.versionUpdateResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 30://首页刷新
			try {

				// Home page refresh goes through a method named resolveLoginResponse on
				// RefreshHomePageResolve. This is a different class from the LoginResolve used for
				// code 5.
				result = RefreshHomePageResolve.resolveLoginResponse(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 31:// 提现跳过新手引导
			try {

				result = SkipNoviceGuideResolve.cashaccountDefaultResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 32://商家补充信息
			try {

				result = ComplementaryInformationResolve.complementaryInformationResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 33://绑定POS
			try {

				result = BindingPosResolve.bindingPosResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 34://POS管理
			try {

				result = ManagerPosResolve.managerPosResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 35://修改系统消息状态
			try {

				result = SystemMessageReadResolve.systemMessageReadResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 36://付款第二块查询
			try {

				result = PaymentTwoResolve.paymentTwoResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 37://修改扫绑POS名称
			try {
				// Codes 37 and 38 call methods of the same name on two different classes,
				// ModifyTicketNameResolve and ModifyTicketNameResolve2, so each code keeps its own
				// parser.
				result = ModifyTicketNameResolve.modifyTicketNameResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 38://修改刷绑POS名称
			try {
				result = ModifyTicketNameResolve2.modifyTicketNameResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 39://微信wap下单
			try {
				// Codes 39 and 40 are parsed by separate resolvers for placing the order and for
				// querying its status. A status response passed with What 39 would be read by the
				// order resolver instead.
				result = WeiXinPayResolve.weiXinPayResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 40://微信查询订单
			try {
				result = WeiXinOrderStatusResolve.weiXinOrderStatusResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 41://注册时验证短信
			try {
				result = VerificationMsgResolve.verificationMsgResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 42://精灵输入POS终端编号提交绑定
			try {
				result = ElfSubmitDataResolve.elfSubmitDataResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 43://移除POS
			try {
				result = RemoveDeviceResolve.resolvereRemoveDeviceResponse(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break; 
		// From here on, code 44 and the cases from 51 onward carry no label. The resolver class
		// named in each call is the only indication of which response it parses.
		case 44:
			try {
				result = AddBingElfResolve.addBingElfResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 45://获取POS终端信息集合
			try {
				result = GetDeviceInfoResolve.resolvereGetDeviceInfoResponse(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 46://传输数据接口
			try {
				result = CodeSubmitResolve.resolvereCodeSubmitResolveResponse(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 47://生活服务-手机充值-查询手机运营商接口
			try {
				result = PhoneChargeStrategyResolve.resolvePhoneChargeStrategyResponse(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// There is no case 48 between 47 and 49, so a response passed with 48 returns null.
		case 49://生活服务-游戏充值-Q币查询策略
			try {
				result = QGameStrategyResolve.resolveQGameStrategyResponse(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 50://生活服务-游戏充值-查询策略接口
			try {
				result = GameStrategyResolve.resolveGameStrategyResponse(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 51:
			try {
				result = GameChargeOrdersResolve.resolveGameChargeOrdersResponse(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 52:
			try {
				// Codes 52 and 53 use classes spelled Lift_NEW while 54 uses Life_New, and each
				// must be referenced exactly as spelled.
				result = Lift_NEW_getsdmCityMsgResolve.resolveLiftgetsdmCityMsgResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 53:
			try {
				result = Lift_NEW_ChargeResolve.resolveLiftTLChargeResponse(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 54:
			try {
				result = Life_New_ChargeUserInfoResolve.resolveLiftTLChargeUserInfoResponse(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 55:
			try {
				result = ShareBillsOrdersResolve.resolveShareBillsOrdersResponse(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 56:
			try {
				result = QueryOrdersResolve.resolveQueryOrdersResponse(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 57:
			// Unlike every other case, this one catches Exception rather than JSONException.
			// Runtime errors thrown inside OrdersDetailsResolve, such as a NullPointerException,
			// are therefore also printed and turned into a null result instead of propagating to
			// the caller.
			try {
				result = OrdersDetailsResolve.resolveOrdersDetailsResponse(JSONObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 58:
			try {
				result = PayPluginPromptlypayJsonParser.payPluginPromptlypayJsonParser(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 59:
			try {
				result = ExtractionBtnResolve.extractionBtnResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 60:
			try {
				result = ImmediateSettlementResolve.immediateSettlementResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 61:
			try {
				// Code 61 calls a method named extractionPaymentResolve on
				// TaskCenterPhoneGraphDetailReslove. This is not the ExtractionPaymentResolve
				// class used by code 11.
				result = TaskCenterPhoneGraphDetailReslove.extractionPaymentResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Codes 62 and 64 have no case, so 61 is followed directly by 63 and 63 by 65.
		case 63:
			try {
				result = TaskCenterResolve.taskCenterResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 65:
			try {
				// Code 65 is the highest handled value. Its resolver method is spelled
				// creidtCardResolve on VerifyCreditCardResolve.
				result = VerifyCreditCardResolve.creidtCardResolve(JSONObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		// The returned array is whatever the resolver built, passed back as is without checks. Its
		// length and layout depend on which resolver What selected.
		return result;
	}

}
