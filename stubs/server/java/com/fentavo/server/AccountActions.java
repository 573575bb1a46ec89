/*
 * The stand-in server's account actions: log in, the account summary, register, SMS codes, reset the
 * password and the real-name check (part of the stand-in for the platform's server).
 * SMS codes: sendVerifyCode (register: the mobile must be free) and mobileVerify (reset: the mobile must
 * belong to a user) "send" a 6-digit code only when asked to send (isRegisterFirst 0, firstStep "0");
 * the other value (1, "1") is the phone step that only checks the mobile; mobileVerify refuses any other
 * firstStep and answers a send with {verifyCode} (the app reads it, never uses it). A code is used up by
 * the registerNewUser or resetPwd that accepts it.
 * A user registered here gets the keys State documents (realName and idCardNo "", cash 0, bankcard
 * null, no investments; invitedCode is the referrer's mobile) and the gifts the register screen announces:
 * 8888 tiyanjin and a 5 yuan red packet, plus a 10 yuan cash packet (the reply's isredMoney) when referred.
 */
package com.fentavo.server;

import java.util.Random;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

final class AccountActions {

	private static final Random RANDOM = new Random();

	private AccountActions() {
	}

	static void register(StandInServer server) {
		State state = server.state;
		server.on("loginUser", request -> {
			JSONObject user = state.user(request.optString("nickName"));
			if (!user.getString("passwd").equals(request.optString("passwd"))) {
				throw new StandInServer.Refusal("用户名或密码错误");
			}
			JSONObject data = new JSONObject();
			data.put("user", loginUser(user));
			data.put("redCon", user.getString("redCon"));
			data.put("investCon", String.valueOf(user.getJSONArray("investments").size()));
			return data;
		});
		server.on("personalAccount", request -> personalAccount(state.user(request.optString("nickName"))));
		server.on("sendVerifyCode", request -> {
			String mobile = request.optString("mobile");
			if (!mobile.matches("1\\d{10}")) {
				throw new StandInServer.Refusal("手机号不合法");
			}
			if (findUser(state, mobile) != null) {
				throw new StandInServer.Refusal("该手机号已注册");
			}
			if (request.optInt("isRegisterFirst") == 0) {
				sendSms(state, mobile);
			}
			return null;
		});
		server.on("mobileVerify", request -> {
			JSONObject user = state.user(request.optString("mobileNum"));
			String firstStep = request.optString("firstStep");
			if ("1".equals(firstStep)) {
				return null;
			}
			if (!"0".equals(firstStep)) {
				throw new StandInServer.Refusal("参数错误");
			}
			JSONObject data = new JSONObject();
			data.put("verifyCode", sendSms(state, user.getString("mobile")));
			return data;
		});
		server.on("registerNewUser", request -> {
			String mobile = request.optString("mobile");
			String nickName = request.optString("nickName");
			String passwd = request.optString("passwd");
			String invitedCode = request.optString("invitedCode");
			if (findUser(state, mobile) != null) {
				throw new StandInServer.Refusal("该手机号已注册");
			}
			if (findUser(state, nickName) != null) {
				throw new StandInServer.Refusal("该用户名已被使用");
			}
			if (!passwd.matches("(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}")) {
				throw new StandInServer.Refusal("密码须为6-16位字母和数字的组合");
			}
			JSONArray referral = new JSONArray();
			if (!invitedCode.isEmpty()) {
				JSONObject referrer = findUser(state, invitedCode);
				if (referrer == null) {
					throw new StandInServer.Refusal("推荐人不存在");
				}
				invitedCode = referrer.getString("mobile");
				referral.add(gift("2", "10", ""));
			}
			useSmsCode(state, mobile, request.optString("verifyCode"));
			long userId = 1000;
			for (JSONObject user : state.users.values()) {
				userId = Math.max(userId, user.getLong("userId"));
			}
			JSONObject user = new JSONObject();
			user.put("userId", userId + 1);
			user.put("nickName", nickName);
			user.put("mobile", mobile);
			user.put("passwd", passwd);
			user.put("realName", "");
			user.put("idCardNo", "");
			user.put("cash", 0.0);
			user.put("jpush", "1");
			user.put("invitedCode", invitedCode);
			user.put("redCon", "0");
			user.put("bankcard", JSONNull.getInstance());
			user.put("investments", new JSONArray());
			user.put("flow", new JSONArray());
			JSONArray redMoney = new JSONArray();
			redMoney.add(gift("1", "5", "B"));
			redMoney.addAll(referral);
			user.put("redMoney", redMoney);
			JSONObject tiyanjin = gift("1", "8888", null);
			tiyanjin.put("interestRate", 8.0);
			tiyanjin.put("termCount", "3");
			tiyanjin.put("interest", "5.84");
			JSONArray gifts = new JSONArray();
			gifts.add(tiyanjin);
			user.put("tiyanjin", gifts);
			state.add(user);
			JSONObject data = new JSONObject();
			data.put("isredMoney", referral);
			return data;
		});
		server.on("resetPwd", request -> {
			JSONObject user = state.user(request.optString("mobileNum"));
			String password = request.optString("password");
			if (!password.equals(request.optString("repeatPassword"))) {
				throw new StandInServer.Refusal("两次输入的密码不一致");
			}
			if (!password.matches("(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}")) {
				throw new StandInServer.Refusal("密码须为6-16位字母和数字的组合");
			}
			useSmsCode(state, user.getString("mobile"), request.optString("verifyCode"));
			user.put("passwd", password);
			return null;
		});
		server.on("userRealName", request -> {
			JSONObject user = state.userById(request.optLong("userId"));
			String idCardNo = request.optString("idCardNo");
			if (!user.getString("realName").isEmpty()) {
				throw new StandInServer.Refusal("您已完成实名认证");
			}
			for (JSONObject other : state.users.values()) {
				if (other.getString("idCardNo").equalsIgnoreCase(idCardNo)) {
					throw new StandInServer.Refusal("该身份证号已被认证");
				}
			}
			user.put("realName", request.optString("realName"));
			user.put("idCardNo", idCardNo);
			return null;
		});
	}

