/*
 * Opens one album: it builds an AlbumListView for the album id, loads the album, records it in
 * album history and shows it. If the load fails, it shows a toast and closes.
 */
package com.pelraria.busniess.listening.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.listening.bean.AlbumBean;
import com.pelraria.busniess.listening.history.AlbumHistoryStore;
import com.pelraria.busniess.listening.model.AudioListModel;
import com.pelraria.busniess.listening.play.ListeningPlayState;
import com.pelraria.busniess.listening.view.widget.AlbumListView;
import com.pelraria.happymonkey.R;

/** 专辑页：加载专辑，记入专辑收听记录，列出各集；bundle 带 key_album_id */
public class AlbumActivity extends BaseActivity {

    /**
     * The caller's bundle must carry key_album_id; all its extras are copied into the intent.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // A missing extra gives null, which reaches the request as an empty album_id.
        String albumId = getIntent().getStringExtra("key_album_id");
        final ListeningPlayState state = ListeningPlayState.getInstance();
        // sourceTag is read once here, so a later change to ListeningPlayState before the reply
        // does not affect what show receives.
        final String sourceTag = state.sourceTag;
        final AlbumListView albumView = new AlbumListView(this, albumId, state.pageType);
        ((FrameLayout) findViewById(R.id.fl_album)).addView(albumView);
        new AudioListModel().loadAlbum(albumId, new AudioListModel.OnAlbumLoadedListener() {
            @Override
            public void onLoaded(AlbumBean album) {
                // Adding to history posts the album change event before the list is shown.
                AlbumHistoryStore.getInstance(activity).add(album);
                albumView.show(album, sourceTag);
            }

            @Override
            public void onFail() {
                ToastUtils.show(R.string.data_error);
                finish();
            }
        });
    }
}
