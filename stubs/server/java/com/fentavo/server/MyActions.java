/*
 * The stand-in server's actions for settings, certification, bank cards, messages, welfare and services (part of the stand-in for the platform's server).
 * Keys this area adds to a user (each may be absent; it is then empty): messages [{id, sendtime, title, read}],
 * tiyanjin [{id, amount, expireTime{time}, interestRate, termCount, interest, status (0 unused, 1 used, 2 expired,
 * 3 paid)}], complaints [{title, content, time}],
 * borrows [{name, phone, sex, use, money, date, time}], vipinvitationCode, scores [{bizId, score, time}] (the points addScore
 * awarded). The bankcard object keeps cardNo (its id
 * for bankCardUnlink), accountBankName, bankCode, province(Code), city(Code).
 * From the seed: banks (bank list), areas (provinces and cities), branches (bank branches), vipCodes (valid VIP
 * invitation codes), scoreRules (the points of each business bizId), inviteLevels (referral levels: a friend who invested tzebegin..tzeend brings tjrfd % of it,
 * at most tjrjl). A friend is a user whose invitedCode is this user's mobile. userRealName is in AccountActions.
 * Red packets are the user's redMoney (LoanActions); a cash packet (redMoneyCatagory "") is taken into the balance
 * by catchRedMoney, the others are used in a purchase.
 */
package com.fentavo.server;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

final class MyActions {

	private static final String PASSWORD = "(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}";

	private MyActions() {
	}

