// Stand-in for com.luck.picture.lib.interfaces.OnResultCallbackListener (PictureSelector, not served here); not
// the library itself. Here: gets the picked media, or onCancel when nothing was picked.
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
