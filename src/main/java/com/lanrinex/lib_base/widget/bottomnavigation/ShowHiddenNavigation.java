/*
 * Keeps two lists, tabs and fragments, matched by index, and one checkedTab index that both share.
 * addTab inflates a tab with equal weight and styles it from checkedTab. setupFragments adds all
 * fragments in one transaction and hides all but the checked one. A tab click passes through the
 * optional callback and then setCheckedTab, which restyles every tab and shows only the matching
 * fragment. Tabs and fragments can be set up in either order, because setCheckedTab skips the
 * fragment step until setupFragments has supplied a manager.
 */
package com.lanrinex.lib_base.widget.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanrinex.lib_base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom navigation bar: one tab (icon, badge, title) per addTab call, each switching to its
 * fragment by showing it and hiding the others.
 */
public class ShowHiddenNavigation extends LinearLayout {

    /** Told of every tab click; returning true consumes it and the checked tab stays. */
    public interface OnItemTabClickCallBack {
        /**
         * position is the tab's index, fixed when the tab was added.
         */
        boolean onItemTabClick(int position, View tab);
    }

    /**
     * Holds the tab's child views, looked up once, plus the icons and colours for both states, so
     * updateTab only swaps values.
     */
    private static class Tab {
        final View view;
        final ImageView icon;
        final TextView msg;
        final TextView title;
        final int iconRes;
        final int selectedIconRes;
        final int color;
        final int selectedColor;

        Tab(View view, int iconRes, int selectedIconRes, int color, int selectedColor) {
            this.view = view;
            this.icon = view.findViewById(R.id.icon);
            this.msg = view.findViewById(R.id.msg);
            this.title = view.findViewById(R.id.title);
            this.iconRes = iconRes;
            this.selectedIconRes = selectedIconRes;
            this.color = color;
            this.selectedColor = selectedColor;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Null until setupFragments runs; until then setCheckedTab only restyles the tabs.
     */
    private FragmentManager fragmentManager;
    /**
     * Indexes both tabs and fragments. Setting it before setupFragments decides which fragment
     * starts visible.
     */
    private int checkedTab = 0;
    private OnItemTabClickCallBack onItemTabClickCallBack;

    public ShowHiddenNavigation(Context context) {
        this(context, null);
    }

    public ShowHiddenNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowHiddenNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /** Appends a tab; color / selectedColor are resolved color values of the title. */
    public void addTab(@DrawableRes int iconRes, @DrawableRes int selectedIconRes, int color, int selectedColor,
                       String title) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dy_view_tab_normal_bottom_navigation, this, false);
        // Width 0 with weight 1 gives each tab an equal share of the bar.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        addView(view, params);
        Tab tab = new Tab(view, iconRes, selectedIconRes, color, selectedColor);
        tab.title.setText(title);
        tab.msg.setVisibility(View.GONE);
        // Captured per tab, so the click listener reports this tab's own index.
        final int position = tabs.size();
        tabs.add(tab);
        view.setOnClickListener(v -> {
            // A true answer returns before setCheckedTab, so neither the tab styles nor the
            // visible fragment change.
            if (onItemTabClickCallBack != null && onItemTabClickCallBack.onItemTabClick(position, v))
                return;
            setCheckedTab(position);
        });
        // Styles the new tab right away. With the default checkedTab of 0, the first tab added
        // appears checked.
        updateTab(position);
    }

    /** Adds every fragment to the container; the checked tab's fragment is shown, the rest hidden. */
    public void setupFragments(FragmentManager fragmentManager, @IdRes int containerId, List<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments.clear();
        this.fragments.addAll(fragments);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Each tag ends in the fragment's list index; the third fragment's tag ends in 2.
            transaction.add(containerId, fragment, "ShowHiddenNavigation:" + i);
            if (i != checkedTab)
                transaction.hide(fragment);
        }
        // commitAllowingStateLoss runs the transaction even after the host has saved its state,
        // but the change is then lost if that saved state is restored.
        transaction.commitAllowingStateLoss();
    }

    /** Checks the tab at index: its icon and title colour switch, its fragment is shown. */
    public void setCheckedTab(int index) {
        checkedTab = index;
        for (int i = 0; i < tabs.size(); i++)
            updateTab(i);
        // Tabs are restyled even without fragments. The transaction runs only once setupFragments
        // has supplied both the manager and the list.
        if (fragmentManager != null && !fragments.isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                // An index with no matching fragment leaves every fragment hidden.
                if (i == index)
                    transaction.show(fragments.get(i));
                else
                    transaction.hide(fragments.get(i));
            }
            transaction.commitAllowingStateLoss();
        }
    }

    public int getCheckedTab() {
        return checkedTab;
    }

    public void setOnItemTabClickCallBack(OnItemTabClickCallBack callBack) {
        this.onItemTabClickCallBack = callBack;
    }

    /** Badge number of the tab at index; 0 or less hides the badge. */
    public void setMessageNumber(int index, int count) {
        // Indices outside the tab list are ignored instead of throwing.
        if (index < 0 || index >= tabs.size())
            return;
        TextView msg = tabs.get(index).msg;
        if (count <= 0) {
            msg.setVisibility(View.GONE);
        } else {
            msg.setText(String.valueOf(count));
            msg.setVisibility(View.VISIBLE);
        }
    }

    private void updateTab(int index) {
        Tab tab = tabs.get(index);
        // Exactly one tab counts as checked while checkedTab is in range. setSelected also marks
        // the tab view itself, for drawables that depend on state.
        boolean checked = index == checkedTab;
        tab.icon.setImageResource(checked ? tab.selectedIconRes : tab.iconRes);
        tab.title.setTextColor(checked ? tab.selectedColor : tab.color);
        tab.view.setSelected(checked);
    }
}
