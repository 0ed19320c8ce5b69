// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (not served here); not the library itself.
// Here: request(..) emits once, on subscription: true at once when every permission is already granted
// (ContextCompat.checkSelfPermission); otherwise it adds a headless RxPermissionsFragment that asks the system
// (requestPermissions) and emits true when the user grants them all, false when not.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

public class RxPermissions {

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            Context context = activity != null ? activity : fragment.requireContext();
            boolean held = true;
            for (String permission : permissions) {
                held &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (held) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            FragmentManager manager = activity != null
                    ? activity.getSupportFragmentManager()
                    : fragment.getChildFragmentManager();
            RxPermissionsFragment request = new RxPermissionsFragment();
            request.setRequest(permissions, emitter);
            manager.beginTransaction().add(request, RxPermissionsFragment.TAG).commitNowAllowingStateLoss();
        });
    }
}
