/*
 * Builds a typed holder for the dialog_share layout: a ConstraintLayout root and twelve required
 * children, namely two nested ConstraintLayouts, three plain Views, a RoundedImageView, an
 * ImageView and five TextViews. inflate produces the tree and passes it to bind. bind resolves the
 * children by id in a fixed sequence and constructs the binding only after all are found;
 * otherwise it throws a NullPointerException naming the first id it could not find.
 */
package cn.veldevia.yuyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.veldevia.yuyue.R;

import com.makeramen.roundedimageview.RoundedImageView;

public final class DialogShareBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it, typed as ConstraintLayout to match the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAction;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Plain View: bind accepts any View subclass carrying the divider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View empty1;

  @NonNull
  public final View empty2;

  /**
   * Declared as RoundedImageView; if the layout's iv_cover view is another class, the generic
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivCover;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvAction1;

  @NonNull
  public final TextView tvAction2;

  @NonNull
  public final TextView tvAction3;

  @NonNull
  public final TextView tvCancel;

  private DialogShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAction, @NonNull ConstraintLayout clContent,
      @NonNull View divider, @NonNull View empty1, @NonNull View empty2,
      @NonNull RoundedImageView ivCover, @NonNull ImageView ivQr, @NonNull TextView tv1,
      @NonNull TextView tvAction1, @NonNull TextView tvAction2, @NonNull TextView tvAction3,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.clAction = clAction;
    this.clContent = clContent;
    this.divider = divider;
    this.empty1 = empty1;
    this.empty2 = empty2;
    this.ivCover = ivCover;
    this.ivQr = ivQr;
    this.tv1 = tv1;
    this.tvAction1 = tvAction1;
    this.tvAction2 = tvAction2;
    this.tvAction3 = tvAction3;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps attachment a separate step; with
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every lookup writes id before searching, so on any break id identifies the failed view; the
    // block always ends in return or break.
    missingId: {
      // Ids such as cl_action, empty1 and iv_qr also appear in DialogInviteBinding; each lookup
      // searches only under this rootView, so the same id in another layout does not interfere.
      id = R.id.cl_action;
      ConstraintLayout clAction = ViewBindings.findChildViewById(rootView, id);
      if (clAction == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty1;
      View empty1 = ViewBindings.findChildViewById(rootView, id);
      if (empty1 == null) {
        break missingId;
      }

      id = R.id.empty2;
      View empty2 = ViewBindings.findChildViewById(rootView, id);
      if (empty2 == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundedImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_action_1;
      TextView tvAction1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAction1 == null) {
        break missingId;
      }

      id = R.id.tv_action_2;
      TextView tvAction2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAction2 == null) {
        break missingId;
      }

      id = R.id.tv_action_3;
      TextView tvAction3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAction3 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, which matches the lookup order above.
      return new DialogShareBinding((ConstraintLayout) rootView, clAction, clContent, divider,
          empty1, empty2, ivCover, ivQr, tv1, tvAction1, tvAction2, tvAction3, tvCancel);
    }
    // Example: with divider absent, cl_action and cl_content are found, id becomes R.id.divider,
    // the break fires, and the message gives divider's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
