package com.fentavo.phote.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.fentavo.utils.FileSream;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载与保存。图片存放在 SD 卡的 /Fentavo/images/ 下。
 */
public class FileUtils {

	public static String SDPATH = Environment.getExternalStorageDirectory() + "/Fentavo/images/";

	/**
	 * 下载 url 的内容（阻塞，勿在主线程调用）；失败返回 null
	 */
	public static byte[] getImage(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return FileSream.readInputStream(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 以 PNG 存为 SDPATH + picName + ".png"，覆盖同名文件
	 */
	public static void saveBitmap(Bitmap bm, String picName) {
		try {
			File dir = new File(SDPATH);
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, picName + ".png"));
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
