/*
 * Binds the poster root layout: a FrameLayout that doubles as the page container and holds a
 * content container, a status bar view and a toolbar underline view. The inflate overloads build
 * the tree and call bind, which callers can also use on an existing root. bind finds the three
 * children by id and takes the page container straight from the root. If a child is missing it
 * throws NullPointerException with that id's resource name.
 */
package cn.veldevia.yuyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.veldevia.yuyue.R;

public final class ActivityPosterRootBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout baseContentContainer;

  @NonNull
  public final FrameLayout pageContainer;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View toolbarUnderline;

  private ActivityPosterRootBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout baseContentContainer, @NonNull FrameLayout pageContainer,
      @NonNull View statusBar, @NonNull View toolbarUnderline) {
    this.rootView = rootView;
    this.baseContentContainer = baseContentContainer;
    this.pageContainer = pageContainer;
    this.statusBar = statusBar;
    this.toolbarUnderline = toolbarUnderline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPosterRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPosterRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps root as the layout's own FrameLayout; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_poster_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPosterRootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only three ids are looked up here; the fourth field comes from the root without a lookup.
      id = R.id.base_content_container;
      FrameLayout baseContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseContentContainer == null) {
        break missingId;
      }

      // pageContainer is the root view itself, so it never triggers the missing-id path and is the
      // same object as rootView.
      FrameLayout pageContainer = (FrameLayout) rootView;

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.toolbar_underline;
      View toolbarUnderline = ViewBindings.findChildViewById(rootView, id);
      if (toolbarUnderline == null) {
        break missingId;
      }

      // The root is cast to FrameLayout twice, once for pageContainer and once here, and either
      // cast throws ClassCastException for another root type.
      return new ActivityPosterRootBinding((FrameLayout) rootView, baseContentContainer,
          pageContainer, statusBar, toolbarUnderline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
