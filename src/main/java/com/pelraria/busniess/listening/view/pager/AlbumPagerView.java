/*
 * Pager page that lists albums in one of two modes, chosen by the source string. With
 * "from_history" the list is filled once at construction from the local AlbumHistoryStore, and
 * pull-to-refresh and load-more stay off. With "from_unlock" nothing loads until the page is first
 * selected; bindData then wires an AudioListModel to the list and requests the first page.
 * audioList is the list the adapter renders: every load, append and delete edits it in place and
 * then notifies the adapter. Tapping a row opens AlbumActivity, and a delete goes through a
 * confirm dialog to either the history store or the model.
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
import com.pelraria.busniess.listening.history.AlbumHistoryStore;
import com.pelraria.busniess.listening.play.ListeningPlayState;
import com.pelraria.busniess.listening.bean.AudioBean;
import com.pelraria.busniess.listening.model.AudioListModel;
import com.pelraria.busniess.listening.view.adapter.HistoryAudioAdapter;
import com.pelraria.busniess.listening.view.activity.AlbumActivity;
import com.pelraria.busniess.main.view.pager.BasePagerView;
import com.pelraria.busniess.nativeh5.view.widget.CommonLoadingView;
import com.pelraria.common.view.xrecycleview.XRecyclerView;
import com.pelraria.happymonkey.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Description:专辑
 */

public class AlbumPagerView extends BasePagerView implements Observer {

    private XRecyclerView recyclerView;
    private CommonLoadingView loadingView;
    private TextView emptyView;
    private HistoryAudioAdapter adapter;
    /**
     * List handed to the adapter. The code here only edits it in place and follows each change
     * with notifyDataSetChanged, so it is never reassigned.
     */
    private List<AudioBean> audioList = new ArrayList<>();

    private Activity activity;
    private String source;
    private AudioListModel model;
    /**
     * Set after the first bindData call, so later page selections neither register listeners again
     * nor reload.
     */
    private boolean loaded;

    public AlbumPagerView(FragmentActivity activity, String source) {
        super(activity);
        this.source = source;
        init(activity);
    }

    private void init(FragmentActivity activity) {
        this.activity = activity;
        inflate(activity, R.layout.album_pager, this);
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
        // Both gestures start disabled and only bindData turns them on, so the history mode never
        // refreshes or pages.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        // For any source other than "from_history" the list starts empty here, and only
        // "from_unlock" fills it later.
        if ("from_history".equals(source)) {
            List<AudioBean> list = AlbumHistoryStore.getInstance(activity).getHistory();
            if (list != null && list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                audioList.clear();
                audioList.addAll(list);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        adapter = new HistoryAudioAdapter(activity, audioList, new HistoryAudioAdapter.OnAudioItemClickListener() {
            @Override
            public void onItemClick(AudioBean albumBean) {
                // An item with an empty album id cannot open the album page, so it shows a
                // data-error toast instead.
                if (!TextUtils.isEmpty(albumBean.getAlbumId())) {
                    // The shared play state records "10" when the album is opened from history and
                    // "11" otherwise. Its source tag is cleared before AlbumActivity starts.
                    if ("from_history".equals(source))
                        ListeningPlayState.getInstance().pageType = "10";
                    else
                        ListeningPlayState.getInstance().pageType = "11";
                    ListeningPlayState.getInstance().sourceTag = "";
                    Bundle bundle = new Bundle();
                    bundle.putString("key_album_id", albumBean.getAlbumId());
                    AlbumActivity.start(activity, bundle);
                } else
                    ToastUtils.show(R.string.data_error);
            }

            @Override
            public void onDeleteClick(AudioBean albumBean, int position) {
                if ("from_history".equals(source))
                    StatisticsReporter.report("2900012", "entry", "", "", "1", "click");
                else
                    StatisticsReporter.report("2900015", "entry", "", "", "1", "click");
                deleteAudio(albumBean, position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void deleteAudio(AudioBean audioBean, int position) {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check isFinishing
        // alone. In either case no dialog is built for an Activity that is going away.
        if (!activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed())) {
            ConfirmDialogBuilder.create(activity, StringResUtils.getString(R.string.delete_title), StringResUtils.getString(R.string.me_think), StringResUtils.getString(R.string.instantly_del), new ConfirmDialogBuilder.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // History entries are removed from the local store at once. Other sources drop
                    // the row only after model.deleteAudio reports success. The true flag here
                    // is where TracksPagerView passes false.
                    if ("from_history".equals(source)) {
                        AlbumHistoryStore.getInstance(activity).remove(audioBean.getAlbumId());
                        // The size check keeps a stale position from throwing. With three rows and
                        // position 3, nothing is removed from the list, although the store entry
                        // is already gone and the success toast still shows.
                        if (audioList.size() > position) {
                            audioList.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(R.string.delete_success);
                    } else {
                        model.deleteAudio(true, audioBean.getAlbumId(), new AudioListModel.OnAudioDeleteListener() {
                            @Override
                            public void onSuccess() {
                                // Removed by item, as an earlier delete may have shifted its row.
                                if (audioList.remove(audioBean)) {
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
        // Only the "from_unlock" page loads remotely, and only on its first selection. Selecting
        // it, leaving and returning calls bindData once.
        if ("from_unlock".equals(source) && !loaded) {
            bindData();
            loaded = true;
        }
    }

    private void bindData() {
        // A retry from the error view shows the spinner and requests with 1, as pull-to-refresh
        // does; load-more passes 2.
        loadingView.setOnErrorClickListener(new CommonLoadingView.OnErrorClickListener() {
            @Override
            public void onErrorClick() {
                loadingView.showLoading();
                model.loadAlbums(1);
            }
        });
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                model.loadAlbums(1);
            }

            @Override
            public void onLoadMore() {
                model.loadAlbums(2);
            }
        });
        model.setAlbumListener(new AudioListModel.OnAudioListLoadedListener() {
            @Override
            public void onLoaded(List<AudioBean> data) {
                loadingView.hideLoading();
                loadingView.setVisibility(GONE);
                if (data != null && data.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.refreshComplete();
                    recyclerView.setNoMore(false);
                    audioList.clear();
                    audioList.addAll(data);
                    adapter.notifyDataSetChanged();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadMore(List<AudioBean> data) {
                recyclerView.loadMoreComplete();
                audioList.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNoMore() {
                recyclerView.loadMoreComplete();
                recyclerView.setNoMore(true);
            }

            @Override
            public void onLoadingState(int state) {
                // State 1 shows the error view, whose retry is wired above. State 2 only stops the
                // load-more spinner, and any other value is ignored.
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
        // The listener is set before the first request, so the first result is delivered to it.
        loadingView.showLoading();
        model.loadAlbums(1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adding the observer on attach pairs with removing it on detach, so a view that is
        // attached to a window again keeps receiving hub events.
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
