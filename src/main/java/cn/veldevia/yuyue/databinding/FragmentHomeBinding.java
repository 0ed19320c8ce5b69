/*
 * Turns the fragment_home layout into one object holding typed references to its root LinearLayout
 * and thirty-five children with ids, so callers reach views as fields instead of through repeated
 * id lookups. Both inflate overloads end in bind, which looks up every child in a fixed order and
 * passes them all to the private constructor in one call. If any lookup fails, construction stops
 * at that child and a NullPointerException names its resource, so a partial binding is never
 * returned. The field set, the constructor parameter list and the lookups in bind must stay in
 * step when the layout changes.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.veldevia.yuyue.R;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Instances cannot change after construction: every field is final and is set once by the
 * constructor, which only bind calls.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to LinearLayout, so a layout with a
   * different root type fails there with a ClassCastException rather than with the missing-view
   * message.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout clBrandZone;

  @NonNull
  public final ImageView ivBrandZone;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final ImageView ivNew1;

  /**
   * Declared as RoundedImageView, unlike ivNew1. bind infers the generic lookup's return type from
   * this declaration, so the iv_new_2 view in the layout must be that class or a subclass, or bind
   * throws a ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivNew2;

  @NonNull
  public final RoundedImageView ivNew3;

  @NonNull
  public final ImageView ivRecommendLeft;

  @NonNull
  public final ImageView ivRecommendRight;

  @NonNull
  public final ImageView ivSubsidy;

  @NonNull
  public final ImageView ivSupermarketLeft;

  @NonNull
  public final ImageView ivSupermarketRight;

  @NonNull
  public final RecyclerView menu;

  @NonNull
  public final LinearLayout menuIndicatorContainer;

  /**
   * Held only as View, so the layout may use any view class for recommend_left, and callers get no
   * type-specific methods.
   */
  @NonNull
  public final View recommendLeft;

  @NonNull
  public final View recommendRight;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvBrandZone;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View supermarketLeft;

  @NonNull
  public final View supermarketRight;

  /**
   * Typed as LinearLayoutCompat, which is a separate class from LinearLayout, so the layout's
   * tab_layout element must match this type.
   */
  @NonNull
  public final LinearLayoutCompat tabLayout;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvNewTitle;

  @NonNull
  public final TextView tvNewTitleSub;

  /**
   * The left and right tvRecommend and tvSupermarket fields are AppCompatTextView, while the title
   * fields are plain TextView. Because AppCompatTextView extends TextView, a plain TextView at
   * these ids would fail the cast in bind.
   */
  @NonNull
  public final AppCompatTextView tvRecommendLeft;

  @NonNull
  public final AppCompatTextView tvRecommendRight;

  @NonNull
  public final TextView tvRecommendTitle;

  @NonNull
  public final TextView tvRecommendTitleSub;

  @NonNull
  public final AppCompatTextView tvSupermarketLeft;

  @NonNull
  public final AppCompatTextView tvSupermarketRight;

  @NonNull
  public final TextView tvSupermarketTitle;

  @NonNull
  public final TextView tvSupermarketTitleSub;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order must match bind's single constructor call; swapping two parameters of the
   * same type would compile but bind the wrong views.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull ConstraintLayout clBrandZone, @NonNull ImageView ivBrandZone,
      @NonNull ImageView ivCategory, @NonNull ImageView ivNew1, @NonNull RoundedImageView ivNew2,
      @NonNull RoundedImageView ivNew3, @NonNull ImageView ivRecommendLeft,
      @NonNull ImageView ivRecommendRight, @NonNull ImageView ivSubsidy,
      @NonNull ImageView ivSupermarketLeft, @NonNull ImageView ivSupermarketRight,
      @NonNull RecyclerView menu, @NonNull LinearLayout menuIndicatorContainer,
      @NonNull View recommendLeft, @NonNull View recommendRight, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvBrandZone,
      @NonNull LinearLayout searchBar, @NonNull View statusBar, @NonNull View supermarketLeft,
      @NonNull View supermarketRight, @NonNull LinearLayoutCompat tabLayout, @NonNull TextView tv1,
      @NonNull TextView tvNewTitle, @NonNull TextView tvNewTitleSub,
      @NonNull AppCompatTextView tvRecommendLeft, @NonNull AppCompatTextView tvRecommendRight,
      @NonNull TextView tvRecommendTitle, @NonNull TextView tvRecommendTitleSub,
      @NonNull AppCompatTextView tvSupermarketLeft, @NonNull AppCompatTextView tvSupermarketRight,
      @NonNull TextView tvSupermarketTitle, @NonNull TextView tvSupermarketTitleSub) {
    this.rootView = rootView;
    this.banner = banner;
    this.clBrandZone = clBrandZone;
    this.ivBrandZone = ivBrandZone;
    this.ivCategory = ivCategory;
    this.ivNew1 = ivNew1;
    this.ivNew2 = ivNew2;
    this.ivNew3 = ivNew3;
    this.ivRecommendLeft = ivRecommendLeft;
    this.ivRecommendRight = ivRecommendRight;
    this.ivSubsidy = ivSubsidy;
    this.ivSupermarketLeft = ivSupermarketLeft;
    this.ivSupermarketRight = ivSupermarketRight;
    this.menu = menu;
    this.menuIndicatorContainer = menuIndicatorContainer;
    this.recommendLeft = recommendLeft;
    this.recommendRight = recommendRight;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rvBrandZone = rvBrandZone;
    this.searchBar = searchBar;
    this.statusBar = statusBar;
    this.supermarketLeft = supermarketLeft;
    this.supermarketRight = supermarketRight;
    this.tabLayout = tabLayout;
    this.tv1 = tv1;
    this.tvNewTitle = tvNewTitle;
    this.tvNewTitleSub = tvNewTitleSub;
    this.tvRecommendLeft = tvRecommendLeft;
    this.tvRecommendRight = tvRecommendRight;
    this.tvRecommendTitle = tvRecommendTitle;
    this.tvRecommendTitleSub = tvRecommendTitleSub;
    this.tvSupermarketLeft = tvSupermarketLeft;
    this.tvSupermarketRight = tvSupermarketRight;
    this.tvSupermarketTitle = tvSupermarketTitle;
    this.tvSupermarketTitleSub = tvSupermarketTitleSub;
  }

  /**
   * Returns the LinearLayout given to bind, narrowed from the View type that ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a parent and stays detached.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is passed, so the parent only supplies
    // layout parameters for the root. Attaching happens in the next step, which lets bind receive
    // the layout root rather than the parent that a true flag would return.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException
    // before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after attaching, so if a child is missing, the inflated root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as it is a LinearLayout containing every
   * required id.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the child it was
    // looking for, which skips the return. Success reaches the constructor call at the end, so the
    // code after the block runs only on failure.
    missingId: {
      // Lookups go in alphabetical order of field name. When several children are missing, only
      // the first in this order is named; for example, a layout lacking both banner and tab_layout
      // reports banner.
      id = R.id.banner;
      // The generic lookup's result is cast to the declared type on assignment, so a view with the
      // right id but the wrong class throws a ClassCastException here instead of being reported as
      // missing.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cl_brand_zone;
      ConstraintLayout clBrandZone = ViewBindings.findChildViewById(rootView, id);
      if (clBrandZone == null) {
        break missingId;
      }

      id = R.id.iv_brand_zone;
      ImageView ivBrandZone = ViewBindings.findChildViewById(rootView, id);
      if (ivBrandZone == null) {
        break missingId;
      }

      id = R.id.iv_category;
      ImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.iv_new_1;
      ImageView ivNew1 = ViewBindings.findChildViewById(rootView, id);
      if (ivNew1 == null) {
        break missingId;
      }

      id = R.id.iv_new_2;
      RoundedImageView ivNew2 = ViewBindings.findChildViewById(rootView, id);
      if (ivNew2 == null) {
        break missingId;
      }

      id = R.id.iv_new_3;
      RoundedImageView ivNew3 = ViewBindings.findChildViewById(rootView, id);
      if (ivNew3 == null) {
        break missingId;
      }

      id = R.id.iv_recommend_left;
      ImageView ivRecommendLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendLeft == null) {
        break missingId;
      }

      id = R.id.iv_recommend_right;
      ImageView ivRecommendRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendRight == null) {
        break missingId;
      }

      id = R.id.iv_subsidy;
      ImageView ivSubsidy = ViewBindings.findChildViewById(rootView, id);
      if (ivSubsidy == null) {
        break missingId;
      }

      id = R.id.iv_supermarket_left;
      ImageView ivSupermarketLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivSupermarketLeft == null) {
        break missingId;
      }

      id = R.id.iv_supermarket_right;
      ImageView ivSupermarketRight = ViewBindings.findChildViewById(rootView, id);
      if (ivSupermarketRight == null) {
        break missingId;
      }

      id = R.id.menu;
      RecyclerView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menu_indicator_container;
      LinearLayout menuIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.recommend_left;
      View recommendLeft = ViewBindings.findChildViewById(rootView, id);
      if (recommendLeft == null) {
        break missingId;
      }

      id = R.id.recommend_right;
      View recommendRight = ViewBindings.findChildViewById(rootView, id);
      if (recommendRight == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_brand_zone;
      RecyclerView rvBrandZone = ViewBindings.findChildViewById(rootView, id);
      if (rvBrandZone == null) {
        break missingId;
      }

      id = R.id.search_bar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.supermarket_left;
      View supermarketLeft = ViewBindings.findChildViewById(rootView, id);
      if (supermarketLeft == null) {
        break missingId;
      }

      id = R.id.supermarket_right;
      View supermarketRight = ViewBindings.findChildViewById(rootView, id);
      if (supermarketRight == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayoutCompat tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_new_title;
      TextView tvNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewTitle == null) {
        break missingId;
      }

      id = R.id.tv_new_title_sub;
      TextView tvNewTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (tvNewTitleSub == null) {
        break missingId;
      }

      id = R.id.tv_recommend_left;
      AppCompatTextView tvRecommendLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendLeft == null) {
        break missingId;
      }

      id = R.id.tv_recommend_right;
      AppCompatTextView tvRecommendRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendRight == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title_sub;
      TextView tvRecommendTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitleSub == null) {
        break missingId;
      }

      id = R.id.tv_supermarket_left;
      AppCompatTextView tvSupermarketLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSupermarketLeft == null) {
        break missingId;
      }

      id = R.id.tv_supermarket_right;
      AppCompatTextView tvSupermarketRight = ViewBindings.findChildViewById(rootView, id);
      if (tvSupermarketRight == null) {
        break missingId;
      }

      id = R.id.tv_supermarket_title;
      TextView tvSupermarketTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSupermarketTitle == null) {
        break missingId;
      }

      id = R.id.tv_supermarket_title_sub;
      TextView tvSupermarketTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSupermarketTitleSub == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root is cast to
      // LinearLayout only here, after every child has been found.
      return new FragmentHomeBinding((LinearLayout) rootView, banner, clBrandZone, ivBrandZone,
          ivCategory, ivNew1, ivNew2, ivNew3, ivRecommendLeft, ivRecommendRight, ivSubsidy,
          ivSupermarketLeft, ivSupermarketRight, menu, menuIndicatorContainer, recommendLeft,
          recommendRight, recyclerView, refreshLayout, rvBrandZone, searchBar, statusBar,
          supermarketLeft, supermarketRight, tabLayout, tv1, tvNewTitle, tvNewTitleSub,
          tvRecommendLeft, tvRecommendRight, tvRecommendTitle, tvRecommendTitleSub,
          tvSupermarketLeft, tvSupermarketRight, tvSupermarketTitle, tvSupermarketTitleSub);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // for the message, and it throws Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked exception, so neither inflate nor bind declares a throws clause,
    // and callers must catch it themselves if they expect incomplete layouts.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
