/*
 * Builds a typed holder for the fragment_boutique layout: a LinearLayout root and eleven required
 * children drawn from platform, AndroidX and library widgets, including a Banner, a
 * SmartRefreshLayout and two RecyclerViews. Both inflate overloads create the tree from
 * R.layout.fragment_boutique and pass it to bind. bind finds each child by id, stops at the first
 * absent one and throws with its resource name, and otherwise hands every reference to the private
 * constructor.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.veldevia.yuyue.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public final class FragmentBoutiqueBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; its LinearLayout type fixes the cast at the end of bind.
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

  /**
   * Two RecyclerViews are bound separately, recyclerView under recycler_view and rvBrandZone under
   * rv_brand_zone; they are distinct views despite the shared type.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvBrandZone;

  @NonNull
  public final LinearLayout searchBar;

  /**
   * Bound as a plain View, so any View subclass with the status_bar id satisfies the lookup.
   */
  @NonNull
  public final View statusBar;

  /**
   * Typed LinearLayoutCompat; a view of a different class under tab_layout makes the assignment in
   * bind throw ClassCastException instead of reaching the missing-id path.
   */
  @NonNull
  public final LinearLayoutCompat tabLayout;

  @NonNull
  public final TextView tv1;

  private FragmentBoutiqueBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull ConstraintLayout clBrandZone, @NonNull ImageView ivBrandZone,
      @NonNull ImageView ivCategory, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvBrandZone,
      @NonNull LinearLayout searchBar, @NonNull View statusBar,
      @NonNull LinearLayoutCompat tabLayout, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.banner = banner;
    this.clBrandZone = clBrandZone;
    this.ivBrandZone = ivBrandZone;
    this.ivCategory = ivCategory;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rvBrandZone = rvBrandZone;
    this.searchBar = searchBar;
    this.statusBar = statusBar;
    this.tabLayout = tabLayout;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoutiqueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoutiqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only provides layout params, and addView
    // attaches once when attachToParent is true. A true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_boutique, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoutiqueBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order, banner through tv1; when several children are absent, only the
    // earliest in this sequence is reported.
    missingId: {
      id = R.id.banner;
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

      // All eleven lookups succeeded by this point; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new FragmentBoutiqueBinding((LinearLayout) rootView, banner, clBrandZone, ivBrandZone,
          ivCategory, recyclerView, refreshLayout, rvBrandZone, searchBar, statusBar, tabLayout,
          tv1);
    }
    // Example: if only search_bar is absent, seven lookups succeed, id is R.id.search_bar at the
    // break, and the thrown message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
