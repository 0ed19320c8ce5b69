/*
 * Binds the password-update layout and gives typed access to its submit button and three
 * text-entry fields. Each inflate overload builds the view tree and then calls bind, which can
 * also be used directly on an existing root. bind resolves the four children in declaration order
 * and builds the instance only after all are found. Otherwise it throws NullPointerException
 * naming the first missing id.
 */
package cn.veldevia.yuyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.veldevia.yuyue.R;

public final class ActivityPasswordUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edPasswordAgain;

  @NonNull
  public final EditText edPasswordNew;

  @NonNull
  public final EditText edPasswordOld;

  private ActivityPasswordUpdateBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText edPasswordAgain, @NonNull EditText edPasswordNew,
      @NonNull EditText edPasswordOld) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edPasswordAgain = edPasswordAgain;
    this.edPasswordNew = edPasswordNew;
    this.edPasswordOld = edPasswordOld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent, so bind receives the layout's own
    // root; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_password_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordUpdateBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it names the view that was not
    // found, such as the resource name of ed_password_new if that field is missing.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ed_password_again;
      EditText edPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (edPasswordAgain == null) {
        break missingId;
      }

      id = R.id.ed_password_new;
      EditText edPasswordNew = ViewBindings.findChildViewById(rootView, id);
      if (edPasswordNew == null) {
        break missingId;
      }

      id = R.id.ed_password_old;
      EditText edPasswordOld = ViewBindings.findChildViewById(rootView, id);
      if (edPasswordOld == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or ClassCastException is thrown.
      return new ActivityPasswordUpdateBinding((LinearLayout) rootView, btnSubmit,
          edPasswordAgain, edPasswordNew, edPasswordOld);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
