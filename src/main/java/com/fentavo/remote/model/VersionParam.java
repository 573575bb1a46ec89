/*
 * Serializable parameter that declares no fields and carries no data.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class VersionParam implements Serializable{

	private static final long serialVersionUID = 7065486992959231149L;
	/**
	 * versionMsg :获取版本信息
	 */
	
}
