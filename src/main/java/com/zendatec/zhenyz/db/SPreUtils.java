/*
 * Stores and reads single values in one private SharedPreferences file. setParam keeps Integer and
 * Boolean as their own types and writes anything else as text. getParam picks the typed getter
 * from the class of the default value, so a read must pass a default of the same type used when
 * writing.
 */
package com.zendatec.zhenyz.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取, 值的类型由默认值/传入值决定
 */
public class SPreUtils {

    private static final String FILE_NAME = "zyz_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Any other type, null included, goes through String.valueOf: null becomes the text
            // "null", and a Long becomes its decimal digits.
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk asynchronously, but the in-memory value is visible to the next
        // getParam at once.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // A default of any other class, such as a Long, makes this cast throw ClassCastException.
        return sp.getString(key, (String) defaultObject);
    }

    public static void clearUserData(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
