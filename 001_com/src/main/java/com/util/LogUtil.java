/*
 * Thin wrappers over android.util.Log under fixed tags that drop null messages, plus a check for a
 * switch file on external storage.
 */
package com.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class LogUtil {

    private static final String DEBUG_FILE_NAME = "banana.ab";
    /**
     * Built once at class load from the external storage root. ifDebugFileExist only tests whether
     * this file exists, not what it contains.
     */
    private static final String DEBUG_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+ DEBUG_FILE_NAME;
    public static final String TAG = "third";
    public static final String TAG_ERROR = "error";
    public static final boolean IS_PRINT_ERROR = true;
    public static void d(String msg) {
        if(msg!=null)   Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if(msg!=null)   Log.i(TAG, msg);
    }

    /**
     * The only method that logs under TAG_ERROR instead of TAG.
     */
    public static void error(String msg) {
        if (msg !=null&&IS_PRINT_ERROR) {
            Log.e(TAG_ERROR, "" + msg);
        }
    }

    public static void i(String msg) {
        if(msg!=null&&IS_PRINT_ERROR) Log.i(TAG, msg);
    }


    /**
     * 调试函数，检查外部存储中的开关文件
     *
     * @return true 文件存在, false 文件不存在
     */
    public static boolean ifDebugFileExist() {
        File f = new File(DEBUG_FILE_PATH);
        return f.exists();
    }

    /**
     * 默认标签输出警告信息
     *
     * @param msg 输出信息
     */
    public static void w(String msg) {
        if(msg!=null)    Log.w(TAG, msg);
    }


}
