/*
 * The stand-in server's actions for loan lists, loan detail, records, buying into a loan and the loan contract
 * (part of the stand-in for the platform's server). The share link (sponsoredLink) is HomeActions'.
 *
 * Keys this area adds to a loan: catagory 4 = 票据 (listed by paperLoan; other non-newcomer loans by carLoanScale),
 * 5 = 定向 (bought with its loanCode, never sent to the app); increaseAmount, creditDegree, openEndTime {time},
 * description, assureOrganization {organizationName}, companyInformationEntry {fundsUse, repaymentSource,
 * assureOpinion, riskMeasures}, loanImages [{userId, fileName}], personcarInfo {creditor*, carOwner*, pawn*}
 * and records [{nickName, amount, time}]. Status 300 is open, 400 full.
 * Keys it adds to a user: redMoney [{id, amount, redMoneyPoint (抵扣比例 %), expireTime {time}, status (0 unused,
 * 1 used), redMoneyCatagory, redMoneyLoanDay, useTime {time}}]; an investment also keeps productId and interest
 * (the expected interest), and its flow entry has type 1350 (投资).
 */
package com.fentavo.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

final class LoanActions {

	/** Keys of a loan that the detail sends beside the loan (the first four), or never. */
	private static final String[] DETAIL_KEYS = {"assureOrganization", "companyInformationEntry", "loanImages", "personcarInfo", "records", "loanCode"};

	private LoanActions() {
	}

	static void register(StandInServer server) {
		State state = server.state;
		// Ten more car loans beside the seed's, so that the car list has a second page.
		JSONObject template = state.loan("102");
		for (int i = 1; i <= 10; i++) {
			JSONObject loan = JSONObject.fromObject(template);
			loan.put("loanId", String.valueOf(200 + i));
			loan.put("title", "车贷宝 CD1" + (10 + i));
			loan.put("biddingAmount", String.valueOf(i * 40000));
			loan.put("records", new JSONArray());
			state.loans.add(loan);
		}
		server.on("carLoanScale", request -> page(state, request, false));
		server.on("paperLoan", request -> page(state, request, true));
		server.on("loanDetail", request -> {
			JSONObject loan = state.loan(request.optString("loanId"));
			JSONObject data = new JSONObject();
			for (int i = 0; i < 4; i++) {
				data.put(DETAIL_KEYS[i], loan.get(DETAIL_KEYS[i]));
			}
			data.put("loan", row(loan));
			data.put("loanphaselist", phases(loan));
			return data;
		});
		server.on("loanInvestorRecord", request -> {
			JSONArray rows = new JSONArray();
			for (Object o : state.loan(request.optString("loanId")).getJSONArray("records")) {
				JSONObject record = (JSONObject) o;
				JSONObject row = new JSONObject();
				row.put("investorNickname", record.getString("nickName"));
				row.put("investAmount", new BigDecimal(record.getString("amount")));
				row.put("investTime", time(record.getLong("time")));
				rows.add(0, row);
			}
			return rows;
		});
		server.on("loanRedMoney", request -> {
			JSONArray packets = new JSONArray();
			for (Object o : redMoney(state.user(request.optString("nickName")))) {
				JSONObject packet = (JSONObject) o;
				// a cash packet (no category) is taken into the balance, not used on a loan
				if (usable(packet) && !packet.optString("redMoneyCatagory").isEmpty()) {
					packets.add(packet);
				}
			}
			JSONObject data = new JSONObject();
			data.put("loanRedMoneyList", packets);
			return data;
		});
		server.on("userInvest", request -> invest(state, request));
		// The loan contract as a small PDF (PDFUtils.openPDF downloads <server>openpdf?url=<id>).
		server.on("openpdf", request -> pdf("Fentavo loan contract " + request.optString("url")));
	}

