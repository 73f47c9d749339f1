/*
 * The album history list, stored under its own key and deduplicated by album id. AlbumActivity
 * adds to it, and each add posts event 41.
 */
package com.pelraria.busniess.listening.history;

import android.content.Context;

import com.pelraria.busniess.listening.bean.AudioBean;

/** 专辑收听记录，按专辑 id；AlbumActivity 打开专辑时写入 */
public class AlbumHistoryStore extends HistoryStore {

    /** 写入后 AppEventHub 发出的事件 */
    public static final int EVENT_CHANGED = 41;
    private static AlbumHistoryStore instance;

    private AlbumHistoryStore() {
        super("listening_history_albums", EVENT_CHANGED);
    }

    /**
     * The context argument is unused. The single instance is created lazily under the class lock.
     */
    public static synchronized AlbumHistoryStore getInstance(Context context) {
        if (instance == null) {
            instance = new AlbumHistoryStore();
        }
        return instance;
    }

    @Override
    String idOf(AudioBean bean) {
        return bean.getAlbumId();
    }
}
