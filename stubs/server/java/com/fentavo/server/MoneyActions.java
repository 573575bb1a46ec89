/*
 * The stand-in server's actions for top up, withdraw, revenue, fund flow and my investments (part of the stand-in for the platform's server).
 *
 * Keys this area adds to a user: recharges [{payId, amount, paid, credited}] (fast-pay top-ups: prepared by
 * fastPayRecharge, paid by fastPayRechargPaid with the SMS code, credited to cash by chongzhi). Fund flow rows
 * {type, amount, time, cash} carry the trade type code the app filters by: 100 top-up, 1100 withdrawal,
 * 1350 investment, 889 experience money (codes below 1000 are money in). An investment's repayment plan is worked
 * out from the investment, counted from its time, by the rules of the loan's plan (LoanActions): a term in months
 * pays monthly (productId 3 equal instalments, others the interest monthly and the principal last; productId 2 all
 * at the end), a term in days pays once at the end (interest over 360 days a year); a term whose date has passed
 * counts as collected.
 */
package com.fentavo.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.util.JSONUtils;

final class MoneyActions {

	static final int TOPUP = 100;
	static final int WITHDRAWAL = 1100;

	private MoneyActions() {
	}

	static void register(StandInServer server) {
		State state = server.state;
		server.on("bankcardLimit", request -> state.seed.getJSONArray("bankcardLimits"));
		server.on("withdrawWarm", request -> new JSONObject().element("withdrawWarm", state.seed.getJSONArray("withdrawWarm")));
		server.on("fastPayRecharge", request -> {
			JSONObject user = state.userById(request.optLong("userId"));
			BigDecimal amount = amount(request);
			card(user);
			String payId = UUID.randomUUID().toString().replace("-", "");
			JSONObject recharge = new JSONObject();
			recharge.put("payId", payId);
			recharge.put("amount", amount.doubleValue());
			recharge.put("paid", false);
			recharge.put("credited", false);
			if (!user.has("recharges")) {
				user.put("recharges", new JSONArray());
			}
			user.getJSONArray("recharges").add(recharge);
			String code = String.format("%06d", (int) (Math.random() * 1000000));
			state.smsCodes.put(user.getString("mobile"), code);
			System.out.println("[stand-in server] SMS to " + user.getString("mobile") + ": 充值验证码 " + code);
			return new JSONObject().element("payId", payId);
		});
		server.on("fastPayRechargPaid", request -> {
			for (JSONObject user : state.users.values()) {
				JSONArray recharges = user.optJSONArray("recharges");
				for (int i = 0; recharges != null && i < recharges.size(); i++) {
					JSONObject recharge = recharges.getJSONObject(i);
					if (recharge.getString("payId").equals(request.optString("payId"))) {
						if (recharge.getBoolean("paid")) {
							throw new StandInServer.Refusal("该笔充值已支付");
						}
						if (!request.optString("verifyCode").equals(state.smsCodes.get(user.getString("mobile")))) {
							throw new StandInServer.Refusal("短信验证码错误");
						}
						state.smsCodes.remove(user.getString("mobile"));
						recharges.set(i, recharge.element("paid", true));
						return "";
					}
				}
			}
			throw new StandInServer.Refusal("支付单不存在");
		});
		// 充值入账：把已支付、金额相符的充值记进余额；已入账的不再重复记
		server.on("chongzhi", request -> {
			JSONObject user = state.userById(request.optLong("userId"));
			BigDecimal amount = amount(request);
			JSONArray recharges = user.optJSONArray("recharges");
			for (int i = recharges == null ? -1 : recharges.size() - 1; i >= 0; i--) {
				JSONObject recharge = recharges.getJSONObject(i);
				if (recharge.getBoolean("paid") && BigDecimal.valueOf(recharge.getDouble("amount")).compareTo(amount) == 0) {
					if (!recharge.getBoolean("credited")) {
						recharges.set(i, recharge.element("credited", true));
						move(user, TOPUP, amount);
					}
					return "";
				}
			}
			throw new StandInServer.Refusal("没有待入账的充值");
		});
		server.on("withdrawals", request -> {
			JSONObject user = state.userById(request.optLong("userId"));
			BigDecimal amount = amount(request);
			card(user);
			if (amount.compareTo(BigDecimal.valueOf(user.getDouble("cash"))) > 0) {
				throw new StandInServer.Refusal("提现金额不能大于可用余额");
			}
			move(user, WITHDRAWAL, amount.negate());
			return "";
		});
		server.on("incomeDetailed", request -> {
			JSONObject user = state.user(request.optString("mobile"));
			String type = request.optString("type", "0");
			List<JSONObject> rows = new ArrayList<>();
			for (Object o : user.getJSONArray("flow")) {
				JSONObject flow = (JSONObject) o;
				String day = day(flow.getLong("time"));
				if (("0".equals(type) || type.equals(flow.getString("type")))
						&& day.compareTo(request.optString("startTime")) >= 0 && day.compareTo(request.optString("endTime")) <= 0) {
					JSONObject record = new JSONObject();
					record.put("tradeTime", new JSONObject().element("time", flow.getLong("time")));
					record.put("tradeType", flow.getInt("type"));
					record.put("amount", Math.abs(flow.getDouble("amount")));
					rows.add(0, new JSONObject().element("mtype", tradeName(flow.getInt("type"))).element("record", record));
				}
			}
			return page(rows, request.optInt("currentPage", 1), request.optInt("pageSize", 10));
		});
		server.on("profit", request -> {
			JSONObject user = state.user(request.optString("nickName"));
			int investorId = request.optInt("loanInvestorId");
			JSONArray terms = new JSONArray();
			for (JSONObject term : terms(user)) {
				if (investorId == 0 || term.getInt("loanInvestorId") == investorId) {
					terms.add(term);
				}
			}
			Map<String, BigDecimal[]> months = new TreeMap<>();
			BigDecimal principal = BigDecimal.ZERO;
			BigDecimal interest = BigDecimal.ZERO;
			for (Object o : terms) {
				JSONObject term = (JSONObject) o;
				BigDecimal sum = new BigDecimal(term.getString("plannedTermPrincipal")).add(new BigDecimal(term.getString("plannedTermInterest")));
				BigDecimal[] month = months.computeIfAbsent(day(term.getJSONObject("repayMentDate").getLong("time")).substring(0, 7),
						m -> new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO});
				if ("1".equals(term.getString("status"))) {
					month[1] = month[1].add(sum);
				} else {
					month[0] = month[0].add(sum);
					principal = principal.add(new BigDecimal(term.getString("plannedTermPrincipal")));
					interest = interest.add(new BigDecimal(term.getString("plannedTermInterest")));
				}
			}
			JSONArray yueList = new JSONArray();
			for (Map.Entry<String, BigDecimal[]> month : months.entrySet()) {
				yueList.add(new JSONObject().element("m", month.getKey()).element("ds", month.getValue()[0].doubleValue())
						.element("ys", month.getValue()[1].doubleValue()));
			}
			JSONObject info = new JSONObject();
			info.put("toCollectPrincipal", principal.doubleValue());
			info.put("toCollectInterest", interest.doubleValue());
			return new JSONObject().element("userAccountInfo", info).element("yueList", yueList).element("resultList", terms);
		});
		// 我的投资三个页签：待收回款（还有未到期的回款）、出借历史（全部）、退出记录（已全部收回）
		server.on("loanPayment", request -> investments(state, request, 0));
		server.on("loanFundraising", request -> investments(state, request, 1));
		server.on("loanCompleted", request -> investments(state, request, 2));
		server.on("accountCenter", request -> {
			JSONObject user = state.user(request.optString("nickName"));
			JSONObject info = AccountActions.personalAccount(user).getJSONObject("userAccountInfo");
			// 这里没有冻结资金、借款、众筹、优惠券和粮票
			JSONObject data = new JSONObject();
			data.put("frozenCapital", "0.00");
			data.put("toCollectPrincipal", String.format(Locale.ROOT, "%.2f", info.getDouble("toCollectPrincipal")));
			data.put("toCollectInterest", String.format(Locale.ROOT, "%.2f", info.getDouble("toCollectInterest")));
			data.put("totalToRepayAmount", "0.00");
			data.put("supportAmount", "0.00");
			data.put("supportNumber", 0);
			data.put("accumulativeAmount", "0.00");
			data.put("accumulativeCount", 0);
			data.put("amount", "0.00");
			return data;
		});
	}

	/** The amount of a request: a positive number of at most two decimals. */
	private static BigDecimal amount(JSONObject request) {
		try {
			BigDecimal amount = new BigDecimal(request.optString("amount"));
			if (amount.signum() > 0 && amount.scale() <= 2) {
				return amount;
			}
		} catch (NumberFormatException e) {
			// refused below
		}
		throw new StandInServer.Refusal("金额有误");
	}

	private static void card(JSONObject user) {
		if (JSONUtils.isNull(user.opt("bankcard"))) {
			throw new StandInServer.Refusal("请先绑定银行卡");
		}
	}

	/** Changes the balance and writes the fund flow row. */
	private static void move(JSONObject user, int type, BigDecimal amount) {
		BigDecimal cash = BigDecimal.valueOf(user.getDouble("cash")).add(amount);
		user.put("cash", cash.doubleValue());
		JSONObject flow = new JSONObject();
		flow.put("type", type);
		flow.put("amount", amount.doubleValue());
		flow.put("time", System.currentTimeMillis());
		flow.put("cash", cash.doubleValue());
		user.getJSONArray("flow").add(flow);
	}

	private static String tradeName(int type) {
		switch (type) {
		case TOPUP:
			return "充值";
		case WITHDRAWAL:
			return "提现";
		case 1350:
			return "投资";
		case 889:
			return "体验金";
		default:
			return "其他";
		}
	}

	private static String day(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	private static JSONArray page(List<JSONObject> rows, int page, int size) {
		JSONArray out = new JSONArray();
		for (int i = (Math.max(page, 1) - 1) * size; i < Math.min(page * size, rows.size()); i++) {
			out.add(rows.get(i));
		}
		return out;
	}

	/** The repayment plan of one investment (its id is its place in the user's list, from 1). */
	static List<JSONObject> plan(JSONObject investment, int id) {
		BigDecimal amount = new BigDecimal(investment.getString("amount")).setScale(2, RoundingMode.HALF_UP);
		BigDecimal rate = new BigDecimal(investment.getString("annualInterestRate")).movePointLeft(2);
		BigDecimal monthRate = rate.divide(BigDecimal.valueOf(12), 10, RoundingMode.HALF_EVEN);
		int count = investment.getInt("termCount");
		int unit = investment.getInt("termUnit");
		int product = investment.optInt("productId");
		int phases = unit == 3 && product != 2 ? count : 1;
		BigDecimal left = amount;
		List<JSONObject> terms = new ArrayList<>();
		for (int phase = 1; phase <= phases; phase++) {
			BigDecimal principal;
			BigDecimal interest;
			if (phases == 1) {
				principal = amount;
				interest = amount.multiply(rate).multiply(BigDecimal.valueOf(count)).divide(BigDecimal.valueOf(unit == 3 ? 12 : 360), 2, RoundingMode.HALF_UP);
			} else {
				interest = left.multiply(monthRate).setScale(2, RoundingMode.HALF_UP);
				if (phase == phases) {
					principal = left;
				} else if (product == 3) {
					BigDecimal grow = BigDecimal.ONE.add(monthRate).pow(phases);
					BigDecimal instalment = amount.multiply(monthRate).multiply(grow).divide(grow.subtract(BigDecimal.ONE), 2, RoundingMode.HALF_UP);
					principal = instalment.subtract(interest);
				} else {
					principal = BigDecimal.ZERO.setScale(2);
				}
			}
			left = left.subtract(principal);
			Calendar date = Calendar.getInstance();
			date.setTimeInMillis(investment.getLong("time"));
			date.add(unit == 3 ? Calendar.MONTH : Calendar.DAY_OF_MONTH, unit == 3 ? (phases == 1 ? count : phase) : count);
			JSONObject term = new JSONObject();
			term.put("repayMentDate", new JSONObject().element("time", date.getTimeInMillis()));
			term.put("status", date.getTimeInMillis() <= System.currentTimeMillis() ? "1" : "0");
			term.put("plannedTermPrincipal", principal.toPlainString());
			term.put("plannedTermInterest", interest.toPlainString());
			term.put("title", investment.getString("title"));
			term.put("phaseNumber", phase);
			term.put("termUnit", unit);
			term.put("termCount", count);
			term.put("loanId", investment.getString("loanId"));
			term.put("loanInvestorId", id);
			terms.add(term);
		}
		return terms;
	}

	/** Every repayment term of the user's investments. */
	static List<JSONObject> terms(JSONObject user) {
		List<JSONObject> terms = new ArrayList<>();
		JSONArray investments = user.getJSONArray("investments");
		for (int i = 0; i < investments.size(); i++) {
			terms.addAll(plan(investments.getJSONObject(i), i + 1));
		}
		return terms;
	}

	/** One page of the user's investments for a tab of "my investments" (0 to collect, 1 all, 2 all collected). */
	private static JSONArray investments(State state, JSONObject request, int tab) {
		JSONObject user = state.user(request.optString("mobile"));
		JSONArray investments = user.getJSONArray("investments");
		List<JSONObject> rows = new ArrayList<>();
		for (int i = 0; i < investments.size(); i++) {
			JSONObject investment = investments.getJSONObject(i);
			BigDecimal collected = BigDecimal.ZERO;
			BigDecimal total = BigDecimal.ZERO;
			boolean open = false;
			for (JSONObject term : plan(investment, i + 1)) {
				total = total.add(new BigDecimal(term.getString("plannedTermPrincipal"))).add(new BigDecimal(term.getString("plannedTermInterest")));
				if ("1".equals(term.getString("status"))) {
					collected = collected.add(new BigDecimal(term.getString("plannedTermInterest")));
				} else {
					open = true;
				}
			}
			if (tab == 0 && !open || tab == 2 && open) {
				continue;
			}
			JSONObject row = new JSONObject();
			row.put("id", i + 1);
			row.put("loanId", investment.getString("loanId"));
			row.put("productId", investment.optInt("productId"));
			row.put("title", investment.getString("title"));
			row.put("investTime", new JSONObject().element("time", investment.getLong("time")));
			row.put("investAmount", investment.getDouble("amount"));
			row.put("annualInterestRate", investment.getString("annualInterestRate"));
			row.put("collectedInterest", collected.toPlainString());
			row.put("termReturnAmount", total.toPlainString());
			row.put("isRepaid", "");
			rows.add(0, row);
		}
		return page(rows, request.optInt("currentPage", 1), request.optInt("pageSize", 10));
	}
}