	/** One page of the car or the paper list: {recordCount, voList}. */
	private static JSONObject page(State state, JSONObject request, boolean paper) {
		JSONArray all = new JSONArray();
		for (Object o : state.loans) {
			JSONObject loan = (JSONObject) o;
			if (!loan.getBoolean("novice") && (loan.getInt("catagory") == 4) == paper) {
				all.add(row(loan));
			}
		}
		int size = request.optInt("pageSize", 10);
		int from = (Math.max(request.optInt("currentPage", 1), 1) - 1) * size;
		JSONObject data = new JSONObject();
		data.put("recordCount", all.size());
		data.put("voList", from >= all.size() ? new JSONArray() : all.subList(from, Math.min(from + size, all.size())));
		return data;
	}

	/** The loan as lists and the detail's "loan" send it: without its nested objects and its code. */
	static JSONObject row(JSONObject loan) {
		JSONObject row = JSONObject.fromObject(loan);
		for (String key : DETAIL_KEYS) {
			row.remove(key);
		}
		return row;
	}

	private static JSONArray redMoney(JSONObject user) {
		if (!user.has("redMoney")) {
			user.put("redMoney", new JSONArray());
		}
		return user.getJSONArray("redMoney");
	}

	private static boolean usable(JSONObject packet) {
		return packet.getInt("status") == 0 && packet.getJSONObject("expireTime").getLong("time") > System.currentTimeMillis();
	}

	/** The interest one yuan earns over the loan's term (ConstantsMethod.jixifangshi). */
	private static BigDecimal perYuan(JSONObject loan) {
		BigDecimal rate = new BigDecimal(loan.getString("annualInterestRate")).movePointLeft(2);
		int count = loan.getInt("termCount");
		return loan.getInt("termUnit") == 1 ? rate.multiply(BigDecimal.valueOf(count)).divide(BigDecimal.valueOf(360), 10, RoundingMode.HALF_EVEN)
				: rate.multiply(BigDecimal.valueOf(count)).divide(BigDecimal.valueOf(12), 10, RoundingMode.HALF_EVEN);
	}

	/**
	 * The loan's repayment plan from the end of fundraising: monthly phases for a term in months (productId 3 等额本息
	 * pays equal instalments, 2 pays all at the end, others pay interest monthly and the principal last), one phase
	 * for a term in days.
	 */
	private static JSONArray phases(JSONObject loan) {
		BigDecimal principal = new BigDecimal(loan.getString("amount"));
		int product = loan.getInt("productId");
		boolean months = loan.getInt("termUnit") == 3;
		int n = months && product != 2 ? loan.getInt("termCount") : 1;
		BigDecimal monthly = new BigDecimal(loan.getString("annualInterestRate")).movePointLeft(2).divide(BigDecimal.valueOf(12), 10, RoundingMode.HALF_EVEN);
		Calendar due = Calendar.getInstance();
		due.setTimeInMillis(loan.getJSONObject("openEndTime").getLong("time"));
		JSONArray plan = new JSONArray();
		for (int i = 1; i <= n; i++) {
			BigDecimal amount;
			if (n == 1) {
				amount = principal.add(principal.multiply(perYuan(loan)));
			} else if (product == 3) {
				BigDecimal grow = BigDecimal.ONE.add(monthly).pow(n);
				amount = principal.multiply(monthly).multiply(grow).divide(grow.subtract(BigDecimal.ONE), 10, RoundingMode.HALF_EVEN);
			} else {
				amount = principal.multiply(monthly).add(i == n ? principal : BigDecimal.ZERO);
			}
			if (months) {
				due.add(Calendar.MONTH, 1);
			} else {
				due.add(Calendar.DAY_OF_MONTH, loan.getInt("termCount"));
			}
			JSONObject phase = new JSONObject();
			phase.put("phaseNumber", i);
			phase.put("plannedTermAmount", amount.setScale(2, RoundingMode.HALF_UP));
			phase.put("dueDate", time(due.getTimeInMillis()));
			plan.add(phase);
		}
		return plan;
	}

