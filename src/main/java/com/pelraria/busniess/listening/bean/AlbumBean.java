/*
 * An album, parsed with the same fields as an AudioBean, plus its ordered tracks from the "list"
 * array.
 */
package com.pelraria.busniess.listening.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** 专辑详情：专辑本身与按顺序排列的各集 */
public class AlbumBean extends AudioBean {

    private List<AudioBean> tracks;

    /**
     * Throws if "list" is missing or holds a non-object, so callers treat that as a failed load.
     */
    public static AlbumBean parse(JSONObject jo) throws JSONException {
        AlbumBean album = new AlbumBean();
        album.fill(jo);
        album.tracks = list(jo.getJSONArray("list"));
        return album;
    }

    public List<AudioBean> getTracks() {
        return tracks;
    }
}
