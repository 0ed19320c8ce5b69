// Part of the stand-in for RxPermissions (not served here); not the library itself.
// A headless fragment: once added it asks the system for the permissions with requestPermissions, and in
// onRequestPermissionsResult removes itself and emits true when every one was granted, else false.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {

    static final String TAG = "RxPermissionsFragment";
    private static final int REQUEST_CODE = 42;

    private String[] permissions;
    private ObservableEmitter<Boolean> emitter;

    void setRequest(String[] permissions, ObservableEmitter<Boolean> emitter) {
        this.permissions = permissions;
        this.emitter = emitter;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (emitter == null) {
            // Re-created after the process or activity went away: the subscriber is gone.
            removeSelf();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || emitter == null) {
            return;
        }
        ObservableEmitter<Boolean> e = emitter;
        emitter = null;
        removeSelf();
        // No results: the request was interrupted, which counts as not granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        e.onNext(granted);
        e.onComplete();
    }

    private void removeSelf() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