	/**
	 * Buys into a loan: the amount (investAmount) must fit the loan's remaining amount, start amount and step; a
	 * chosen red packet (rmId) pays min(amount × redMoneyPoint %, its amount) of it, the user's cash the rest. A
	 * 定向 loan (catagory 5) needs its loanCode; a pay password, when one is sent, must be the login password.
	 */
	private static JSONObject invest(State state, JSONObject request) {
		JSONObject user = state.user(request.optString("mobile"));
		JSONObject loan = state.loan(request.optString("loanId"));
		BigDecimal amount = new BigDecimal(request.optString("investAmount", "0"));
		BigDecimal remaining = new BigDecimal(loan.getString("amount")).subtract(new BigDecimal(loan.getString("biddingAmount")));
		BigDecimal begin = new BigDecimal(loan.getString("beginAmount"));
		if (loan.getInt("status") != 300) {
			throw new StandInServer.Refusal("该项目当前不可投资");
		}
		if (loan.getInt("catagory") == 5 && !loan.getString("loanCode").equals(request.optString("loanCode"))) {
			throw new StandInServer.Refusal("认购码错误");
		}
		if (!request.optString("payPassword").isEmpty() && !request.optString("payPassword").equals(user.getString("passwd"))) {
			throw new StandInServer.Refusal("支付密码错误");
		}
		if (amount.signum() <= 0 || amount.compareTo(remaining) > 0) {
			throw new StandInServer.Refusal("投资金额须大于0且不超过可投金额");
		}
		if (amount.compareTo(begin) < 0 && remaining.compareTo(begin) > 0) {
			throw new StandInServer.Refusal("投资金额不能低于起投金额");
		}
		if (begin.compareTo(remaining) < 0 && amount.remainder(new BigDecimal(loan.getString("increaseAmount"))).signum() != 0) {
			throw new StandInServer.Refusal("请输入递增金额的整数倍");
		}
		JSONObject packet = null;
		BigDecimal deduction = BigDecimal.ZERO;
		if (!request.optString("rmId").isEmpty()) {
			for (Object o : redMoney(user)) {
				if (((JSONObject) o).getString("id").equals(request.getString("rmId")) && usable((JSONObject) o)) {
					packet = (JSONObject) o;
				}
			}
			if (packet == null) {
				throw new StandInServer.Refusal("红包不可用");
			}
			deduction = amount.multiply(new BigDecimal(packet.getString("redMoneyPoint"))).movePointLeft(2).min(new BigDecimal(packet.getString("amount")));
		}
		BigDecimal pay = amount.subtract(deduction);
		BigDecimal cash = BigDecimal.valueOf(user.getDouble("cash"));
		if (pay.compareTo(cash) > 0) {
			throw new StandInServer.Refusal("账户余额不足");
		}
		long now = System.currentTimeMillis();
		cash = cash.subtract(pay);
		user.put("cash", cash.doubleValue());
		loan.put("biddingAmount", new BigDecimal(loan.getString("biddingAmount")).add(amount).toPlainString());
		if (amount.compareTo(remaining) == 0) {
			loan.put("status", 400);
		}
		if (packet != null) {
			packet.put("status", 1);
			packet.put("useTime", time(now));
		}
		JSONObject record = new JSONObject();
		record.put("nickName", user.getString("nickName"));
		record.put("amount", amount.toPlainString());
		record.put("time", now);
		loan.getJSONArray("records").add(record);
		JSONObject investment = new JSONObject();
		for (String key : new String[] {"loanId", "title", "annualInterestRate", "termCount", "termUnit", "productId"}) {
			investment.put(key, loan.get(key));
		}
		investment.put("amount", amount.doubleValue());
		investment.put("time", now);
		investment.put("interest", amount.multiply(perYuan(loan)).setScale(2, RoundingMode.HALF_UP).doubleValue());
		user.getJSONArray("investments").add(investment);
		JSONObject flow = new JSONObject();
		flow.put("type", 1350);
		flow.put("amount", pay.doubleValue());
		flow.put("time", now);
		flow.put("cash", cash.doubleValue());
		user.getJSONArray("flow").add(flow);
		JSONObject data = new JSONObject();
		data.put("investDate", time(now));
		// Red packets this purchase awards (none in the stand-in).
		data.put("list", new JSONArray());
		data.put("lst", new JSONArray());
		return data;
	}

	private static JSONObject time(long millis) {
		JSONObject time = new JSONObject();
		time.put("time", millis);
		return time;
	}

	/** A one-page PDF showing the text. */
	private static byte[] pdf(String text) {
		String content = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
		String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int start = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.US_ASCII);
	}
}
