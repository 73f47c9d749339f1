/*
 * Shows one track. It loads the track's album, finds the track by id, and shows its title along
 * with the album title and episode index. It then records the track as the current entry in track
 * history. The album list button opens AlbumListDialog for the same album. If loading fails or the
 * track is absent, it shows a toast and closes.
 */
package com.pelraria.busniess.listening.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.listening.bean.AlbumBean;
import com.pelraria.busniess.listening.bean.AudioBean;
import com.pelraria.busniess.listening.history.TrackHistoryStore;
import com.pelraria.busniess.listening.model.AudioListModel;
import com.pelraria.busniess.listening.view.dialog.AlbumListDialog;
import com.pelraria.happymonkey.R;

/** 音频详情：在所属专辑中找到这一集，记入音频收听记录；可打开专辑列表。bundle 带 ids、album_index、album_id */
public class ListeningAudioDetailActivity extends BaseActivity {

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ListeningAudioDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listening_audio_detail);
        // These extras are the ones AlbumListView puts: the track id, its order number and the
        // album id.
        final String trackId = getIntent().getStringExtra("ids");
        final String index = getIntent().getStringExtra("album_index");
        final String albumId = getIntent().getStringExtra("album_id");
        findViewById(R.id.tv_album_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlbumListDialog(activity).loadAlbum(albumId, "audio_detail");
            }
        });
        new AudioListModel().loadAlbum(albumId, new AudioListModel.OnAlbumLoadedListener() {
            @Override
            public void onLoaded(AlbumBean album) {
                for (AudioBean track : album.getTracks()) {
                    // Track ids read from JSON are never null, so a missing ids extra just finds
                    // no match.
                    if (track.getTrackId().equals(trackId)) {
                        ((TextView) findViewById(R.id.tv_title)).setText(track.getTitle());
                        ((TextView) findViewById(R.id.tv_album)).setText(getString(R.string.listening_album_index, album.getTitle(), index));
                        // Adding puts this track first in history, which makes it the highlighted
                        // track in album lists, and posts the track change event.
                        TrackHistoryStore.getInstance(activity).add(track);
                        return;
                    }
                }
                // A missing track is handled exactly like a failed load.
                onFail();
            }

            @Override
            public void onFail() {
                ToastUtils.show(R.string.data_error);
                finish();
            }
        });
    }
}
