package com.lanrinex.lib_base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Renders views into bitmaps and writes bitmaps to the app's picture folder.
 */
public class BitmapUtils {

    /** Draws the view into a new bitmap of its size; a view not laid out yet is measured at screen width first. */
    public static Bitmap view2Bitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int width = DimensionUtils.getScreenWidth(view.getContext());
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as JPEG named fileName into the app's external Pictures folder (or
     * files/Pictures when there is no external storage). Returns the file's absolute path, or
     * null when it could not be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null)
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs())
            return null;
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out))
                return null;
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
