/*
 * Shows one album's tracks, highlights the first track in track history, and opens
 * ListeningAudioDetailActivity on a tap after recording the origin in ListeningPlayState. It is
 * filled either by show, with an album already loaded, or by refresh, which loads the album itself
 * and offers a retry from the error view. While registered with AppEventHub, it turns the history
 * stores' events into listener calls.
 */
package com.pelraria.busniess.listening.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelraria.business.app.event.AppEventHub;
import com.pelraria.busniess.listening.bean.AlbumBean;
import com.pelraria.busniess.listening.bean.AudioBean;
import com.pelraria.busniess.listening.history.AlbumHistoryStore;
import com.pelraria.busniess.listening.history.TrackHistoryStore;
import com.pelraria.busniess.listening.model.AudioListModel;
import com.pelraria.busniess.listening.play.ListeningPlayState;
import com.pelraria.busniess.listening.view.activity.ListeningAudioDetailActivity;
import com.pelraria.busniess.nativeh5.view.widget.CommonLoadingView;
import com.pelraria.happymonkey.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 一个专辑的各集：当前收听的一集（音频记录的最前一条）高亮，点击打开音频详情。
 * start 之后到 release 之前，收听记录的变化告知 OnAlbumActionListener。
 */
public class AlbumListView extends FrameLayout implements Observer {

    public interface OnAlbumActionListener {
        void onAudioChanged(AlbumBean albumBean);

        void onAlbumChanged();
    }

    private final String albumId;
    private final String pageType;
    /**
     * The source passed on when a track is opened. It is set by refresh or show and reused by the
     * error retry.
     */
    private String from;
    /**
     * Null until show runs; taps read tracks from it.
     */
    private AlbumBean album;
    private final TextView titleView;
    private final ListView listView;
    private final CommonLoadingView loadingView;
    private OnAlbumActionListener listener;

    /** pageType：从这里打开音频时记下的来源页面 */
    public AlbumListView(Context context, String albumId, String pageType) {
        super(context);
        this.albumId = albumId;
        this.pageType = pageType;
        inflate(context, R.layout.listening_album_list_view, this);
        titleView = findViewById(R.id.tv_album_title);
        listView = findViewById(R.id.lv_tracks);
        loadingView = findViewById(R.id.view_loading);
        loadingView.setOnErrorClickListener(new CommonLoadingView.OnErrorClickListener() {
            @Override
            public void onErrorClick() {
                refresh(true, from);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AudioBean track = album.getTracks().get(position);
                // The play state is written before the start, so pages opened later read this
                // view's type and source.
                ListeningPlayState.getInstance().pageType = AlbumListView.this.pageType;
                ListeningPlayState.getInstance().sourceTag = from;
                Bundle bundle = new Bundle();
                // These extra keys match what ListeningAudioDetailActivity reads.
                bundle.putString("ids", track.getTrackId());
                bundle.putString("album_index", track.getOrder_num());
                bundle.putString("album_id", track.getAlbumId());
                // getContext must be an Activity, or this cast throws.
                ListeningAudioDetailActivity.start((Activity) getContext(), bundle);
            }
        });
    }

    public void setOnAlbumActionListener(OnAlbumActionListener listener) {
        this.listener = listener;
    }

    /** 从服务端重新加载专辑；from 为从这里打开音频时记下的来源 */
    public void refresh(boolean showLoading, String from) {
        // from is stored before loading, so both the error retry and the reply use it.
        this.from = from;
        if (showLoading) {
            loadingView.showLoading();
        }
        new AudioListModel().loadAlbum(albumId, new AudioListModel.OnAlbumLoadedListener() {
            @Override
            public void onLoaded(AlbumBean album) {
                // Reads the field rather than the parameter, so the most recent refresh call's
                // source is used even for an earlier reply.
                show(album, AlbumListView.this.from);
            }

            @Override
            public void onFail() {
                // The loading view stays in error until a retry reaches show.
                loadingView.showError();
            }
        });
    }

    /** 显示已加载的专辑 */
    public void show(AlbumBean album, String from) {
        this.album = album;
        this.from = from;
        loadingView.hideLoading();
        titleView.setText(album.getTitle());
        List<AudioBean> history = TrackHistoryStore.getInstance(getContext()).getHistory();
        // The current track is taken once per show, so later history changes do not recolor rows
        // until show runs again.
        final String current = history.isEmpty() ? "" : history.get(0).getTrackId();
        listView.setAdapter(new ArrayAdapter<AudioBean>(getContext(), android.R.layout.simple_list_item_1, album.getTracks()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                AudioBean track = getItem(position);
                view.setText(track.getTitle());
                // An empty history gives an empty current id, which matches only a track whose own
                // id is empty.
                view.setTextColor(getResources().getColor(current.equals(track.getTrackId()) ? R.color.accent : R.color.text_main));
                return view;
            }
        });
    }

    public void start() {
        // Must be paired with release, or the hub keeps a reference to this view.
        AppEventHub.getInstance().addObserver(this);
    }

    public void release() {
        AppEventHub.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Events that arrive before a listener is set are ignored.
        if (listener == null) {
            return;
        }
        // Events are matched by their boxed int value; any other argument is ignored.
        if (Integer.valueOf(TrackHistoryStore.EVENT_CHANGED).equals(arg)) {
            // The album passed is null if nothing has been shown yet.
            listener.onAudioChanged(album);
        } else if (Integer.valueOf(AlbumHistoryStore.EVENT_CHANGED).equals(arg)) {
            listener.onAlbumChanged();
        }
    }
}
