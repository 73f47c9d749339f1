/*
 * Feeds the home ViewPager with pages that are themselves views. instantiateItem adds the page
 * view to the container and returns the view as the item key. isViewFromObject compares by
 * identity, and destroyItem removes the view. getCount follows pages, so titles needs at least as
 * many entries.
 */
package com.pelraria.common.adapter;

import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pelraria.busniess.main.view.page.HomePage;

import java.util.List;

/** 首页多 Tab 页面适配器 */
public class HomePagerAdapter extends PagerAdapter {
    public List<HomePage> pages;
    public List<String> titles;

    public HomePagerAdapter(List<HomePage> pages, List<String> titles) {
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position);
        // Adding a view that still has a parent throws, so a page must have been removed by
        // destroyItem before it is added again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object obj) {
        // Reporting every item as gone makes notifyDataSetChanged rebuild all pages, so replacing
        // the public lists takes effect.
        return POSITION_NONE;
    }
}
