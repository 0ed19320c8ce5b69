// Stand-in for com.luck.picture.lib.basic.PictureSelectionModel (PictureSelector, not served here); not the
// library itself. Here: forResult adds a headless PictureSelectorResultFragment to the caller's FragmentManager;
// it starts the system image picker (ACTION_GET_CONTENT, image/*), runs the compress engine (if set) on the
// picked Uri and then answers the listener with one LocalMedia, or onCancel when nothing was picked.
// Only single selection of images is done; the image engine is kept but not needed (no gallery grid here).
package com.luck.picture.lib.basic;

import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public final class PictureSelectionModel {

    private final PictureSelector selector;
    private final int selectMimeType;
    private int selectionMode;
    private ImageEngine imageEngine;
    private CompressFileEngine compressEngine;

    PictureSelectionModel(PictureSelector selector, int selectMimeType) {
        this.selector = selector;
        this.selectMimeType = selectMimeType;
    }

    public PictureSelectionModel setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel setCompressEngine(CompressFileEngine engine) {
        this.compressEngine = engine;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        FragmentManager manager = selector.fragment != null
                ? selector.fragment.getChildFragmentManager()
                : selector.activity.getSupportFragmentManager();
        PictureSelectorResultFragment request = new PictureSelectorResultFragment();
        request.setRequest(compressEngine, listener);
        manager.beginTransaction()
                .add(request, PictureSelectorResultFragment.TAG)
                .commitNowAllowingStateLoss();
    }
}
