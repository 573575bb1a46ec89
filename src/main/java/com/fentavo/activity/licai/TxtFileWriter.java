/*
 * Appends a string, GBK-encoded, to the end of a file. writeTxtFile returns true if the write and
 * close finish without an exception, and false otherwise, printing the stack trace. main appends
 * one CRLF-terminated line as a demonstration.
 */
package com.fentavo.activity.licai;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

public class TxtFileWriter {

	/**
	 * 向TXT文件中写入数据
	 * 
	 * @param fileName
	 * @throws Exception
	 */
	public static boolean writeTxtFile(String newStr, File fileName) throws Exception {
		RandomAccessFile raf = null;
		boolean flag = false;
		try {
			// Opening with the append flag keeps any existing content and creates the file if it
			// is missing.
			FileOutputStream fos = new FileOutputStream(fileName, true);
			fos.write(newStr.getBytes("GBK"));
			fos.close();
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (raf != null) {
				raf.close();
			}
		}
		return flag;
	}

	public static void main(String[] args) {
		File fileName = new File("d:\\log.txt");
		try {
			writeTxtFile("efgh\r\n", fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
