// Stand-in for com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener (PictureSelector, not served
// here); not the library itself. Here: the answer of a CompressFileEngine (resultPath null = not compressed).
package com.luck.picture.lib.interfaces;

public interface OnKeyValueResultCallbackListener {
    void onCallback(String srcPath, String resultPath);
}
