/*
 * Feeds a ViewPager with fragments from a caller-owned list of fragment and argument pairs,
 * handing back the listed instances instead of creating new ones. Lookups compare fragments by
 * identity. instantiateItem reuses a fragment already held by the FragmentManager and adds the
 * listed one itself when the superclass returns another. getItemPosition reports POSITION_NONE for
 * fragments no longer in the list or not added, so refresh() rebuilds those pages after the caller
 * edits the list.
 */
package com.platform.usercenter.vip.ui.configs.adapter;

import android.os.Bundle;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 切换适配器，页面列表维护在{@link HomeFlexPageAdapter#pages}中。
 */

public class HomeFlexPageAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    private List<Pair<Fragment, Bundle>> pages;

    public HomeFlexPageAdapter(FragmentManager fm,
                               @NonNull List<Pair<Fragment, Bundle>> pages) {
        // With this behavior only the current page's fragment is resumed; the others stay at most
        // started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fm;
        // The list is kept by reference; the caller changes it in place and then calls refresh.
        this.pages = pages;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).first;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // A listed, added fragment moved from index 2 to 0 reports 0. A removed or unattached one
        // reports POSITION_NONE, so the pager destroys it.
        Fragment fragment = (Fragment) object;
        if (fragment.isAdded() && indexOfFragment(fragment) != -1) {
            return indexOfFragment(fragment);
        } else {
            return PagerAdapter.POSITION_NONE;
        }
    }

    private int indexOfFragment(Fragment fragment) {
        // Returns the first index holding this exact instance, or -1 when none does.
        int index = -1;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).first == fragment) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 去系统看看，有没有需要的Fragment
     */
    private Fragment findAddedFragment(int position) {
        // The position must be inside the list; a match needs the manager to hold the very
        // instance listed at that position.
        for (Fragment fragment : fragmentManager.getFragments()) {
            Fragment page = pages.get(position).first;
            if (page == fragment) {
                return page;
            }
        }
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 先去系统中看看有没有确定的Fragment存在
        Fragment systemExisted = findAddedFragment(position);
        if (systemExisted != null) {
            return systemExisted;
        }
        // The superclass may return a fragment restored from saved state rather than the listed
        // instance. In that case the listed fragment is added to the container immediately with
        // commitNow and returned instead.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Fragment page = pages.get(position).first;
        if (fragment == page) {
            return fragment;
        } else {
            // 返回的不是当前页的Fragment时，手动添加当前页的Fragment
            fragmentManager.beginTransaction().add(container.getId(), page)
                    .commitNowAllowingStateLoss();
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A page beyond the page count is removed first, so the superclass saves no state for a
        // position that a later page may take, and only clears its slot.
        if (position >= pages.size()) {
            fragmentManager.beginTransaction().remove((Fragment) object)
                    .commitNowAllowingStateLoss();
        }
        super.destroyItem(container, position, object);
    }
}
