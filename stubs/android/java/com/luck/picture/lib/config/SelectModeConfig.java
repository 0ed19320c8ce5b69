// Stand-in for com.luck.picture.lib.config.SelectModeConfig (PictureSelector, not served here); not the library
// itself. Here: the selection mode passed to PictureSelectionModel.setSelectionMode.
package com.luck.picture.lib.config;

public final class SelectModeConfig {

    public static final int SINGLE = 1;

    private SelectModeConfig() {
    }
}
