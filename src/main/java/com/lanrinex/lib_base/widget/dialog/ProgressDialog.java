package com.lanrinex.lib_base.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.lanrinex.lib_base.R;

/**
 * Loading dialog: a spinner on a dark rounded box, no title, transparent window.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(@NonNull Context context) {
        super(context, R.style.DYPromptDialog);
        setContentView(R.layout.dy_base_dialog_progress);
    }
}
