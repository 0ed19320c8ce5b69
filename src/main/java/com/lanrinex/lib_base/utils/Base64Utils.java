package com.lanrinex.lib_base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Base64 text of bytes and bitmaps (no line breaks), and bitmaps from Base64 text.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** The bitmap as JPEG (quality 90) in Base64. */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return encode(out.toByteArray());
    }

    /** Decodes Base64 image data, with or without a "data:image/...;base64," prefix; null if it is no image. */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null)
            return null;
        String data = base64;
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma >= 0)
            data = data.substring(comma + 1);
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
