// Part of the stand-in for PictureSelector (not served here); not the library itself.
// A headless fragment: once added it starts the system image picker with startActivityForResult, and in
// onActivityResult removes itself and answers the listener (after the compress engine, if one was set).
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class PictureSelectorResultFragment extends Fragment {

    static final String TAG = "PictureSelectorResultFragment";
    public static final int REQUEST_CODE_PICK_IMAGE = 0x5053;

    private CompressFileEngine compressEngine;
    private OnResultCallbackListener<LocalMedia> listener;

    void setRequest(CompressFileEngine compressEngine, OnResultCallbackListener<LocalMedia> listener) {
        this.compressEngine = compressEngine;
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            // Re-created after the process or activity went away: the caller's listener is gone.
            removeSelf();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            OnResultCallbackListener<LocalMedia> l = listener;
            listener = null;
            removeSelf();
            l.onCancel();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PICK_IMAGE || listener == null) {
            return;
        }
        OnResultCallbackListener<LocalMedia> l = listener;
        listener = null;
        Context context = requireContext();
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        removeSelf();
        if (uri == null) {
            l.onCancel();
            return;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        String scheme = uri.getScheme();
        media.setRealPath(scheme == null || "file".equals(scheme) ? uri.getPath() : uri.toString());
        if (compressEngine == null) {
            deliver(l, media);
            return;
        }
        ArrayList<Uri> source = new ArrayList<>();
        source.add(uri);
        AtomicBoolean answered = new AtomicBoolean(false);
        compressEngine.onStartCompress(context, source, (srcPath, resultPath) -> {
            if (!answered.compareAndSet(false, true)) {
                return;
            }
            if (resultPath != null) {
                media.setCompressed(true);
                media.setCompressPath(resultPath);
            }
            deliver(l, media);
        });
    }

    private void deliver(OnResultCallbackListener<LocalMedia> l, LocalMedia media) {
        Runnable answer = () -> {
            ArrayList<LocalMedia> result = new ArrayList<>();
            result.add(media);
            l.onResult(result);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            answer.run();
        } else {
            new Handler(Looper.getMainLooper()).post(answer);
        }
    }

    private void removeSelf() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
