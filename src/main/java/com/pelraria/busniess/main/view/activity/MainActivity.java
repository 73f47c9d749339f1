/*
 * Builds the main screen: a ViewPager of five pages and a row of text tabs made from the main_tabs
 * string array. A tab click moves the pager, and every page change recolours the tabs and tells
 * the chosen page it was selected, so H5 pages load only when first shown. Once the pager is
 * ready, onCreate starts either the new-user reward dialog or the privacy check and then routes by
 * the launch intent. onNewIntent routes again, and every onResume pays out waiting coins.
 */
package com.pelraria.busniess.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelraria.business.AppConstants;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.busniess.main.manager.NewUserRewardManager;
import com.pelraria.busniess.listening.view.page.ListeningPage;
import com.pelraria.busniess.main.manager.PrivacyPolicyHelper;
import com.pelraria.busniess.main.view.page.HomePage;
import com.pelraria.common.adapter.HomePagerAdapter;
import com.pelraria.common.router.PageNavigator;
import com.pelraria.happymonkey.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 主页面：底部 Tab 切换的首页各页；新人奖励与隐私流程；发放待领金币；按启动参数路由 */
public class MainActivity extends BaseActivity {

    private ViewPager pager;
    private LinearLayout tabs;

    @Override
    protected boolean useTitleBar() {
        return false;
    }

    @Override
    protected boolean enableSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = findViewById(R.id.main_pager);
        tabs = findViewById(R.id.main_tabs);
        // Order matters: a page's position in this list is both its pager position and its tab
        // index. ListeningPage can sit in slot 2 because it is a HomePage too.
        final List<HomePage> pages = new ArrayList<>(Arrays.asList(
                new HomePage(this, AppConstants.H5_DEFAULT_URL),
                new HomePage(this, AppConstants.H5_SECOND_URL),
                new ListeningPage(this),
                new HomePage(this, AppConstants.H5_THIRD_URL),
                new HomePage(this, AppConstants.H5_FOURTH_URL)));
        List<String> titles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.main_tabs)));
        pager.setAdapter(new HomePagerAdapter(pages, titles));
        // One tab is made per title, and titles are paired with pages by index.
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            // A width of 0 with weight 1 gives every tab an equal share of the row.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                pages.get(position).onPageSelected(false);
            }
        });
        // The page change listener only fires on changes, so the first page is highlighted and
        // loaded by hand here.
        selectTab(0);
        pages.get(0).onPageSelected(false);

        // The flag defaults to true, so until something stores false the new-user dialog path runs
        // instead of the direct privacy check.
        if (SpHelper.getBoolean("need_show_new_user_dialog", true)) {
            NewUserRewardManager.getInstance().tryShowNewUserDialog(this);
        } else {
            PrivacyPolicyHelper.checkPrivacyPolicy(this);
        }
        route(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is routed as well, so a tag that arrives while this activity already
        // exists still opens its page.
        route(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the activity comes back to the foreground, not only the first time.
        NewUserRewardManager.getInstance().addWaitingCoin();
    }

    /** 启动参数带了 intent_tag 时，主页面起来后再跳到对应页面 */
    private void route(Intent intent) {
        // A tag of 0, which is also the default when the extra is missing, or below means no
        // routing. The url may be null.
        int tag = intent.getIntExtra("intent_tag", 0);
        if (tag > 0) {
            PageNavigator.openByTagAndUrl(this, tag, intent.getStringExtra("intent_url"));
        }
    }

    private void selectTab(int position) {
        // Assumes every child of tabs is a TextView, as built in onCreate. The selected index gets
        // the accent colour and the others get the hint colour.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(
                    i == position ? R.color.accent : R.color.text_hint));
        }
    }
}
