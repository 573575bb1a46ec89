/*
 * Holds process-wide static state shared between screens: an account-exists flag, the logged-in
 * user, the personal account, the chosen red packet, draft complaint text and an upload picture
 * count.
 */
package com.fentavo.config;

import com.fentavo.remote.model.LoginUser;
import com.fentavo.remote.model.PersonalAccount;
import com.fentavo.remote.model.RedConParam;

/**
 * Description:定义一些全局的变量
 */

public class GlobalVariables {

	// 账户是否存在
	public static Boolean accountExist = false;

	public static LoginUser loginUser;

	public static PersonalAccount personAccount;
	public static RedConParam redCon; // 用于保存选择红包的实体;

	// 新举报的标题
	public static String complain_title = "";
	// 新举报的内容
	public static String complain_content = "";
	// 投诉界面上传的图片数目
	public static int UPLOAD_PICTURE_COUNT = 1;

	// 清除全部的静态变量
	public static void clearAllGlobalVariables() {
		// Resets only the account flag, user and personal account. redCon, the complaint fields
		// and UPLOAD_PICTURE_COUNT keep their values.
		accountExist = false;
		loginUser = null;
		personAccount = null;
	}

}
