/*
 * Holds app-wide constants and shared mutable state: timeouts, validation patterns, message codes,
 * lookup maps for bank and product codes, and shared number and date formats. It also holds a Luhn
 * check for bank card numbers. checkBankCard relies on getBankCardCheckCode, which computes the
 * expected last digit from the rest of the card number.
 */
package com.fentavo.config;

import com.fentavo.utils.StringUtils;

import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 类名: Constants<br/>
 * 说明:常量类
 */
public class Constants {
	/** 网络请求最大超时时间30秒 */
	public static final int WAIT_TIME = 30000;
	/** 网络请求最大超时时间40秒 */
	public static final int WORRY_WAIT_TIME = 40000;

	/** 获取验证码倒计时的秒数 */
	public static final int GET_YZM_WAIT_TIME = 60;
	/** 每页条数 */
	public static final int pagesize=10;

	public static final String mobileRegular = "^[1][3,4,5,8][0-9]{9}$";
	/**
	 * Password rule: 6 to 16 letters or digits, with the lookaheads rejecting all-digit and
	 * all-letter strings, so abc123 passes while 123456 fails.
	 */
	public static final String passRegular = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
	public static final String emailRegular = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
	/**
	 * User name rule: 3 to 18 characters. The first must be a letter, underscore or CJK character,
	 * and the rest may also be digits.
	 */
	public static final String registerNameRegular = "^[a-zA-Z_\u4E00-\u9FA5]{1}[0-9a-zA-Z_\u4E00-\u9FA5]{2,17}$";
	/**
	 * Accepts either a 15-character form or an 18-character form whose last character may be a
	 * digit or X/x. Both forms constrain the month and day digits at fixed places.
	 */
	public static final String idcardRegular="^(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)|(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}[Xx])$)$";


	/** 消息缓存地址 */
	public static final String MESSAGEFILE = "/Fentavo/message";
	/**
	 * 默认更新方式
	 */
	public final static int update_way = 0;

	public final static int listFlag = 5;
	public final static int nullFlag = 4;

	public static final int parse_error = 1;
	public static final int parse_succ = 3;
	public static final int unknown_err = 2;
	/**
	 * These strings are non-final and static, so any code may overwrite them.
	 */
	public static String unknown_err_string = "";
	public static String return_baseInfoErrMsg = "";
	public static final int return_baseInfoSuccess = 2;
	public static final int return_baseInfoErr = 3;
	public static final int return_baseInfoNUll = 1;
	public static final int refreshUser_succ = 31;
	public static final int refreshUser_error = 32;
	public static final int PROGRESS_DIALOG = 9;
	public static final int refreshMyAccount_succ = 33;
	public static final int submit_success = 8;
	public static final int refreshMyAccount_error = 34;
	public static String isSaveUsername = "";
	public static final int baseInfoNUll = 7;
	public static final int initDate = 6;

	public static final boolean isBaidu = false;

	// 点的几种状态
	public static final int POINT_STATE_NORMAL = 0;
	public static final int POINT_STATE_SELECTED = 1;
	public static final int POINT_STATE_WRONG = 2;
	/** 绑定银行卡编码与名字的Map */
	public static HashMap<String, String> bankMap = new HashMap<String, String>();

	static {
		// Keys are two-digit bank codes, and get returns null for a code not listed here.
		bankMap.put("01", "中国工商银行");
		bankMap.put("02", "中国银行");
		bankMap.put("03", "中国建设银行");
		bankMap.put("04", "中国农业银行");
		bankMap.put("06", "招商银行");
		bankMap.put("09", "浦发银行");
		bankMap.put("11", "光大银行");
		bankMap.put("14", "广东发展银行");
		bankMap.put("19", "兴业银行");
		bankMap.put("22", "中国邮政储蓄银行");
		bankMap.put("28", "广州银行");
		bankMap.put("40", "北京银行");
	}

	/**
	 * Method Name: checkBankCard Description:银行卡校验
	 * 
	 * @return boolean Return Data:
	 */
	public static boolean checkBankCard(String cardId) {
		boolean flag = false;
		// An empty or null number returns false. A body containing non-digits, or a one-character
		// number whose body is empty, makes getBankCardCheckCode throw IllegalArgumentException.
		if (!StringUtils.isEmpty(cardId)) {
			char bit = getBankCardCheckCode(cardId.substring(0,
					cardId.length() - 1));
			if (cardId.charAt(cardId.length() - 1) == bit) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Method Name: getBankCardCheckCode Description:获取银行卡校验码
	 * 
	 * @return char Return Data:
	 */
	private static char getBankCardCheckCode(String nonCheckCodeCardId) {
		if (nonCheckCodeCardId == null
				|| nonCheckCodeCardId.trim().length() == 0
				|| !nonCheckCodeCardId.matches("\\d+")) {
			throw new IllegalArgumentException("Bank card code must be number!");
		}
		char[] chs = nonCheckCodeCardId.trim().toCharArray();
		int luhmSum = 0;
		// j counts from the rightmost body digit, which is doubled because the check digit would
		// sit at position 0. For example, body 7992739871 sums to 67, so the check digit is 10 - 7
		// = 3, matching 79927398713.
		for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
			int k = chs[i] - '0';
			if (j % 2 == 0) {
				k *= 2;
				// Adds the two digits of a doubled value, e.g. 16 becomes 1 + 6 = 7.
				k = k / 10 + k % 10;
			}
			luhmSum += k;
		}
		return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
	}

	/** 标的类型 */
	public static Map<String, String> productTypeMap = new HashMap<String, String>();
	static {
		productTypeMap.put("1", "按月付息 到期还本");
		productTypeMap.put("2", "一次性还本付息");
		productTypeMap.put("3", "等额本息 ");
		productTypeMap.put("4", "满标付息，到期还本 ");
	}

	/**
	 * Always prints two decimals and at least one integer digit, e.g. 0.5 formats as 0.50.
	 */
	public static DecimalFormat decimalFormat = new DecimalFormat("#0.00");
	public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
    /**精度计算与运算*/
    public static MathContext decimalDivideFormat =new MathContext(5,RoundingMode.HALF_DOWN);
    /**
     * 保存当前popupwindow的显示坐标值
     * 0:X坐标
     * 1:Y坐标
     */
    public static final int[] location = new int[2];
}
