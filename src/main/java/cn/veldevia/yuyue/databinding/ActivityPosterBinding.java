/*
 * Binds the poster layout, whose only exposed view is the root FrameLayout itself, available both
 * through getRoot and as flContainer. bind does no child lookups, so once the null check passes it
 * fails only if the root is not a FrameLayout.
 */
package cn.veldevia.yuyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.veldevia.yuyue.R;

public final class ActivityPosterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  private ActivityPosterBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPosterBinding bind(@NonNull View rootView) {
    // An explicit null check replaces the missing-id path, since no child is looked up that could
    // be reported as missing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // flContainer is the root view itself rather than a child, so both constructor arguments are
    // the same object.
    FrameLayout flContainer = (FrameLayout) rootView;

    return new ActivityPosterBinding((FrameLayout) rootView, flContainer);
  }
}
