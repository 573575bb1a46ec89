/*
 * Holds a mobile number and an isRegisterFirst flag for requesting or checking a verification
 * code; the flag is set to 0 at construction.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class SendVerifyCodeParam implements Serializable{

    private static final long serialVersionUID = 6185727351441962361L;
    /**
     * mobile:[手机号]
     */
    private String mobile;
    
    /**
     * 0表示首次请求短信发送或者重发
     * 1表示本机验证短信码
     */
    private int isRegisterFirst=0;
    
    public int getIsRegisterFirst() {
 		return isRegisterFirst;
 	}
 	/**
 	 * Accepts any int; nothing limits it to 0 or 1.
 	 */
 	public void setIsRegisterFirst(int isRegisterFirst) {
 		this.isRegisterFirst = isRegisterFirst;
 	}
	
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
