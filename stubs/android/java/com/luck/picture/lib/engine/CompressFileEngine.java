// Stand-in for com.luck.picture.lib.engine.CompressFileEngine (PictureSelector, not served here); not the library
// itself. Here: called with the picked image's Uri; the app answers call.onCallback(srcPath, compressedPath or null).
package com.luck.picture.lib.engine;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.util.ArrayList;

public interface CompressFileEngine {
    void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call);
}
