package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * 服务器的应答: code 为 0 表示成功, data 是数据的 JSON 文本(对象或数组), errMsg 是失败的说明。
 */
public class BaseInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private String data;
	private String errMsg;

	public BaseInfo(int code, String data, String errMsg) {
		this.code = code;
		this.data = data;
		this.errMsg = errMsg;
	}

	public int getCode() {
		return code;
	}

	public String getData() {
		return data;
	}

	public String getErrMsg() {
		return errMsg;
	}
}