	static void register(StandInServer server) {
		State state = server.state;
		server.on("bindingBankCardInfo", request -> new JSONObject().element("bankCardMobileList", state.seed.getJSONArray("banks")));
		server.on("bankCardMobile", request -> state.seed.getJSONArray("banks"));
		server.on("qryAreaCode", request -> {
			JSONArray rows = new JSONArray();
			for (Object o : state.seed.getJSONArray("areas")) {
				if (((JSONObject) o).getInt("pid") == request.optInt("pid")) {
					rows.add(o);
				}
			}
			return rows;
		});
		server.on("branchName", request -> {
			JSONArray rows = new JSONArray();
			for (Object o : state.seed.getJSONArray("branches")) {
				JSONObject branch = (JSONObject) o;
				if (branch.getString("bankCode").equals(request.optString("bankCode"))
						&& branch.getString("cityCode").equals(request.optString("cityCode"))
						&& branch.getString("brabank_name").contains(request.optString("brabankName"))) {
					rows.add(branch);
				}
			}
			if (rows.isEmpty()) {
				throw new StandInServer.Refusal("未找到相关开户行");
			}
			return new JSONObject().element("brabankNameList", new JSONObject().element("card_list", rows));
		});
		server.on("bankCardBinding", request -> bind(state.userById(request.optLong("userId")), request.optString("cardNo"),
				request.optString("bankName"), request.optString("bankId"), request));
		server.on("bindBankCard", request -> bind(state.userById(request.optLong("userId")), request.optString("bankCardNo"),
				request.optString("bankName"), request.optString("bankCode"), new JSONObject()));
		server.on("bankCardUnlink", request -> {
			JSONObject user = state.userById(request.optLong("userId"));
			Object card = user.get("bankcard");
			if (!(card instanceof JSONObject) || !((JSONObject) card).getString("cardNo").equals(request.optString("id"))) {
				throw new StandInServer.Refusal("银行卡不存在");
			}
			user.put("bankcard", JSONNull.getInstance());
			return null;
		});
		server.on("passwordModify", request -> {
			JSONObject user = state.user(request.optString("nickName"));
			String password = request.optString("newPassword");
			if (!user.getString("passwd").equals(request.optString("oldPassword"))) {
				throw new StandInServer.Refusal("原密码错误");
			}
			if (!password.equals(request.optString("confirmPassword"))) {
				throw new StandInServer.Refusal("两次输入的密码不一致");
			}
			if (!password.matches(PASSWORD)) {
				throw new StandInServer.Refusal("密码须为6-16位字母和数字的组合");
			}
			user.put("passwd", password);
			return null;
		});
		server.on("jpush", request -> {
			JSONObject user = state.userById(request.optLong("userId"));
			user.put("jpush", request.optString("jpush"));
			return AccountActions.loginUser(user);
		});
		server.on("bindVIPInvitationCode", request -> {
			JSONObject user = state.user(request.optString("mobile"));
			String code = request.optString("vipinvitationCode");
			if (user.has("vipinvitationCode")) {
				throw new StandInServer.Refusal("您已绑定过VIP邀请码");
			}
			if (!state.seed.getJSONArray("vipCodes").contains(code)) {
				throw new StandInServer.Refusal("VIP邀请码无效");
			}
			user.put("vipinvitationCode", code);
			return null;
		});
		server.on("messagePage", request -> {
			boolean read = request.optInt("type") == 2;
			JSONArray rows = new JSONArray();
			for (Object o : list(state.user(request.optString("nickName")), "messages")) {
				JSONObject message = (JSONObject) o;
				if (message.optBoolean("read") == read) {
					rows.add(new JSONObject().element("id", message.get("id")).element("sendtime", message.get("sendtime"))
							.element("title", message.get("title")));
				}
			}
			return new JSONObject().element("pageView", new JSONObject().element("voList", page(rows, request.optInt("currentPage"))));
		});
		server.on("messageDel", request -> {
			for (JSONObject user : state.users.values()) {
				for (Iterator<?> it = list(user, "messages").iterator(); it.hasNext();) {
					if (((JSONObject) it.next()).getString("id").equals(request.optString("readId"))) {
						it.remove();
						return null;
					}
				}
			}
			throw new StandInServer.Refusal("消息不存在");
		});
		server.on("investRedMoney", request -> new JSONObject().element("investRedMoneyList",
				list(state.user(request.optString("nickName")), "redMoney")));
		server.on("catchRedMoney", request -> {
			JSONObject user = state.user(request.optString("nickName"));
			JSONObject packet = unused(user, "redMoney", request.optString("id"));
			if (!packet.getString("redMoneyCatagory").isEmpty()) {
				throw new StandInServer.Refusal("该红包须在投资时抵扣使用");
			}
			packet.put("status", 1);
			packet.put("useTime", new JSONObject().element("time", System.currentTimeMillis()));
			user.put("cash", user.getDouble("cash") + packet.getDouble("amount"));
			return null;
		});
		server.on("myTiyanjin", request -> new JSONObject().element("investRedMoneyList",
				list(state.user(request.optString("nickName")), "tiyanjin")));
		server.on("useTiyanjin", request -> {
			unused(state.user(request.optString("nickName")), "tiyanjin", request.optString("id")).put("status", 1);
			return null;
		});
		server.on("inviteFriends", request -> {
			JSONObject user = state.user(request.optString("nickName"));
			JSONArray levels = state.seed.getJSONArray("inviteLevels");
			Calendar month = Calendar.getInstance();
			month.set(Calendar.DAY_OF_MONTH, 1);
			month.set(Calendar.HOUR_OF_DAY, 0);
			month.set(Calendar.MINUTE, 0);
			month.set(Calendar.SECOND, 0);
			double[] earned = new double[levels.size()];
			JSONObject data = new JSONObject();
			data.put("currentInvestmentList", friends(state, user, levels, month.getTimeInMillis(), new double[levels.size()]));
			data.put("cumulativeInvestmentList", friends(state, user, levels, 0, earned));
			data.put("configLevelList", levels);
			JSONObject levelNum = new JSONObject();
			for (int i = 0; i < earned.length; i++) {
				levelNum.put("lealnum" + (i + 1), (int) earned[i]);
			}
			data.put("levelNumList", new JSONArray().element(levelNum));
			data.put("configurateList", new JSONArray().element(new JSONObject().element("investType", 1)));
			return data;
		});
		server.on("complaint", request -> {
			JSONObject user = state.user(request.optString("mobile"));
			if (request.optString("content").trim().isEmpty()) {
				throw new StandInServer.Refusal("反馈内容不能为空");
			}
			list(user, "complaints").add(new JSONObject().element("title", request.optString("title"))
					.element("content", request.optString("content")).element("time", System.currentTimeMillis()));
			return null;
		});
		server.on("myBorrowList", request -> page(list(state.userById(request.optLong("userId")), "borrows"),
				request.optInt("currentPage")));
		server.on("addScore", request -> {
			JSONObject user = state.userById(request.optLong("userId"));
			Object score = state.seed.getJSONObject("scoreRules").opt(request.optString("bizId"));
			if (score == null) {
				throw new StandInServer.Refusal("积分业务不存在");
			}
			list(user, "scores").add(new JSONObject().element("bizId", request.optString("bizId")).element("score", score)
					.element("time", System.currentTimeMillis()));
			return null;
		});
		server.on("myBorrowAdd", request -> {
			JSONObject borrow = new JSONObject();
			for (String key : new String[] {"name", "phone", "sex", "use", "money"}) {
				borrow.put(key, request.optString(key));
			}
			Date now = new Date();
			borrow.put("date", new SimpleDateFormat("yyyy-MM-dd").format(now));
			borrow.put("time", new SimpleDateFormat("HH:mm:ss").format(now));
			list(state.userById(request.optLong("userId")), "borrows").add(borrow);
			return null;
		});
	}

