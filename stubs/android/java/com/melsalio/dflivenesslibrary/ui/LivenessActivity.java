// Stand-in for com.melsalio.dflivenesslibrary.ui.LivenessActivity (a liveness camera SDK, vendor AAR; no such
// device or SDK here); not the library itself. Here, with no camera: on start it builds a plain grey frame
// Bitmap and stand-in result bytes, hands a DFProductResult to the Application (when it implements
// DFTransferResultInterface) and finishes with RESULT_OK. A test may make the next start fail with
// LivenessActivity.setNextResultFails(true): then it finishes with RESULT_CANCELED and hands nothing over.
package com.melsalio.dflivenesslibrary.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.melsalio.dflivenesslibrary.DFProductResult;
import com.melsalio.dflivenesslibrary.DFTransferResultInterface;

import java.nio.charset.StandardCharsets;

public class LivenessActivity extends Activity {

    private static volatile boolean sNextResultFails;

    /** For tests: whether the next liveness run fails (default false). */
    public static void setNextResultFails(boolean fails) {
        sNextResultFails = fails;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sNextResultFails) {
            sNextResultFails = false;
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Bitmap frame = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        byte[] data = ("DFLIVENESS-STANDIN:" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8);
        if (getApplication() instanceof DFTransferResultInterface) {
            ((DFTransferResultInterface) getApplication()).setResult(new DFProductResult(data, frame));
        }
        setResult(RESULT_OK);
        finish();
    }
}
