/*
 * The track history list, stored under its own key and deduplicated by track id.
 * ListeningAudioDetailActivity adds to it, and each add posts event 42. AlbumListView treats the
 * first entry as the current track.
 */
package com.pelraria.busniess.listening.history;

import android.content.Context;

import com.pelraria.busniess.listening.bean.AudioBean;

/** 音频收听记录，按音频 id；ListeningAudioDetailActivity 打开音频时写入，最前一条为当前收听 */
public class TrackHistoryStore extends HistoryStore {

    /** 写入后 AppEventHub 发出的事件 */
    public static final int EVENT_CHANGED = 42;
    private static TrackHistoryStore instance;

    private TrackHistoryStore() {
        super("listening_history_tracks", EVENT_CHANGED);
    }

    public static synchronized TrackHistoryStore getInstance(Context context) {
        if (instance == null) {
            instance = new TrackHistoryStore();
        }
        return instance;
    }

    @Override
    String idOf(AudioBean bean) {
        return bean.getTrackId();
    }
}
