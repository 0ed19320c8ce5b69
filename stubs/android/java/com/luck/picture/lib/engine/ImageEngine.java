// Stand-in for com.luck.picture.lib.engine.ImageEngine (PictureSelector, not served here); not the library
// itself. Here: the image loader an app hands to the selector (the stand-in has no gallery grid to draw).
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
