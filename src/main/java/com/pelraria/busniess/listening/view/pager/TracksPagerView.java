/*
 * Pager page that lists single tracks in one of two modes, picked by the source string.
 * "from_history" reads TrackHistoryStore once while the view is built and leaves refresh and
 * paging off. "from_unlock" waits for the first page selection; bindData then hooks an
 * AudioListModel track listener to the list and asks for the first page. trackList is the list
 * behind the adapter, and loads, appends and deletes all edit it before notifying the adapter.
 * Tapping a track opens ListeningAudioDetailActivity; a delete is confirmed first and then goes to
 * the history store or to the model.
 */
package com.pelraria.busniess.listening.view.pager;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelraria.business.app.event.AppEventHub;
import com.pelraria.business.analysis.stat.StatisticsReporter;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.ConfirmDialogBuilder;
import com.pelraria.business.utils.StringResUtils;
import com.pelraria.busniess.listening.history.TrackHistoryStore;
import com.pelraria.busniess.listening.play.ListeningPlayState;
import com.pelraria.busniess.listening.bean.AudioBean;
import com.pelraria.busniess.listening.model.AudioListModel;
import com.pelraria.busniess.listening.view.adapter.TrackListAdapter;
import com.pelraria.busniess.listening.view.activity.ListeningAudioDetailActivity;
import com.pelraria.busniess.main.view.pager.BasePagerView;
import com.pelraria.busniess.nativeh5.view.widget.CommonLoadingView;
import com.pelraria.common.view.xrecycleview.XRecyclerView;
import com.pelraria.happymonkey.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class TracksPagerView extends BasePagerView implements Observer {

    private XRecyclerView recyclerView;
    private CommonLoadingView loadingView;
    private TextView emptyView;
    private TrackListAdapter adapter;
    /**
     * List given to the adapter. It is only cleared, filled, appended to or shortened in place,
     * and each change is followed by notifyDataSetChanged.
     */
    private List<AudioBean> trackList = new ArrayList<>();

    private Activity activity;
    private String source;
    private AudioListModel model;
    /**
     * Guards bindData so it runs once, however often the page is selected.
     */
    private boolean loaded;

    public TracksPagerView(FragmentActivity activity, String source) {
        super(activity);
        this.source = source;
        init(activity);
    }

    private void init(FragmentActivity activity) {
        this.activity = activity;
        inflate(activity, R.layout.listen_tracks_pager, this);
        findViews();
        AppEventHub.getInstance().addObserver(this);
        model = new AudioListModel();
    }

    private void findViews() {
        recyclerView = findViewById(R.id.recyclerView);
        loadingView = findViewById(R.id.view_loading);
        emptyView = findViewById(R.id.tv_empty);
        initList();
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Refresh and paging stay off unless bindData enables them, which only happens for
        // "from_unlock".
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        // History is copied into trackList once, at construction. Entries added to the store later
        // do not appear until a new view is built.
        if ("from_history".equals(source)) {
            List<AudioBean> list = TrackHistoryStore.getInstance(activity).getHistory();
            if (list != null && list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                trackList.clear();
                trackList.addAll(list);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        adapter = new TrackListAdapter(activity, trackList, new TrackListAdapter.OnTrackItemClickListener() {
            @Override
            public void onItemClick(AudioBean trackBean) {
                // A track without an id opens nothing and shows a data-error toast.
                if (!TextUtils.isEmpty(trackBean.getTrackId())) {
                    if ("from_history".equals(source))
                        ListeningPlayState.getInstance().pageType = "10";
                    else
                        ListeningPlayState.getInstance().pageType = "11";
                    // Before the detail page opens, pageType is set to "10" for history or "11"
                    // otherwise, and the source tag is cleared.
                    ListeningPlayState.getInstance().sourceTag = "";
                    Bundle bundle = new Bundle();
                    // The detail page gets the track id, the order number under album_index and
                    // the album id. Only the track id is checked for emptiness.
                    bundle.putString("ids", trackBean.getTrackId());
                    bundle.putString("album_index", trackBean.getOrder_num());
                    bundle.putString("album_id", trackBean.getAlbumId());
                    ListeningAudioDetailActivity.start(activity, bundle);
                } else
                    ToastUtils.show(R.string.data_error);
            }

            @Override
            public void onDeleteClick(AudioBean trackBean, int position) {
                if ("from_history".equals(source))
                    StatisticsReporter.report("2900012", "entry", "", "", "2", "click");
                else
                    StatisticsReporter.report("2900015", "entry", "", "", "2", "click");
                deleteTrack(trackBean, position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void deleteTrack(AudioBean trackBean, int position) {
        // On devices below API 17 only isFinishing is checked, because isDestroyed is not
        // available there.
        if (!activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed())) {
            ConfirmDialogBuilder.create(activity, StringResUtils.getString(R.string.delete_title), StringResUtils.getString(R.string.me_think), StringResUtils.getString(R.string.instantly_del), new ConfirmDialogBuilder.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    if ("from_history".equals(source)) {
                        // History entries are removed by track id here, where the album page
                        // removes them by album id.
                        TrackHistoryStore.getInstance(activity).remove(trackBean.getTrackId());
                        // The position is checked against the current size: with two rows,
                        // position 2 skips the list edit, while the store removal and the toast
                        // still happen.
                        if (trackList.size() > position) {
                            trackList.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(R.string.delete_success);
                    } else {
                        // Remote delete by track id. The row stays on screen until onSuccess, and
                        // a failure only shows a toast.
                        model.deleteAudio(false, trackBean.getTrackId(), new AudioListModel.OnAudioDeleteListener() {
                            @Override
                            public void onSuccess() {
                                // Removed by item, as an earlier delete may have shifted its row.
                                if (trackList.remove(trackBean)) {
                                    adapter.notifyDataSetChanged();
                                }
                                ToastUtils.show(R.string.delete_success);
                            }

                            @Override
                            public void onFail() {
                                ToastUtils.show(R.string.delete_fail);
                            }
                        });
                    }
                }

                @Override
                public void onCancel() {

                }
            }).show();
        }
    }

    @Override
    public void onPageSelected(boolean force) {
        super.onPageSelected(force);
        // Remote loading starts only for "from_unlock", and the loaded flag limits it to the first
        // selection.
        if ("from_unlock".equals(source) && !loaded) {
            bindData();
            loaded = true;
        }
    }

    private void bindData() {
        // Retry from the error view shows the spinner again and requests with 1, the same value
        // refresh uses; load-more uses 2.
        loadingView.setOnErrorClickListener(new CommonLoadingView.OnErrorClickListener() {
            @Override
            public void onErrorClick() {
                loadingView.showLoading();
                model.loadTracks(1);
            }
        });
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                model.loadTracks(1);
            }

            @Override
            public void onLoadMore() {
                model.loadTracks(2);
            }
        });
        model.setTrackListener(new AudioListModel.OnTrackListLoadedListener() {
            // A non-empty first page replaces every row and clears the no-more flag. Null or empty
            // data swaps the list for the empty view.
            @Override
            public void onLoaded(List<AudioBean> data) {
                loadingView.hideLoading();
                loadingView.setVisibility(GONE);
                if (data != null && data.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.refreshComplete();
                    recyclerView.setNoMore(false);
                    trackList.clear();
                    trackList.addAll(data);
                    adapter.notifyDataSetChanged();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadMore(List<AudioBean> data) {
                recyclerView.loadMoreComplete();
                trackList.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNoMore() {
                recyclerView.loadMoreComplete();
                recyclerView.setNoMore(true);
            }

            @Override
            public void onLoadingState(int state) {
                // 1 shows the error view with the retry wired above, 2 ends the load-more spinner,
                // and other states change nothing.
                switch (state) {
                    case 1:
                        loadingView.showError();
                        break;
                    case 2:
                        recyclerView.loadMoreComplete();
                        break;
                }
            }
        });
        // The loading view is shown before the first request, and onLoaded or state 1 later hides
        // it or replaces it with the error view.
        loadingView.showLoading();
        model.loadTracks(1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the removal in onDetachedFromWindow, so a view that is attached again is
        // registered again.
        AppEventHub.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The hub is a singleton: a view that has left its window is released from it.
        AppEventHub.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {

    }
}
