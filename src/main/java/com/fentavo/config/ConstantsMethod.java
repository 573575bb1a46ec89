/*
 * Maps server codes to display labels, masks text, builds navigation intents and computes interest
 * ratios. replaceIntent chooses between the login screen, a class loaded by name and an
 * HtmlActivity page. It passes to catchForIntent when the named class cannot be loaded.
 * jixifangshi shares limitType's convention of 1 for days and 3 for months.
 */
package com.fentavo.config;

import android.content.Context;
import android.content.Intent;

import com.fentavo.activity.HtmlActivity;
import com.fentavo.activity.LoginActivity;
import com.fentavo.activity.NewPersonActivity;
import com.fentavo.utils.StringUtils;

import java.math.BigDecimal;

/**
 * 类名: ConstantsMethod 功能: 常量方法实现类
 */
public class ConstantsMethod {

	// 保留前几位字符，其余以*号遮盖
	public static String carJiami(int Flag, String text) {
		// Flag 0 keeps the first character plus ** and Flag 1 keeps the first three plus ****,
		// e.g. 13812345678 gives 138****. Any other Flag returns an empty string, and a text too
		// short to mask is returned unchanged.
		String space = "";
		if (Flag == 0) {
			if (text.length() < 1)
				return text;
			space = text.substring(0, 1);
			space = space + "**";
		} else if (Flag == 1) {
			if (text.length() < 3)
				return text;
			space = text.substring(0, 3);
			space = space + "****";
		}
		return space;

	}

	/**
	 * Codes 1 to 3 map to labels, while 0, null and any unlisted code give an empty string.
	 * houseString and sexString follow the same rule.
	 */
	public static String carString(String car) {
		String space = "";
		if ("0".equals(car)) {
			space = "";
		} else if ("1".equals(car)) {
			space = "无车";
		} else if ("2".equals(car)) {
			space = "有车有贷款";
		} else if ("3".equals(car)) {
			space = "有车无贷款";
		}
		return space;
	}

	public static String houseString(String house) {
		String space = "";
		if ("0".equals(house)) {
			space = "";
		} else if ("1".equals(house)) {
			space = "无房";
		} else if ("2".equals(house)) {
			space = "有房有贷款";
		} else if ("3".equals(house)) {
			space = "有房无贷款";

		}
		return space;
	}

	public static String sexString(String sex) {
		String space = "";
		if ("0".equals(sex)) {
			space = "";
		} else if ("1".equals(sex)) {
			space = "男";
		} else if ("2".equals(sex)) {
			space = "女";

		}
		return space;
	}

	public static String limitType(int limitType) {
		String space = "";
		if (limitType == 1) {
			space = "天";
		} else if (limitType == 3) {
			space = "月";

		}
		return space;
	}

	/**
	 * Trade types below 1000 get a plus sign, e.g. (500, "10.00") gives +10.00, and 1000 or above
	 * get a minus sign.
	 */
	public static String shouzhiDetail(int tradeType, String amonut) {
		String space = "";
		if (tradeType < 1000) {
			space = "+" + amonut;
		} else {
			space = "-" + amonut;

		}
		return space;
	}

	/**
	 * Any status not listed here, not only a repaid one, gets the repaid label.
	 */
	public static String buyLoanButtonStatus(int status) {
		String space = "";
		if (status == 300) {
			space = "立即投资";
		} else if (status == 301) {
			space = "未开始";
		} else if (status == 302) {
			space = "已结束";
		} else if (status == 400) {
			space = "已满标";
		} else if (status == 500) {
			space = "还款中";
		} else if (status == 550) {
			space = "已逾期";
		} else {
			space = "已还款";
		}
		return space;
	}

