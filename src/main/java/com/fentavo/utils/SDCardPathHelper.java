package com.fentavo.utils;

import android.content.Context;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SDCardPathHelper { 
	/**
	 * Returns the volume paths, or null when the reflective call fails with a caught exception. A
	 * non-String[] result throws ClassCastException.
	 */
	public static String[] StorePathList(Context mActivity) {
		String[] str = null;
		StorageManager sm = (StorageManager) mActivity.getSystemService(Context.STORAGE_SERVICE);
		try {
			// getVolumePaths is hidden, so it is reached through reflection
			Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
			getVolumePaths.setAccessible(true);
			Object invoke = getVolumePaths.invoke(sm);
			str = (String[]) invoke;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Uses the first volume if it exists, and tries the second only when exactly two are listed;
	 * otherwise returns null. For example, "/storage/emulated/0" gives
	 * "/storage/emulated/0/cooperativeNew/images/".
	 */
	public static String getMassTestImageRootPath(Context mContext){
		String[] SDCardPath=StorePathList(mContext);
		String rootPath=null;
		if(SDCardPath!=null&&SDCardPath.length>0){
			if(new File(SDCardPath[0]).exists()){
				rootPath=SDCardPath[0]+	 "/cooperativeNew/images/";
			}else{
				if(SDCardPath.length==2 && new File(SDCardPath[1]).exists()){
					rootPath=SDCardPath[1]+	 "/cooperativeNew/images/";
				}
			}
		}
		return rootPath;
	}
}
