package com.fentavo.utils;

import android.os.Environment;

import java.io.File;

/**
 * SD 卡（外部存储根目录）上的文件，路径都相对于 getSDPATH()。
 */
public class FileUtils {

	/** 外部存储根目录，末尾不带 "/" */
	private String SDPATH;

	public FileUtils() {
		SDPATH = Environment.getExternalStorageDirectory().getPath();
	}

	public String getSDPATH() {
		return SDPATH;
	}

	/**
	 * @param fileName 以 "/" 开头、相对 SD 卡根目录的路径
	 */
	public boolean isFileExist(String fileName) {
		return new File(SDPATH + fileName).exists();
	}
}
