/*
 * Holds typed references to the forty views with IDs in the fragment_me layout, whose root is a
 * LinearLayout, so callers reach each view through a field instead of doing their own lookups.
 * Both inflate methods build the view tree and hand its root to bind, which resolves the IDs in a
 * fixed order and throws on the first one it cannot find. The object is immutable: every field is
 * set once by the private constructor, and only bind calls it. Five order entries each get a
 * ConstraintLayout, an ImageView and a count TextView, named by the suffixes aftermarket, comment,
 * pay, received and shipped.
 */
package cn.veldevia.yuyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.veldevia.yuyue.R;

import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * Root of the tree passed to bind; it is private so it is only reached through getRoot, which
   * keeps the ViewBinding rule of returning the top view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ConstraintLayout cl3;

  /**
   * The clOrder, ivOrder and tvCount fields line up by suffix, so each of the five entries has one
   * container, one image view and one count label. Adding a sixth entry takes a field, a
   * constructor parameter and a lookup in each of the three sets.
   */
  @NonNull
  public final ConstraintLayout clOrderAftermarket;

  @NonNull
  public final ConstraintLayout clOrderComment;

  @NonNull
  public final ConstraintLayout clOrderPay;

  @NonNull
  public final ConstraintLayout clOrderReceived;

  @NonNull
  public final ConstraintLayout clOrderShipped;

  /**
   * The four dividers and statusBar are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final FrameLayout flCity;

  @NonNull
  public final FrameLayout flFriend;

  @NonNull
  public final FrameLayout flTask;

  /**
   * Typed as RoundedImageView from the makeramen library rather than ImageView, so the layout must
   * use that class for iv_avatar or bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivOrderAftermarket;

  @NonNull
  public final ImageView ivOrderComment;

  @NonNull
  public final ImageView ivOrderPay;

  @NonNull
  public final ImageView ivOrderReceived;

  @NonNull
  public final ImageView ivOrderShipped;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final ImageView ivSetting;

  /**
   * Nothing in this class configures the list; adapter and layout setup are left to whoever holds
   * the binding.
   */
  @NonNull
  public final RecyclerView menu;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCountAftermarket;

  @NonNull
  public final TextView tvCountComment;

  @NonNull
  public final TextView tvCountPay;

  @NonNull
  public final TextView tvCountReceived;

  @NonNull
  public final TextView tvCountShipped;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvMenuTitle;

  @NonNull
  public final TextView tvNick;

  /**
   * tvOrderPay is a separate view from tvCountPay and ivOrderPay, looked up by its own ID
   * tv_order_pay, so changing one does not affect the others.
   */
  @NonNull
  public final TextView tvOrderPay;

  @NonNull
  public final TextView tvOrderTitle;

  @NonNull
  public final TextView tvTicket;

  private FragmentMeBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout cl1,
      @NonNull ConstraintLayout cl2, @NonNull ConstraintLayout cl3,
      @NonNull ConstraintLayout clOrderAftermarket, @NonNull ConstraintLayout clOrderComment,
      @NonNull ConstraintLayout clOrderPay, @NonNull ConstraintLayout clOrderReceived,
      @NonNull ConstraintLayout clOrderShipped, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull FrameLayout flAvatar,
      @NonNull FrameLayout flCity, @NonNull FrameLayout flFriend, @NonNull FrameLayout flTask,
      @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivLevel,
      @NonNull ImageView ivOrderAftermarket, @NonNull ImageView ivOrderComment,
      @NonNull ImageView ivOrderPay, @NonNull ImageView ivOrderReceived,
      @NonNull ImageView ivOrderShipped, @NonNull ImageView ivQr, @NonNull ImageView ivSetting,
      @NonNull RecyclerView menu, @NonNull View statusBar, @NonNull TextView tvAll,
      @NonNull TextView tvBalance, @NonNull TextView tvCountAftermarket,
      @NonNull TextView tvCountComment, @NonNull TextView tvCountPay,
      @NonNull TextView tvCountReceived, @NonNull TextView tvCountShipped,
      @NonNull TextView tvInviteCode, @NonNull TextView tvMenuTitle, @NonNull TextView tvNick,
      @NonNull TextView tvOrderPay, @NonNull TextView tvOrderTitle, @NonNull TextView tvTicket) {
    this.rootView = rootView;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.cl3 = cl3;
    this.clOrderAftermarket = clOrderAftermarket;
    this.clOrderComment = clOrderComment;
    this.clOrderPay = clOrderPay;
    this.clOrderReceived = clOrderReceived;
    this.clOrderShipped = clOrderShipped;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.flAvatar = flAvatar;
    this.flCity = flCity;
    this.flFriend = flFriend;
    this.flTask = flTask;
    this.ivAvatar = ivAvatar;
    this.ivLevel = ivLevel;
    this.ivOrderAftermarket = ivOrderAftermarket;
    this.ivOrderComment = ivOrderComment;
    this.ivOrderPay = ivOrderPay;
    this.ivOrderReceived = ivOrderReceived;
    this.ivOrderShipped = ivOrderShipped;
    this.ivQr = ivQr;
    this.ivSetting = ivSetting;
    this.menu = menu;
    this.statusBar = statusBar;
    this.tvAll = tvAll;
    this.tvBalance = tvBalance;
    this.tvCountAftermarket = tvCountAftermarket;
    this.tvCountComment = tvCountComment;
    this.tvCountPay = tvCountPay;
    this.tvCountReceived = tvCountReceived;
    this.tvCountShipped = tvCountShipped;
    this.tvInviteCode = tvInviteCode;
    this.tvMenuTitle = tvMenuTitle;
    this.tvNick = tvNick;
    this.tvOrderPay = tvOrderPay;
    this.tvOrderTitle = tvOrderTitle;
    this.tvTicket = tvTicket;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get LinearLayout methods
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes from the XML
   * are not applied; use the three-argument form with a parent when they matter.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the inflated view, but bind needs the layout's own root. Passing parent still gives the
    // root layout params that match the parent's type.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns a complete binding or throws; the view stays attached to parent even if bind throws.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, such as by a fragment or adapter, as long as its
   * root is a LinearLayout and all forty IDs sit below it.
   */
  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is the single failure exit: each step stores its ID in id before the
    // lookup, so a break leaves id naming the absent view. For example, if cl1, cl2 and cl3 are
    // found but cl_order_aftermarket is not, the break at that check carries
    // R.id.cl_order_aftermarket to the throw below.
    missingId: {
      // The lookup order only decides which ID is reported when several are absent; the earliest
      // in this sequence wins.
      id = R.id.cl1;
      // findChildViewById searches below rootView and returns a generic type, so the assignment
      // casts implicitly. A view found with this ID but of another class throws ClassCastException
      // instead of being reported as missing.
      ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        // Leaving here skips every later lookup, so none of the remaining views is searched.
        break missingId;
      }

      id = R.id.cl2;
      ConstraintLayout cl2 = ViewBindings.findChildViewById(rootView, id);
      if (cl2 == null) {
        break missingId;
      }

      id = R.id.cl3;
      ConstraintLayout cl3 = ViewBindings.findChildViewById(rootView, id);
      if (cl3 == null) {
        break missingId;
      }

      id = R.id.cl_order_aftermarket;
      ConstraintLayout clOrderAftermarket = ViewBindings.findChildViewById(rootView, id);
      if (clOrderAftermarket == null) {
        break missingId;
      }

      id = R.id.cl_order_comment;
      ConstraintLayout clOrderComment = ViewBindings.findChildViewById(rootView, id);
      if (clOrderComment == null) {
        break missingId;
      }

      id = R.id.cl_order_pay;
      ConstraintLayout clOrderPay = ViewBindings.findChildViewById(rootView, id);
      if (clOrderPay == null) {
        break missingId;
      }

      id = R.id.cl_order_received;
      ConstraintLayout clOrderReceived = ViewBindings.findChildViewById(rootView, id);
      if (clOrderReceived == null) {
        break missingId;
      }

      id = R.id.cl_order_shipped;
      ConstraintLayout clOrderShipped = ViewBindings.findChildViewById(rootView, id);
      if (clOrderShipped == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.fl_avatar;
      FrameLayout flAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.fl_city;
      FrameLayout flCity = ViewBindings.findChildViewById(rootView, id);
      if (flCity == null) {
        break missingId;
      }

      id = R.id.fl_friend;
      FrameLayout flFriend = ViewBindings.findChildViewById(rootView, id);
      if (flFriend == null) {
        break missingId;
      }

      id = R.id.fl_task;
      FrameLayout flTask = ViewBindings.findChildViewById(rootView, id);
      if (flTask == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_order_aftermarket;
      ImageView ivOrderAftermarket = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderAftermarket == null) {
        break missingId;
      }

      id = R.id.iv_order_comment;
      ImageView ivOrderComment = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderComment == null) {
        break missingId;
      }

      id = R.id.iv_order_pay;
      ImageView ivOrderPay = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderPay == null) {
        break missingId;
      }

      id = R.id.iv_order_received;
      ImageView ivOrderReceived = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderReceived == null) {
        break missingId;
      }

      id = R.id.iv_order_shipped;
      ImageView ivOrderShipped = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderShipped == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.menu;
      RecyclerView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_count_aftermarket;
      TextView tvCountAftermarket = ViewBindings.findChildViewById(rootView, id);
      if (tvCountAftermarket == null) {
        break missingId;
      }

      id = R.id.tv_count_comment;
      TextView tvCountComment = ViewBindings.findChildViewById(rootView, id);
      if (tvCountComment == null) {
        break missingId;
      }

      id = R.id.tv_count_pay;
      TextView tvCountPay = ViewBindings.findChildViewById(rootView, id);
      if (tvCountPay == null) {
        break missingId;
      }

      id = R.id.tv_count_received;
      TextView tvCountReceived = ViewBindings.findChildViewById(rootView, id);
      if (tvCountReceived == null) {
        break missingId;
      }

      id = R.id.tv_count_shipped;
      TextView tvCountShipped = ViewBindings.findChildViewById(rootView, id);
      if (tvCountShipped == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      TextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_menu_title;
      TextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_order_pay;
      TextView tvOrderPay = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPay == null) {
        break missingId;
      }

      id = R.id.tv_order_title;
      TextView tvOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTitle == null) {
        break missingId;
      }

      // Last of the forty checks; getting past it means every field set below has a non-null view.
      id = R.id.tv_ticket;
      TextView tvTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvTicket == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a tree whose root is not a LinearLayout passes
      // all forty checks and then throws ClassCastException here.
      return new FragmentMeBinding((LinearLayout) rootView, cl1, cl2, cl3, clOrderAftermarket,
          clOrderComment, clOrderPay, clOrderReceived, clOrderShipped, divider1, divider2, divider3,
          divider4, flAvatar, flCity, flFriend, flTask, ivAvatar, ivLevel, ivOrderAftermarket,
          ivOrderComment, ivOrderPay, ivOrderReceived, ivOrderShipped, ivQr, ivSetting, menu,
          statusBar, tvAll, tvBalance, tvCountAftermarket, tvCountComment, tvCountPay,
          tvCountReceived, tvCountShipped, tvInviteCode, tvMenuTitle, tvNick, tvOrderPay,
          tvOrderTitle, tvTicket);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout edit that drops or renames any of these IDs therefore fails at bind time with the
    // ID's name, not later when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
