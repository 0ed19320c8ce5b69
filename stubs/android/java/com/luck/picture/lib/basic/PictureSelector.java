// Stand-in for com.luck.picture.lib.basic.PictureSelector (PictureSelector, not served here); not the library
// itself. Here: the entry point of the builder chain; the picking itself is done by the system's own image
// picker (see PictureSelectionModel.forResult).
package com.luck.picture.lib.basic;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class PictureSelector {

    final FragmentActivity activity;
    final Fragment fragment;

    private PictureSelector(FragmentActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(FragmentActivity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int selectMimeType) {
        return new PictureSelectionModel(this, selectMimeType);
    }
}
