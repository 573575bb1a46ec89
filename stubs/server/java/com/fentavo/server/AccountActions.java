/*
 * The stand-in server's account actions: log in and the account summary (part of the stand-in for the
 * platform's server).
 */
package com.fentavo.server;

import net.sf.json.JSONObject;

final class AccountActions {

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
		double interest = 0;
		double principal = 0;
		for (Object o : user.getJSONArray("investments")) {
			JSONObject investment = (JSONObject) o;
			principal += investment.getDouble("amount");
			interest += investment.optDouble("interest", 0);
		}
		JSONObject info = new JSONObject();
		info.put("cash", user.getDouble("cash"));
		info.put("useableAmount", user.getDouble("cash"));
		info.put("toCollectPrincipal", principal);
		info.put("toCollectInterest", interest);
		info.put("totalAssets", user.getDouble("cash") + principal + interest);
		info.put("totalIncome", interest);
		JSONObject setting = new JSONObject();
		setting.put("realName", user.getString("realName"));
		setting.put("idCard", user.getString("idCardNo"));
		JSONObject account = new JSONObject();
		account.put("messagecount", user.optJSONArray("messages") == null ? 0 : user.getJSONArray("messages").size());
		account.put("bankcard", user.get("bankcard"));
		account.put("userAccountSetting", setting);
		account.put("userAccountInfo", info);
		return account;
	}
}
