/*
 * Keeps an ordered history list as a JSON array string in SpHelper, deduplicated by the id a
 * subclass picks through idOf. Each call reads the stored list afresh and writes the whole list
 * back, so nothing is cached between calls.
 */
package com.pelraria.busniess.listening.history;

import com.pelraria.business.app.event.AppEventHub;
import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.busniess.listening.bean.AudioBean;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** 本地收听记录，存于 SpHelper：最近打开的在前，同一 id 只留一条；写入后在 AppEventHub 上发出 event */
abstract class HistoryStore {

    private final String key;
    private final int event;

    HistoryStore(String key, int event) {
        this.key = key;
        this.event = event;
    }

    abstract String idOf(AudioBean bean);

    public List<AudioBean> getHistory() {
        try {
            return AudioBean.list(new JSONArray(SpHelper.getString(key, "[]")));
        } catch (JSONException e) {
            // Unreadable stored JSON reads as an empty list, and the next save overwrites it.
            return new ArrayList<>();
        }
    }

    /** 打开专辑或音频时记下，排到最前 */
    public void add(AudioBean bean) {
        List<AudioBean> list = getHistory();
        // Removing old entries before inserting moves a repeat to the front. With B, A, C stored,
        // adding A gives A, B, C.
        remove(list, idOf(bean));
        list.add(0, bean);
        save(list);
        AppEventHub.getInstance().post(event);
    }

    public void remove(String id) {
        List<AudioBean> list = getHistory();
        remove(list, id);
        // Unlike add, removal posts no event.
        save(list);
    }

    private void remove(List<AudioBean> list, String id) {
        // Iterating from the end keeps the remaining indices valid while items are removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (idOf(list.get(i)).equals(id)) {
                list.remove(i);
            }
        }
    }

    /**
     * If a bean's toJson throws, the loop stops and only the beans before it are written.
     */
    private void save(List<AudioBean> list) {
        JSONArray array = new JSONArray();
        try {
            for (AudioBean bean : list) {
                array.put(bean.toJson());
            }
        } catch (JSONException ignored) {
        }
        SpHelper.putString(key, array.toString());
    }
}
