/*
 * One album or track entry. It is read from JSON with fill and written back with toJson using the
 * same four keys, so saved history round-trips through these methods.
 */
package com.pelraria.busniess.listening.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 听书列表的一项：专辑（只有专辑 id）或其中的一集；服务端与本地记录用同一种 JSON */
public class AudioBean {

    private String albumId;
    private String trackId;
    private String order_num;
    private String title;

    public static AudioBean from(JSONObject jo) {
        AudioBean bean = new AudioBean();
        bean.fill(jo);
        return bean;
    }

    /**
     * Keeps the array order. Throws JSONException if any element is not an object.
     */
    public static List<AudioBean> list(JSONArray array) throws JSONException {
        List<AudioBean> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(from(array.getJSONObject(i)));
        }
        return list;
    }

    /**
     * optString yields an empty string for a missing key, so after fill no getter returns null.
     */
    void fill(JSONObject jo) {
        albumId = jo.optString("album_id");
        trackId = jo.optString("track_id");
        order_num = jo.optString("order_num");
        title = jo.optString("title");
    }

    /**
     * Writes only the four fields, under the same keys fill reads.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("album_id", albumId).put("track_id", trackId)
                .put("order_num", order_num).put("title", title);
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getTitle() {
        return title;
    }
}
