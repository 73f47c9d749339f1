/*
 * RecyclerView that detects pull-to-refresh from raw touch events and load-more from scroll
 * callbacks, without header or footer views. Each trigger sets a busy flag that blocks repeats,
 * refreshing or loadingMore. The owner must clear it after every callback through refreshComplete,
 * loadMoreComplete or setNoMore. Load-more is also held back while a refresh runs and once noMore
 * is set.
 */
package com.pelraria.common.view.xrecycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** 带下拉刷新与加载更多的列表：停在顶部时下拉松手刷新，最后一项露出时加载下一页 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** 下拉超过这个距离（dp）松手才刷新 */
    private static final int PULL_DISTANCE = 64;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    /**
     * Y of the ACTION_DOWN, or -1 when the gesture did not start at the top of the list.
     */
    private float downY = -1;
    private LoadingListener listener;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // Also clears loadingMore, so setNoMore(true) on the last page can stand in for
        // loadMoreComplete.
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // canScrollVertically(-1) is true while content is hidden above, so a gesture that
            // starts mid-list never counts as a pull.
            downY = canScrollVertically(-1) ? -1 : ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // Compares finger travel in pixels against 64 dp: at density 2.0 the threshold is 128
            // px, so a 150 px downward drag that began at the top fires onRefresh.
            if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE * getResources().getDisplayMetrics().density
                    && pullRefreshEnabled && !refreshing && listener != null) {
                refreshing = true;
                listener.onRefresh();
            }
            // Reset so that an ACTION_UP without a fresh DOWN cannot trigger a refresh.
            downY = -1;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 滚动和布局后子项范围变化时都会调到这里 */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        Adapter adapter = getAdapter();
        // Fires when the last adapter position is visible, e.g. with 20 items once position 19
        // shows. Only LinearLayoutManager and its subclasses such as GridLayoutManager are
        // checked. Because layout passes also call this, a first page too short to scroll loads
        // more right after layout.
        if (loadingMoreEnabled && !loadingMore && !noMore && !refreshing && listener != null && adapter != null
                && adapter.getItemCount() > 0 && getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }
}
