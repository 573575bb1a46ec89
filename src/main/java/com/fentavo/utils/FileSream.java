/*
 * Static helpers that write byte arrays, streams and text to files, read files back as bytes or
 * UTF-8 text, and find image files under the store paths. The writers first create any missing
 * parent directories. FileContent and ModifyFile also create an empty file when none exists, so
 * reading a missing path gives an empty result rather than a failure. Exceptions are caught and
 * printed or swallowed: the readers return null on error and the writers return nothing.
 */
package com.fentavo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentavo.config.Constants;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class FileSream {

	//保存文件
	public static void SaveFile(String path,byte[] bts){
		// Parent directories must exist before FileOutputStream opens the path, or opening fails.
		CreateParentDir(path);
		OutputStream os = null;
		try {
			// Without an append flag FileOutputStream truncates an existing file, so the file ends
			// up holding exactly bts.
			os = new FileOutputStream(path);	
			os.write(bts);			
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			if(os != null)
			{
				try {
					os.flush();
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	public static void SaveFile(String path,InputStream inputStream){
		CreateParentDir(path);
		OutputStream os = null;
		try {
			// The whole stream is buffered in memory before the file is opened, and
			// readInputStream closes inputStream itself. If it returns null, write throws, and the
			// exception is caught after the file has already been opened and truncated.
			byte[] bts = readInputStream(inputStream);
			os = new FileOutputStream(path);	
			os.write(bts);			
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			try {
				if(os != null){
					os.flush();
					os.close();}
				if(inputStream!=null)
					inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
	public static void CreateParentDir(String path)
	{
		File file = new File(path);
		// mkdirs creates every missing ancestor, e.g. for a/b/c.txt both a and a/b.
		if(!file.getParentFile().exists())
			file.getParentFile().mkdirs();
	}
	
	public static byte[] FileContent(String path) {
		byte[] bts = null;
		// Creating the file first means a missing path reads back as a zero-length array instead
		// of null.
		CreateFile(path);
		
		FileInputStream fis = null;
		try {
			 fis = new FileInputStream(path);
			 // The array is sized from available() and filled by a single read; any exception sets
			 // the result to null.
			 bts = new byte[fis.available()];
			 fis.read(bts);	
				
			} catch (Exception e) {
				e.printStackTrace();
				bts = null;
			}
		finally{
				try {
					if(fis!= null)
						fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		return bts;
	}
	
	public static void CreateFile(String path)
	{
		CreateParentDir(path);
		File file = new File(path);
		// The file is created only when absent, so an existing file keeps its contents.
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void ModifyFile(String path,String content,Boolean isAppend)
	{
		CreateFile(path);
		File file = new File(path);
		// When the file is not writable the method writes nothing and gives the caller no error
		// signal.
		if(file.canWrite())
		{
			BufferedWriter bw = null;
			try{
				// isAppend true adds content at the end and false replaces the file. The writer
				// uses the platform default charset, while getFileContent decodes as UTF-8.
				bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file,isAppend)));
				bw.write(content);
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				try {
					if(bw != null)
					   bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	/** 
	 * 获取文件的内容 
	 * @param pathString
	 */  
	public static String getFileContent(String pathString){
	    byte[] content = FileContent(pathString);
	    String contenString =null;
		try {
			// A null array (read error) maps to null, while a missing file yields an empty string
			// because FileContent creates it.
			contenString = content == null ? null : new String(content,"UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
	    
	    return contenString;
	}
	

	/**
	 * 判断消息时间是否晚于给定时间
	 * @param regionTime
	 * @param messageTime
	 * @return
	 */
	public static Boolean CompareMessageTime(String regionTime,String messageTime){
		Boolean result = false;
		
		// Null or unparseable values fall back to 0. For example regionTime "100" with messageTime
		// "101" returns true, equal values return false, and messageTime "abc" becomes 0.
		long time = 0;
		try {
			time = Long.parseLong(regionTime);
		} catch (Exception e) {
		}
		long messTime = 0;
		try {
			messTime = Long.parseLong(messageTime);
		} catch (Exception e) {
		}
		
		if(messTime>time){
			result = true;
		}
		
		return result;
	}
	
	/**
	 * 公告文件路径
	 */
	public static String MessageFilePath(){
		SDCardPath.DevInfo infoInternal = SDCardPath.getInstance().getInternalInfo();
		// The mount point and Constants.MESSAGEFILE are concatenated directly, with no separator
		// inserted between them.
		return infoInternal.getMount_point() + Constants.MESSAGEFILE;
		
	}
	
	
	/**
	 * 将一个InputStream里面的数据读取为byte数组
	 * @param inStream
	 * @return byte[]，出错时为null
	 */
	public static byte[] readInputStream(InputStream inStream) {
		ByteArrayOutputStream outStream = null;
		byte[] datas = null;
		
		try {
			outStream = new ByteArrayOutputStream();
			// Reads in 1024-byte chunks until read returns -1, so a 2500-byte stream takes reads
			// of 1024, 1024 and 452 bytes.
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			datas = outStream.toByteArray();
		} catch (Exception e) {
		} finally {
			try {
				if (outStream != null)
					outStream.close();
				if (inStream != null)
					inStream.close();
			} catch (Exception e) {
			}
		}
		return datas;
	}
	
	
	/**
	 * 获取测试图
	 * @param fileName
	 * @param context
	 * @return
	 */
	public static Bitmap getMassTestImage(String fileName, Context context) {
        Bitmap bm = null;
        if (fileName == null || context == null
                || fileName.isEmpty())
            return bm;
        String[] storePaths = SDCardPathHelper
                .StorePathList(context);
        File file = null;
        // Looks in the first store path first. Only when exactly two paths exist does it try the
        // second. With one path, or more than two, a miss in the first gives null.
        if (storePaths != null && storePaths.length > 0) {
        	file = new File(
                    storePaths[0]
                            + "/masstest/images/" + fileName);
            if (!file.exists()) {
            	if(storePaths.length == 2) {
                	file = new File(
                            storePaths[1]
                                    + "/masstest/images/" + fileName);
                    if (!file.exists()) {
                        file = null;
                    }
                }
                else
                	file = null;
            }
        }
        FileInputStream fis = null;
        if (file!=null) {
            try {
                fis = new FileInputStream(file);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 stores two bytes per pixel and drops alpha, halving memory compared with
                // ARGB_8888.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // decodeStream returns null when the file is not a decodable image, and that null
                // passes through to the caller.
                bm = BitmapFactory.decodeStream(fis,
                        null, options);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                bm = null;
            } finally {
                if (fis != null)
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
        return bm;
    }
}
