/*
 * Supplies a ViewPager's pages and tab titles from two parallel lists fixed at construction, where
 * position i of one matches position i of the other.
 */
package com.garmevan.yyplayer.view.cinema.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 影院详情的日期页：每个日期一个场次页，标题是日期
 * <p>
 * 选中另一部影片时会新建一个适配器；FragmentStatePagerAdapter 不按位置复用已有的页，
 * 所以新的日期页显示的是新影片的场次。
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public FragmentAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // With this behavior only the page on screen is resumed, and the neighbours the pager
        // keeps are held at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // 调用方每次都清空并重填同一组列表，这里留一份副本，旧适配器的页数不随之变化
        this.fragments = new ArrayList<>(fragments);
        this.titles = new ArrayList<>(titles);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, or this throws IndexOutOfBoundsException
        // for the extra pages.
        return titles.get(position);
    }
}