	public static Intent replaceIntent(Context context, String className, String content,
			String htmlStr, boolean flag) {
		Class tmpClass = null;
		Intent replaceIntent = null;
		// When flag requires login and nobody is logged in, the login screen wins over className.
		if (flag && GlobalVariables.loginUser == null) {
			replaceIntent = new Intent(context, LoginActivity.class);
			return replaceIntent;
		} else {
			// A non-empty className is taken as a class name; if it cannot be loaded, catchForIntent
			// decides instead.
			if (!StringUtils.isEmpty(className)) {// className 不为空时按类名跳转，否则走web
				// When loading fails, the intent from catchForIntent stands, even if it is null,
				// and br keeps it from being replaced.
				int br = 0;// 2:类名无法加载的标识
				try {
					tmpClass = Class.forName(className);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					// 出现异常时的捕获
					replaceIntent = catchForIntent(context, className, content, htmlStr);
					br = 2;// 表示异常的标识
				}
				if (br != 2) {
					replaceIntent = new Intent(context, tmpClass);
					replaceIntent.putExtra("type", "homepage");
				}

			} else {
				// This branch reads loginUser's id, so a user must be logged in whenever className is
				// empty.
				replaceIntent = new Intent(context, HtmlActivity.class);
				replaceIntent.putExtra(
						"type",
						"nblcbg"
				);
				replaceIntent.putExtra(
						"content",
						content
				);
				// The user id is appended as a query parameter, e.g. page.html with user 7 becomes
				// page.html?userId=7.
				replaceIntent.putExtra("htmlStr", htmlStr+"?userId="+GlobalVariables.loginUser.getUserId());
			}
		}
		return replaceIntent;
	}

	private static Intent catchForIntent(Context context, String className, String content,
			String htmlStr) {
		Intent intent;
		// Returns null for licaiactivity, so callers of replaceIntent must handle a null intent.
		// Other unknown names open htmlStr in HtmlActivity without the userId parameter.
		if ("licaiactivity".equals(className)) {
			intent = null;
		} else if ("registeractivity".equals(className)) {
			intent = new Intent(context, NewPersonActivity.class);
			intent.putExtra("type", "homepage");
		} else {
			intent = new Intent(context, HtmlActivity.class);
			intent.putExtra(
					"type",
					"nblcbg"
			);
			intent.putExtra(
					"content",
					content
			);
			intent.putExtra("htmlStr",htmlStr);
		}
		return intent;
	}
	/**
	 * 精确计算利息
	 **/
	public static BigDecimal jixifangshi(int limitDate, int limitType,
			BigDecimal rate) {
		// rate is a yearly percentage, and each division keeps 10 decimal places with half-even
		// rounding. For example, rate 7.2 over 30 days gives 7.2/360 = 0.02, then /100 = 0.0002,
		// then times 30 = 0.006. Any limitType other than 1 or 3 returns null.
		BigDecimal space = null;
		if (limitType == 1) {
			space = rate.divide(new BigDecimal(360), 10, BigDecimal.ROUND_HALF_EVEN).divide(new BigDecimal(100), 10, BigDecimal.ROUND_HALF_EVEN).multiply(new BigDecimal(limitDate));

		} else if (limitType == 3) {
			space = rate.divide(new BigDecimal(12), 10, BigDecimal.ROUND_HALF_EVEN).divide(new BigDecimal(100), 10, BigDecimal.ROUND_HALF_EVEN).multiply(new BigDecimal(limitDate));
		}
		return space;
	}
	/**推送消息-提现成功消息通知 文本 **/
	public static String tx_success_jpush="提现成功系统消息通知";
	/**推送消息-充值成功消息通知 文本 **/
	public static String cz_success_jpush="充值成功系统消息通知";
	/**推送消息-投资成功消息通知 文本 **/
	public static String loan_success_jpush="投资成功系统消息通知";
	/**
	 * 推送消息:通过名称获取对应的前缀
	 **/
	public static String jpushforName(String[] arrays,String name){
		// A code is returned only when name is one of the three message texts and its matching
		// code is in arrays, and the first such element wins. Null arrays or no match give an
		// empty string, e.g. {"cz1"} with the recharge text gives cz1, but {"tx1"} with it gives
		// an empty string.
		String jpush="";
		if(arrays!=null){
			for(String str:arrays){
				if("tx1".equals(str)&&tx_success_jpush.equals(name)){
					jpush="tx1";break;
				}else if("cz1".equals(str)&&cz_success_jpush.equals(name)){
					jpush="cz1";break;
				}else if("tz1".equals(str)&&loan_success_jpush.equals(name)){
					jpush="tz1";break;
				}
			}
			return jpush;
		}
		return jpush;
		
	}
	public static String jpushforName(String name){
		String jpush="";
	     // Same mapping as the two-argument jpushforName, but with no list of enabled codes to check against.
	     if(tx_success_jpush.equals(name)){
				jpush="tx1";
			}else if(cz_success_jpush.equals(name)){
				jpush="cz1";
			}else if(loan_success_jpush.equals(name)){
				jpush="tz1";
			}
			return jpush;
	}
}
