/*
 * Builds a typed holder for the dialog_invite layout, whose root is a ConstraintLayout, with
 * fifteen required children: a nested ConstraintLayout, a LinearLayout, two plain Views, a
 * RoundedImageView, three ImageViews and seven TextViews. Callers either inflate, which creates
 * the tree from R.layout.dialog_invite and then binds it, or call bind directly on a tree they
 * already hold. bind checks the children one at a time and stops at the first absent id, so a
 * binding is returned only with every field set.
 */
package cn.veldevia.yuyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.veldevia.yuyue.R;

import com.makeramen.roundedimageview.RoundedImageView;

public final class DialogInviteBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its ConstraintLayout type, so callers get the
   * concrete root without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAction;

  /**
   * Bound as a plain View, so only View members are available on it without a cast.
   */
  @NonNull
  public final View empty1;

  @NonNull
  public final View empty2;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvAction1;

  @NonNull
  public final TextView tvAction2;

  @NonNull
  public final TextView tvAction3;

  @NonNull
  public final TextView tvAction4;

  @NonNull
  public final TextView tvNick;

  /**
   * Takes the root and all fifteen children in the order bind resolves them; private, so only bind
   * supplies the arguments.
   */
  private DialogInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAction, @NonNull View empty1, @NonNull View empty2,
      @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivCancel, @NonNull ImageView ivQr,
      @NonNull LinearLayout llContent, @NonNull ImageView logo, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvAction1, @NonNull TextView tvAction2,
      @NonNull TextView tvAction3, @NonNull TextView tvAction4, @NonNull TextView tvNick) {
    this.rootView = rootView;
    this.clAction = clAction;
    this.empty1 = empty1;
    this.empty2 = empty2;
    this.ivAvatar = ivAvatar;
    this.ivCancel = ivCancel;
    this.ivQr = ivQr;
    this.llContent = llContent;
    this.logo = logo;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvAction1 = tvAction1;
    this.tvAction2 = tvAction2;
    this.tvAction3 = tvAction3;
    this.tvAction4 = tvAction4;
    this.tvNick = tvNick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; a caller that needs it inside a container must add getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent still provides layout params when non-null,
    // and addView below attaches once if requested.
    View root = inflater.inflate(R.layout.dialog_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // ViewBindings searches beneath rootView, so these ids belong to descendants; the root's own
      // id is not matched.
      id = R.id.cl_action;
      ConstraintLayout clAction = ViewBindings.findChildViewById(rootView, id);
      if (clAction == null) {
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

      id = R.id.iv_avatar;
      // findChildViewById is generic, so if the view with iv_avatar is not a RoundedImageView,
      // this assignment throws ClassCastException rather than yielding null.
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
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

      id = R.id.tv_action_4;
      TextView tvAction4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAction4 == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if bind was given a root of another
      // type.
      return new DialogInviteBinding((ConstraintLayout) rootView, clAction, empty1, empty2,
          ivAvatar, ivCancel, ivQr, llContent, logo, tv1, tv2, tvAction1, tvAction2, tvAction3,
          tvAction4, tvNick);
    }
    // Example: a layout lacking only tv_action_3 passes the first twelve lookups, breaks with id
    // set to R.id.tv_action_3, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
