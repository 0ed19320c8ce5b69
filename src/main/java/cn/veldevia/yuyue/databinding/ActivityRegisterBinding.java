/*
 * Binds the registration layout and gives typed access to its eleven child views: a submit button,
 * six text-entry fields, an image view, an agreement text view and a send text view, all under a
 * LinearLayout. Either inflate overload builds the tree and hands it to bind, which may also be
 * called on an existing root. bind looks up each child in a fixed order and constructs the binding
 * only when all eleven are found. Otherwise it throws NullPointerException naming the first
 * missing id, so a returned binding never holds a null view.
 */
package cn.veldevia.yuyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.veldevia.yuyue.R;

/**
 * Every field is final and set once in the private constructor, so the set of views cannot change
 * after bind returns.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextView cbAgreement;

  @NonNull
  public final EditText edCode;

  @NonNull
  public final EditText edInviteCode;

  @NonNull
  public final EditText edInvitePhone;

  @NonNull
  public final EditText edPayPwd;

  @NonNull
  public final EditText edPhone;

  @NonNull
  public final EditText edPwd;

  @NonNull
  public final EditText edPwdAgain;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final TextView tvSend;

  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull TextView cbAgreement, @NonNull EditText edCode, @NonNull EditText edInviteCode,
      @NonNull EditText edInvitePhone, @NonNull EditText edPayPwd, @NonNull EditText edPhone,
      @NonNull EditText edPwd, @NonNull EditText edPwdAgain, @NonNull ImageView ivCheckBox,
      @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cbAgreement = cbAgreement;
    this.edCode = edCode;
    this.edInviteCode = edInviteCode;
    this.edInvitePhone = edInvitePhone;
    this.edPayPwd = edPayPwd;
    this.edPhone = edPhone;
    this.edPwd = edPwd;
    this.edPwdAgain = edPwdAgain;
    this.ivCheckBox = ivCheckBox;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the root is returned detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachment is left to addView; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order btn_submit, cb_agreement, ed_code, ed_invite_code, ed_invite_phone,
    // ed_pay_pwd, ed_phone, ed_pwd, ed_pwd_again, iv_check_box, tv_send, and the first null one
    // ends the block. For example, if ed_phone and tv_send are both absent, only ed_phone is
    // reported, as in cn.veldevia.yuyue:id/ed_phone.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      // cbAgreement is typed as TextView, so the view with id cb_agreement must be a TextView or a
      // subclass of it.
      TextView cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.ed_code;
      EditText edCode = ViewBindings.findChildViewById(rootView, id);
      if (edCode == null) {
        break missingId;
      }

      id = R.id.ed_invite_code;
      EditText edInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (edInviteCode == null) {
        break missingId;
      }

      id = R.id.ed_invite_phone;
      EditText edInvitePhone = ViewBindings.findChildViewById(rootView, id);
      if (edInvitePhone == null) {
        break missingId;
      }

      id = R.id.ed_pay_pwd;
      EditText edPayPwd = ViewBindings.findChildViewById(rootView, id);
      if (edPayPwd == null) {
        break missingId;
      }

      id = R.id.ed_phone;
      EditText edPhone = ViewBindings.findChildViewById(rootView, id);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.ed_pwd;
      EditText edPwd = ViewBindings.findChildViewById(rootView, id);
      if (edPwd == null) {
        break missingId;
      }

      id = R.id.ed_pwd_again;
      EditText edPwdAgain = ViewBindings.findChildViewById(rootView, id);
      if (edPwdAgain == null) {
        break missingId;
      }

      id = R.id.iv_check_box;
      // ivCheckBox is typed as ImageView, so the view with id iv_check_box must be an ImageView or
      // a subclass of it.
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // Constructor arguments follow the same order as the lookups; the root must be a
      // LinearLayout or the cast throws ClassCastException.
      return new ActivityRegisterBinding((LinearLayout) rootView, btnSubmit, cbAgreement, edCode,
          edInviteCode, edInvitePhone, edPayPwd, edPhone, edPwd, edPwdAgain, ivCheckBox, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