	/** The user's list under key, made empty when absent. */
	private static JSONArray list(JSONObject user, String key) {
		if (!(user.get(key) instanceof JSONArray)) {
			user.put(key, new JSONArray());
		}
		return user.getJSONArray(key);
	}

	/** Rows of page (1-based) of rows, HomeActions.PAGE_SIZE a page. */
	private static JSONArray page(JSONArray rows, int page) {
		JSONArray out = new JSONArray();
		for (int i = (Math.max(page, 1) - 1) * HomeActions.PAGE_SIZE; i < Math.min(Math.max(page, 1) * HomeActions.PAGE_SIZE, rows.size()); i++) {
			out.add(rows.get(i));
		}
		return out;
	}

	/** The unused red packet or tiyanjin of that id; the user must be real-named. */
	private static JSONObject unused(JSONObject user, String key, String id) {
		for (Object o : list(user, key)) {
			JSONObject item = (JSONObject) o;
			if (item.getString("id").equals(id)) {
				if (item.getInt("status") != 0) {
					throw new StandInServer.Refusal("已经使用或已过期");
				}
				if (user.getString("realName").isEmpty()) {
					throw new StandInServer.Refusal("请先实名认证");
				}
				return item;
			}
		}
		throw new StandInServer.Refusal("不存在");
	}

	private static Object bind(JSONObject user, String cardNo, String bankName, String bankCode, JSONObject area) {
		if (user.get("bankcard") instanceof JSONObject) {
			throw new StandInServer.Refusal("您已绑定银行卡");
		}
		if (user.getString("realName").isEmpty()) {
			throw new StandInServer.Refusal("请先实名认证");
		}
		JSONObject card = new JSONObject();
		card.put("cardNo", cardNo);
		card.put("accountBankName", bankName);
		card.put("bankCode", bankCode);
		card.put("province", area.optString("province"));
		card.put("provinceCode", area.optString("provinceCode", "0"));
		card.put("city", area.optString("city"));
		card.put("cityCode", area.optString("cityCode", "0"));
		user.put("bankcard", card);
		return null;
	}

	/**
	 * One row a friend of the user, with what the friend invested since the time (epoch ms) and the reward it
	 * brings at the level of that amount; earned adds up the rewards by level.
	 */
	private static JSONArray friends(State state, JSONObject user, JSONArray levels, long since, double[] earned) {
		JSONArray rows = new JSONArray();
		double total = 0;
		for (JSONObject friend : state.users.values()) {
			if (!user.getString("mobile").equals(friend.optString("invitedCode"))) {
				continue;
			}
			double invested = 0;
			for (Object o : friend.getJSONArray("investments")) {
				JSONObject investment = (JSONObject) o;
				if (investment.optLong("time") >= since) {
					invested += investment.getDouble("amount");
				}
			}
			double reward = 0;
			for (int i = 0; i < levels.size(); i++) {
				JSONObject level = levels.getJSONObject(i);
				if (invested >= level.getInt("tzebegin") && (level.getInt("tzeend") == 0 || invested < level.getInt("tzeend"))) {
					reward = Math.min(Math.round(invested * level.getDouble("tjrfd")) / 100.0, level.getDouble("tjrjl"));
					earned[i] += reward;
				}
			}
			total += reward;
			JSONObject row = new JSONObject();
			row.put("nickName", friend.getString("nickName"));
			row.put("redmoneyId", invested > 0 ? "6" : "5");
			row.put("type", 1);
			row.put("money1", String.format("%.2f", reward));
			row.put("money2", String.format("%.2f", reward));
			rows.add(row);
		}
		for (Object o : rows) {
			((JSONObject) o).element("money3", String.format("%.2f", total)).element("referee", rows.size());
		}
		return rows;
	}
}
