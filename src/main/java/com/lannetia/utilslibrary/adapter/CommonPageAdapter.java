/*
 * Supplies a ViewPager with a fixed list of fragments and optional tab titles, using the
 * state-saving pager adapter as its base. Page count and pages come straight from the list and
 * titles from the array. setTitles swaps the array and refreshes the pager.
 */
package com.lannetia.utilslibrary.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonPageAdapter extends FragmentStatePagerAdapter {

    /**
     * Read on every getCount and getItem call; assigning a new list does not notify the pager by
     * itself.
     */
    public List<? extends Fragment> fragments;

    public String[] titles;

    public CommonPageAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public CommonPageAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }


    /**
     * 根据数据个数生成页卡数
     */
    @Override
    public int getCount() {
        return fragments==null?0:fragments.size();
    }

    /**
     * 更新页卡标题
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Parcelable saveState() {
        // The base adapter keeps per-page fragment states under the "states" key; overwriting it
        // with null leaves restoreState nothing to restore, while the rest of the bundle is kept.
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            bundle.putParcelableArray("states", null); // 不在viewPager收起和恢复时保存 Fragment 状态
        }
        return bundle;
    }

    @Override
    public Fragment getItem(int position) {

        // With a null list this returns null rather than a fragment.
        return fragments!=null?fragments.get(position):null;
    }

    /**
     * 此方法用来显示tab上的名字
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty title array gives no tab titles; otherwise the position indexes the
        // array directly.
        return titles != null && titles.length > 0 ? titles[position] : null;
    }

}
