/*
 * Same rows and behavior as HistoryAudioAdapter; only the listener type is narrowed.
 */
package com.pelraria.busniess.listening.view.adapter;

import android.content.Context;

import com.pelraria.busniess.listening.bean.AudioBean;

import java.util.List;

/** 音频列表，与专辑列表同样的一行 */
public class TrackListAdapter extends HistoryAudioAdapter {

    public interface OnTrackItemClickListener extends OnAudioItemClickListener {
    }

    public TrackListAdapter(Context context, List<AudioBean> list, OnTrackItemClickListener listener) {
        super(context, list, listener);
    }
}
