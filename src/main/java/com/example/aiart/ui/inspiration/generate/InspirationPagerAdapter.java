/*
 * Pager adapter whose pages and titles come from two lists that callers fill: page i is
 * fragments.get(i), and its title is titles.get(i).
 */
package com.example.aiart.ui.inspiration.generate;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.z_2;

import java.util.ArrayList;

public final class InspirationPagerAdapter extends z_2 {
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Must stay index-aligned with fragments. getCount counts fragments only, so if titles is
     * shorter, getPageTitle throws IndexOutOfBoundsException.
     */
    public final ArrayList<String> titles = new ArrayList<>();

    public InspirationPagerAdapter(FragmentManager manager, int behavior) {
        super(manager, behavior);
    }

    @Override
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return this.titles.get(i);
    }
}
