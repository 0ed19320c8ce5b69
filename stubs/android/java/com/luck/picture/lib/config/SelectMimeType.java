// Stand-in for com.luck.picture.lib.config.SelectMimeType (PictureSelector, not served here); not the library
// itself. Here: the media kind passed to PictureSelector.openGallery.
package com.luck.picture.lib.config;

public final class SelectMimeType {

    public static final int TYPE_IMAGE = 1;

    private SelectMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