	/** A new user's unused gift, good for 30 days: a red packet (redMoney) or, with no catagory, tiyanjin. */
	private static JSONObject gift(String id, String amount, String catagory) {
		JSONObject gift = new JSONObject();
		gift.put("id", id);
		gift.put("amount", amount);
		gift.put("expireTime", JSONObject.fromObject("{\"time\":" + (System.currentTimeMillis() + 30 * 86400000L) + "}"));
		gift.put("status", 0);
		if (catagory != null) {
			gift.put("redMoneyPoint", "1");
			gift.put("redMoneyCatagory", catagory);
			gift.put("redMoneyLoanDay", "0");
		}
		return gift;
	}

	private static JSONObject findUser(State state, String nickName) {
		try {
			return state.user(nickName);
		} catch (StandInServer.Refusal e) {
			return null;
		}
	}

	/** "Sends" a new SMS code to the mobile: keeps it in state.smsCodes and logs it. */
	private static String sendSms(State state, String mobile) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		state.smsCodes.put(mobile, code);
		System.out.println("[stand-in server] SMS to " + mobile + ": 验证码 " + code);
		return code;
	}

	/** Refuses a code that is not the last one sent to the mobile; an accepted code is used up. */
	private static void useSmsCode(State state, String mobile, String code) {
		if (code.isEmpty() || !code.equals(state.smsCodes.get(mobile))) {
			throw new StandInServer.Refusal("短信验证码错误");
		}
		state.smsCodes.remove(mobile);
	}

	/** The "user" object of a login reply. */
	static JSONObject loginUser(JSONObject user) {
		JSONObject out = new JSONObject();
		for (String key : new String[] {"userId", "nickName", "mobile", "realName", "idCardNo", "cash", "jpush"}) {
			out.put(key, user.get(key));
		}
		return out;
	}

	/** The account summary (PersonalAccount) of a user. */
	static JSONObject personalAccount(JSONObject user) {
		// 待收本金、待收利息取还款计划中未到期的各期，累计收益取已收的利息
		double interest = 0;
		double principal = 0;
		double income = 0;
		for (JSONObject term : MoneyActions.terms(user)) {
			if ("1".equals(term.getString("status"))) {
				income += term.getDouble("plannedTermInterest");
			} else {
				principal += term.getDouble("plannedTermPrincipal");
				interest += term.getDouble("plannedTermInterest");
			}
		}
		JSONObject info = new JSONObject();
		info.put("cash", user.getDouble("cash"));
		info.put("useableAmount", user.getDouble("cash"));
		info.put("toCollectPrincipal", principal);
		info.put("toCollectInterest", interest);
		info.put("totalAssets", user.getDouble("cash") + principal + interest);
		info.put("totalIncome", income);
		JSONObject setting = new JSONObject();
		setting.put("realName", user.getString("realName"));
		setting.put("idCard", user.getString("idCardNo"));
		JSONObject account = new JSONObject();
		int unread = 0;
		for (Object o : user.optJSONArray("messages") == null ? new JSONArray() : user.getJSONArray("messages")) {
			unread += ((JSONObject) o).optBoolean("read") ? 0 : 1;
		}
		account.put("messagecount", unread);
		account.put("bankcard", user.get("bankcard"));
		account.put("userAccountSetting", setting);
		account.put("userAccountInfo", info);
		return account;
	}
}
