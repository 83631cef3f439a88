/*
 * Decides whether the Baidu SDK runs in landscape by reading the application meta-data key
 * baidu_is_horizontal, with "true" passed as the fallback.
 */
package com.brimeza.baidu;

import android.content.Context;

import com.util.Tool;

public class BaiduUtil {

    private static final String IS_HORIZONTAL_SCREEN = "baidu_is_horizontal";

    public static boolean getIsHorizontal(Context context) {
        boolean result = true;

        if (context != null) {
            String str = Tool.getMetaDataFromApplication(context, IS_HORIZONTAL_SCREEN,
                    "true");
            // Boolean.valueOf gives true only for "true" in any letter case; other text such as
            // "1" gives false, while a null context skips the lookup and yields true.
            result = Boolean.valueOf(str);
        }

        return result;
    }
}
