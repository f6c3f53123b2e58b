/*
 * Helpers for creating, writing, copying and moving files by path. Failures are printed rather
 * than thrown, so callers detect them only through a returned flag or File. moveFile is built on
 * copyFile and deletes the source only after a successful copy.
 */
package net.tellefen.qs.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

public class FileUtils {
	/** 
     * 创建文件，已存在则先删除 
     * @param destFileName 文件名称 
     * @return 创建的文件 
     */
    public static File createFile(String destFileName){
        File file = null;
        try {
            // A null name makes the File constructor throw; that is caught, so the method returns
            // null. In other failure cases it returns a File that may not exist.
            file = new File(destFileName);
            if(file.exists()) {
                // An existing file is deleted so that createNewFile below starts a new empty file.
                file.delete();
            }else{
                File parentFile = file.getParentFile();
                if(!parentFile.exists()){
                	// Creates the grandparent chain first; the following mkdirs then creates the
                	// parent itself.
                	parentFile.getParentFile().mkdirs();
                }
                parentFile.mkdirs();
            }
            file.createNewFile();
        } catch(Exception e){
            e.printStackTrace();
        }
        return file;
    }
    
    public static void writeTextFile(Context context,String filepath,String txt,boolean isAppend){

		OutputStreamWriter writer = null;

		String sdPath = null;
		boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		// The external storage root is used only when it is mounted and writable. Otherwise the
		// path falls back to the literal "/mnt/sdcard/".
		if (sdCardExist && Environment.getExternalStorageDirectory().canWrite()) {
			sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
		}
		// filepath is appended directly after a trailing separator, so it should be relative, e.g.
		// "logs/a.txt" gives "<root>/logs/a.txt".
		String file = (sdPath==null?"/mnt/sdcard/":sdPath)+filepath;
		try {
			File desFile = new File(file);
			if (!desFile.exists()){
				File parentFile = desFile.getParentFile();
				if (!parentFile.exists()){

					parentFile.getParentFile().mkdirs();
					parentFile.mkdirs();

				}

				desFile.createNewFile();
			}

			// isAppend true adds to the end of the file, and false truncates it first. The text is
			// written in the platform default charset.
			writer = new OutputStreamWriter(new FileOutputStream(desFile, isAppend));

			writer.write(txt);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					// Closing in finally flushes the writer and releases the stream even when
					// write throws.
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
    
    
    /** 
     * 移动文件 
     * @param srcFileName 源文件完整路径 
     * @param destFileName 目的文件完整路径 
     * @return 文件移动成功返回true，否则返回false 
     */ 
    public static boolean moveFile(String srcFileName, String destFileName){
        boolean flag = false; 
        flag = FileUtils.copyFile(srcFileName,destFileName); 
        // The source is deleted only after a successful copy. The return value is then the delete
        // result, so false can also mean the copy exists but the source remained.
        if(!flag)return false; 
        else  
            return new File(srcFileName).delete(); 
    } 
    
    /** 
     * 复制单个文件 
     * @param srcFileName 源文件完整路径 
     * @param destFileName 目的文件完整路径 
     * @return 文件复制成功返回true，否则返回false 
     */ 

    public static boolean copyFile(String srcFileName,String destFileName){ 
        boolean flag = false; 
        File srcFile = new File(srcFileName); 
        if(!srcFile.exists()){ 
            // A missing source returns false without touching the destination.
            return false; 
        } 
        try { 
            File desFile = new File(destFileName);  
            // Any existing destination is removed before copying.
            if(desFile.exists())desFile.delete(); 
            InputStream in = new FileInputStream(srcFileName); 
            FileOutputStream out = new FileOutputStream(destFileName); 
            byte[] buffer = new byte[1024]; 
            int len = -1; 
            // Copies in 1024-byte chunks until read returns -1 at end of file; len limits each
            // write to the bytes actually read.
            while ((len = in.read(buffer)) != -1) { 
                out.write(buffer, 0, len); 
            } 
            out.close(); 
            in.close(); 
            // Set only after both streams close, so any exception leaves the result false.
            flag = true; 

        } catch (Exception e) { 
            e.printStackTrace();
        }  
        return flag; 
    } 

}
