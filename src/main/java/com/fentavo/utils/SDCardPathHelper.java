/*
 * Looks up the mounted storage volume paths and picks a root for an image folder. StorePathList
 * returns null when the reflective call fails, and getMassTestImageRootPath returns null in that
 * case or when no suitable volume exists.
 */
package com.fentavo.utils;

import android.content.Context;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SDCardPathHelper { 
	public static String[] StorePathList(Context mActivity) {
		String[] volumePaths = null;
		StorageManager sm = (StorageManager) mActivity.getSystemService(Context.STORAGE_SERVICE);
		try {
			// getVolumePaths is hidden, so it is reached through reflection
			Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
			getVolumePaths.setAccessible(true);
			volumePaths = (String[]) getVolumePaths.invoke(sm);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return volumePaths;
	}

	public static String getMassTestImageRootPath(Context mContext){
		String[] storePaths=StorePathList(mContext);
		String rootPath=null;
		// The first volume is used if its directory exists. The second is tried only when exactly
		// two volumes are listed, so a third or later volume is never used.
		if(storePaths!=null&&storePaths.length>0){
			if(new File(storePaths[0]).exists()){
				rootPath=storePaths[0]+	 "/cooperativeNew/images/";
			}else{
				if(storePaths.length==2 && new File(storePaths[1]).exists()){
					rootPath=storePaths[1]+	 "/cooperativeNew/images/";
				}
			}
		}
		return rootPath;
	}
}
