/*
 * Builds, in code, a tab strip over four stacked list pages: unlocked albums, unlocked tracks,
 * album history and track history. Only the selected page is visible. The selected field tracks
 * which page that is, and the home page's selection call is forwarded to it.
 */
package com.pelraria.busniess.listening.view.page;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelraria.busniess.listening.view.pager.AlbumPagerView;
import com.pelraria.busniess.listening.view.pager.TracksPagerView;
import com.pelraria.busniess.main.view.page.HomePage;
import com.pelraria.happymonkey.R;

/** 首页中的听书页：已解锁专辑、已解锁音频、专辑记录、音频记录四个列表，顶部标签切换 */
public class ListeningPage extends HomePage {

    private final HomePage[] pages;
    private final TextView[] tabs;
    private int selected;

    public ListeningPage(FragmentActivity activity) {
        super(activity);
        // Page order must match the listening_tabs array, which needs at least four titles or the
        // loop below throws.
        pages = new HomePage[]{new AlbumPagerView(activity, "from_unlock"), new TracksPagerView(activity, "from_unlock"),
                new AlbumPagerView(activity, "from_history"), new TracksPagerView(activity, "from_history")};
        String[] titles = getResources().getStringArray(R.array.listening_tabs);
        tabs = new TextView[pages.length];
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout strip = new LinearLayout(activity);
        FrameLayout content = new FrameLayout(activity);
        // This is 12dp in pixels, truncated: density 2.75 gives 33.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.length; i++) {
            final int index = i;
            tabs[i] = new TextView(activity);
            tabs[i].setText(titles[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setPadding(0, padding, 0, padding);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tab tap shows the page first, then calls its onPageSelected with false.
                    show(index);
                    pages[index].onPageSelected(false);
                }
            });
            // Zero width with weight 1 gives each tab an equal share of the strip.
            strip.addView(tabs[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            content.addView(pages[i]);
        }
        root.addView(strip);
        // Zero height with weight 1 lets the pages fill the space below the strip.
        root.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(root);
        // The first tab starts selected.
        show(0);
    }

    /** 听书页被选中时转给当前标签的列表 */
    @Override
    public void onPageSelected(boolean force) {
        pages[selected].onPageSelected(force);
    }

    /**
     * Hidden pages are set to GONE rather than removed, so each keeps its views between tab
     * switches.
     */
    private void show(int index) {
        selected = index;
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == index ? VISIBLE : GONE);
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.accent : R.color.text_main));
        }
    }
}
