/*
 * Binds the pay-password setting layout, with the same set of views as the login-password setting
 * screen: a submit button, three text-entry fields and two text views under a LinearLayout. Both
 * inflate overloads pass the new tree to bind, which callers may also invoke on a root they
 * already have. bind fetches each child by id in order and returns a fully populated binding.
 * Otherwise it throws NullPointerException naming the first id it could not find.
 */
package cn.veldevia.yuyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.veldevia.yuyue.R;

public final class ActivityPayPwdSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edCode;

  @NonNull
  public final EditText edPassword;

  @NonNull
  public final EditText edPassword1;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSend;

  /**
   * The constructor is private, so every instance goes through bind's checks and no field can be
   * null.
   */
  private ActivityPayPwdSetBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText edCode, @NonNull EditText edPassword, @NonNull EditText edPassword1,
      @NonNull TextView tvPhone, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edCode = edCode;
    this.edPassword = edPassword;
    this.edPassword1 = edPassword1;
    this.tvPhone = tvPhone;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayPwdSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayPwdSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so its return value is the layout root; addView then attaches
    // it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pay_pwd_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayPwdSetBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id at the failed lookup, so if tv_send is absent the message ends with
    // tv_send's resource name, such as cn.veldevia.yuyue:id/tv_send.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ed_code;
      EditText edCode = ViewBindings.findChildViewById(rootView, id);
      if (edCode == null) {
        break missingId;
      }

      id = R.id.ed_password;
      EditText edPassword = ViewBindings.findChildViewById(rootView, id);
      if (edPassword == null) {
        break missingId;
      }

      id = R.id.ed_password_;
      // This field is bound to the id ed_password_, which differs from the field name.
      EditText edPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (edPassword1 == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root view is of any other type.
      return new ActivityPayPwdSetBinding((LinearLayout) rootView, btnSubmit, edCode, edPassword,
          edPassword1, tvPhone, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
