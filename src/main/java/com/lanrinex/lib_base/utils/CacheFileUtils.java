package com.lanrinex.lib_base.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache folders (internal and external cache dir).
 */
public class CacheFileUtils {

    /** Total size of both cache folders as text: "0MB" when empty, else e.g. "12.50KB" or "3.20MB". */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /** Deletes the contents of both cache folders (the folders themselves stay). */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null)
            return;
        File[] children = dir.listFiles();
        if (children == null)
            return;
        for (File child : children) {
            if (child.isDirectory())
                deleteContents(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists())
            return 0;
        if (!file.isDirectory())
            return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                size += getFolderSize(child);
        return size;
    }

    private static String getFormatSize(long size) {
        if (size <= 0)
            return "0MB";
        double kb = size / 1024.0;
        if (kb < 1024)
            return format(kb) + "KB";
        double mb = kb / 1024.0;
        if (mb < 1024)
            return format(mb) + "MB";
        return format(mb / 1024.0) + "GB";
    }

    private static String format(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
