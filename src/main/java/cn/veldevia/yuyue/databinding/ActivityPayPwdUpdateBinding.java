/*
 * Binds the pay-password update layout, exposing a submit button and three text-entry fields under
 * a LinearLayout root. The inflate overloads build the view tree and delegate to bind, which also
 * serves callers holding an existing root. bind checks the four children in declaration order and
 * constructs the binding only once all exist. Otherwise it throws NullPointerException naming the
 * missing id.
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

public final class ActivityPayPwdUpdateBinding implements ViewBinding {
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

  private ActivityPayPwdUpdateBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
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
  public static ActivityPayPwdUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached and receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayPwdUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done with addView so bind receives the inflated root rather than parent; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_pay_pwd_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayPwdUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null jumps past the constructor call with id naming that view; for
    // example, a missing ed_password_old yields a message ending in its resource name.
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

      // The root view is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException.
      return new ActivityPayPwdUpdateBinding((LinearLayout) rootView, btnSubmit, edPasswordAgain,
          edPasswordNew, edPasswordOld);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
