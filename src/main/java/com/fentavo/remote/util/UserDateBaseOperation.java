package com.fentavo.remote.util;

import com.fentavo.remote.model.BankCardMobileParma;
import com.fentavo.remote.model.BaseInfo;
import com.fentavo.remote.model.BindBankCardParam;
import com.fentavo.remote.model.BindVIPInvitationCodeParam;
import com.fentavo.remote.model.FastPayRechargPaidParam;
import com.fentavo.remote.model.HomeParam;
import com.fentavo.remote.model.LoanFundraisingParam;
import com.fentavo.remote.model.LoginUserParam;
import com.fentavo.remote.model.PasswordModifyParam;
import com.fentavo.remote.model.PersonalAccountParam;
import com.fentavo.remote.model.RegisterParam;
import com.fentavo.remote.model.SendVerifyCodeParam;
import com.fentavo.remote.model.UserInvestParam;
import com.fentavo.remote.model.UserRealNameParam;

import java.io.IOException;
import java.io.Serializable;

import net.sf.json.JSONObject;

/**
 * 所有服务器接口的入口: 把参数对象转成 JSON 发给接口, 把应答解析成 BaseInfo。
 */
public class UserDateBaseOperation {

	private static final UserDateBaseOperation instance = new UserDateBaseOperation();

	private final HttpConnection connection = new HttpConnection();

	private UserDateBaseOperation() {
	}

	public static UserDateBaseOperation getInstance() {
		return instance;
	}

	/** 调用接口 actionName; 连接失败或应答无法解析时返回 null */
	public BaseInfo execute(Serializable obj, String actionName) {
		String json = obj instanceof String ? "{}" : JSONObject.fromObject(obj).toString();
		try {
			JSONObject reply = JSONObject.fromObject(connection.post(actionName, json));
			Object data = reply.opt("data");
			return new BaseInfo(reply.getInt("code"), data == null ? "" : data.toString(),
					reply.optString("errMsg"));
		} catch (IOException e) {
			return null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** 调用者不判断 null 的具名接口: 失败时返回一个带说明的失败应答（调用者判断 null 的直接用 execute） */
	private BaseInfo call(Serializable obj, String actionName) {
		BaseInfo baseInfo = execute(obj, actionName);
		return baseInfo != null ? baseInfo : new BaseInfo(-1, "", "连接服务器失败");
	}

	public BaseInfo login(LoginUserParam param) {
		return call(param, "loginUser");
	}

	public BaseInfo userAccount(PersonalAccountParam param) {
		return execute(param, "personalAccount");
	}

	public BaseInfo registerNewUser(RegisterParam param) {
		return call(param, "registerNewUser");
	}

	public BaseInfo sendVerifyCode(SendVerifyCodeParam param) {
		return call(param, "sendVerifyCode");
	}

	public BaseInfo userRealName(UserRealNameParam param) {
		return call(param, "userRealName");
	}

	public BaseInfo home(HomeParam param) {
		return execute(param, "home");
	}

	public BaseInfo bindVIPInvitationCode(BindVIPInvitationCodeParam param) {
		return call(param, "bindVIPInvitationCode");
	}

	public BaseInfo userInvest(UserInvestParam param) {
		return execute(param, "userInvest");
	}

	public BaseInfo fastPayRechargPaid(FastPayRechargPaidParam param) {
		return execute(param, "fastPayRechargPaid");
	}

	public BaseInfo bindBankCard(BindBankCardParam param) {
		return execute(param, "bindBankCard");
	}

	public BaseInfo bankCardMobile(BankCardMobileParma param) {
		return execute(param, "bankCardMobile");
	}

	public BaseInfo passwordModify(PasswordModifyParam param) {
		return call(param, "passwordModify");
	}

	public BaseInfo loanFundraising(LoanFundraisingParam param) {
		return execute(param, "loanFundraising");
	}

	public BaseInfo loanPayment(LoanFundraisingParam param) {
		return execute(param, "loanPayment");
	}

	public BaseInfo loanCompleted(LoanFundraisingParam param) {
		return execute(param, "loanCompleted");
	}
}
