// Stand-in for com.melsalio.dflivenesslibrary.DFProductResult (a liveness camera SDK, vendor AAR, not available
// here); not the library itself. Here: the result of the stand-in LivenessActivity: result bytes and a key frame.
package com.melsalio.dflivenesslibrary;

import android.graphics.Bitmap;

public class DFProductResult {

    private final byte[] livenessEncryptData;
    private final Bitmap keyImage;

    public DFProductResult(byte[] livenessEncryptData, Bitmap keyImage) {
        this.livenessEncryptData = livenessEncryptData;
        this.keyImage = keyImage;
    }

    public byte[] getLivenessEncryptData() {
        return livenessEncryptData;
    }

    public Bitmap getKeyImage() {
        return keyImage;
    }
}
