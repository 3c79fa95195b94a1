/*
 * Builds the paths for a downloaded client package. They sit under the external storage directory
 * in data/torvatix/apks and are keyed by a name the caller passes in. prepareFiles fills the three
 * shared static fields, creates the folder and creates an empty name.torvatix marker. getApkFile
 * resets only the folder and package fields and returns the package only if it already exists.
 * When external storage is not mounted, prepareFiles leaves the fields untouched and getApkFile
 * returns null.
 */
package com.torvatix.android.centrer.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 客户端安装包文件工具类
 * 
 */
public final class ApkFiles
{

    //下载文件夹
    public static File apkDir = null;

    //客户端文件
    public static File apkFile = null;

    //下载标记文件
    public static File markerFile = null;

    /**
     * 文件初始化
     */
    public static void prepareFiles(String name) {
        String ext =  Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(ext)) {
            // Each call reassigns the static fields, so they describe the last name given; only
            // prepareFiles sets markerFile.
            apkDir = new File(Environment.getExternalStorageDirectory() + "/data/torvatix/apks");
            markerFile = new File(apkDir + "/" + name + ".torvatix");
            apkFile = new File(apkDir + "/" + name + ".apk");            
            if (!apkDir.exists())
            {
                apkDir.mkdirs();
            }
            // The empty name.torvatix marker sits beside name.apk. A failure to create it is only
            // printed, and the method still returns normally.
            if (!markerFile.exists())
            {
                try
                {
                    markerFile.createNewFile();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    public static File getApkFile(String name) {
        String ext =  Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(ext)) {
            apkDir = new File(Environment.getExternalStorageDirectory() + "/data/torvatix/apks");
            apkFile = new File(apkDir + "/" + name + ".apk");
            if (!apkDir.exists())
            {
                apkDir.mkdirs();
            }
            // An absent name.apk gives null, not a new empty file, even though the folder has just
            // been created.
            if (apkFile.exists()) {
                return apkFile;
            }
        }
        return null;
    }
}
