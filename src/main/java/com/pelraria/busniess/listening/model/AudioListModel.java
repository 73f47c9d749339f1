/*
 * Wraps the listening endpoints: paged lists of unlocked albums and tracks, deleting an unlocked
 * item, and one album's details. Every reply passes through data, which turns a non-zero code or a
 * missing data object into a JSONException. Server errors and bad JSON therefore take the same
 * failure path. One page counter is shared by album and track loads, and it moves forward only
 * after a successful parse.
 */
package com.pelraria.busniess.listening.model;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpManager;
import com.pelraria.busniess.listening.bean.AlbumBean;
import com.pelraria.busniess.listening.bean.AudioBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 听书数据：已解锁的专辑、音频分页列表，删除已解锁项，专辑详情 */
public class AudioListModel {

    /**
     * Receives the results of one list load. A type 1 reply calls onLoaded and a type 2 reply
     * calls onLoadMore; either is followed by onNoMore when the server reports no further page.
     */
    public interface OnAudioListLoadedListener {
        void onLoaded(List<AudioBean> data);

        void onLoadMore(List<AudioBean> data);

        void onNoMore();

        /** 1 首页加载失败，2 加载更多失败 */
        void onLoadingState(int state);
    }

    public interface OnTrackListLoadedListener extends OnAudioListLoadedListener {
    }

    public interface OnAudioDeleteListener {
        void onSuccess();

        void onFail();
    }

    public interface OnAlbumLoadedListener {
        void onLoaded(AlbumBean album);

        void onFail();
    }

    /**
     * Must be set before the matching load call; a null listener throws when the reply arrives.
     */
    private OnAudioListLoadedListener albumListener;
    private OnAudioListLoadedListener trackListener;
    /** 已加载到的页 */
    private int page;

    public void setAlbumListener(OnAudioListLoadedListener listener) {
        albumListener = listener;
    }

    public void setTrackListener(OnTrackListLoadedListener listener) {
        trackListener = listener;
    }

    /** type 1 首页（首次、重试、下拉刷新），2 下一页 */
    public void loadAlbums(int type) {
        load(ApiUrls.LISTEN_UNLOCK_ALBUMS, type, albumListener);
    }

    public void loadTracks(int type) {
        load(ApiUrls.LISTEN_UNLOCK_TRACKS, type, trackListener);
    }

    private void load(String url, final int type, final OnAudioListLoadedListener listener) {
        // Type 1 always asks for page 1. Any other type asks for the page after the last one
        // loaded, so with page 3 loaded, next is 4.
        final int next = type == 1 ? 1 : page + 1;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(next));
        HttpManager.request(url, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                List<AudioBean> list;
                boolean more;
                try {
                    JSONObject data = data(result);
                    list = AudioBean.list(data.getJSONArray("list"));
                    more = data.optBoolean("more");
                } catch (JSONException e) {
                    // A parse or code failure reuses onFailure. The listener then sees
                    // onLoadingState with the request type, and page is not advanced.
                    onFailure(e.getMessage());
                    return;
                }
                // Only now does page move: to 1 after a first-page load, or to next after a
                // load-more.
                page = next;
                if (type == 1) {
                    listener.onLoaded(list);
                } else {
                    listener.onLoadMore(list);
                }
                // 服务端说没有下一页时
                if (!more) {
                    listener.onNoMore();
                }
            }

            @Override
            public void onFailure(String msg) {
                // The state passed is the request type itself: 1 for the first page, 2 for more.
                listener.onLoadingState(type);
            }
        });
    }

    public void deleteAudio(boolean isAlbum, String id, final OnAudioDeleteListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("is_album", isAlbum ? "1" : "0");
        params.put("id", id);
        HttpManager.request(ApiUrls.LISTEN_UNLOCK_DELETE, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Only the code and the presence of a data object are checked; the data
                    // contents are ignored.
                    data(result);
                } catch (JSONException e) {
                    listener.onFail();
                    return;
                }
                listener.onSuccess();
            }

            @Override
            public void onFailure(String msg) {
                listener.onFail();
            }
        });
    }

    public void loadAlbum(String albumId, final OnAlbumLoadedListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("album_id", albumId);
        HttpManager.request(ApiUrls.LISTEN_ALBUM, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                AlbumBean album;
                try {
                    // A reply without a "list" array also fails here.
                    album = AlbumBean.parse(data(result));
                } catch (JSONException e) {
                    listener.onFail();
                    return;
                }
                listener.onLoaded(album);
            }

            @Override
            public void onFailure(String msg) {
                listener.onFail();
            }
        });
    }

    /** 返回体的 data；code 不为 0 时抛出 msg */
    private static JSONObject data(String result) throws JSONException {
        JSONObject root = new JSONObject(result);
        // optString makes a numeric 0 compare equal to "0". A missing code reads as empty and
        // fails.
        if (!"0".equals(root.optString("code"))) {
            throw new JSONException(root.optString("msg"));
        }
        return root.getJSONObject("data");
    }
}
