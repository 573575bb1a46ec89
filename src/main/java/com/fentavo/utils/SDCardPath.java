/*
 * Lazily creates its single instance under a class lock. getInternalInfo wraps the external
 * storage root path in a new DevInfo on each call.
 */
package com.fentavo.utils;

import android.os.Environment;

/**
 * 存储位置（单例）。getInternalInfo() 给出机身存储，即系统的主共享存储。
 */
public class SDCardPath {

	private static SDCardPath instance;

	private SDCardPath() {
	}

	public static synchronized SDCardPath getInstance() {
		if (instance == null) {
			instance = new SDCardPath();
		}
		return instance;
	}

	public DevInfo getInternalInfo() {
		return new DevInfo(Environment.getExternalStorageDirectory().getPath());
	}

	/**
	 * 一个存储设备
	 */
	public static class DevInfo {
		/**
		 * Set only by the constructor.
		 */
		private String mount_point;

		public DevInfo(String mount_point) {
			this.mount_point = mount_point;
		}

		/** 挂载路径，末尾不带 "/" */
		public String getMount_point() {
			return mount_point;
		}
	}
}
