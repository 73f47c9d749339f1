/*
 * Binds AudioBean rows that show a title and a delete control, passing both taps to one listener.
 * The list is kept by reference, so the owner changes it and notifies the adapter.
 */
package com.pelraria.busniess.listening.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelraria.busniess.listening.bean.AudioBean;
import com.pelraria.happymonkey.R;

import java.util.List;

/** 专辑或音频列表：点一项打开，点删除交给列表页确认 */
public class HistoryAudioAdapter extends RecyclerView.Adapter<HistoryAudioAdapter.Holder> {

    public interface OnAudioItemClickListener {
        void onItemClick(AudioBean albumBean);

        void onDeleteClick(AudioBean albumBean, int position);
    }

    private final Context context;
    /**
     * This is the caller's list, not a copy; items must not be removed without a matching notify
     * call.
     */
    private final List<AudioBean> list;
    private final OnAudioItemClickListener listener;

    public HistoryAudioAdapter(Context context, List<AudioBean> list, OnAudioItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.listening_audio_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final AudioBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean captured at bind time is passed, and rebinding a recycled row replaces
                // it with the row's new item.
                listener.onItemClick(bean);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at tap time rather than captured at bind, so it stays
                // correct after earlier rows are removed. It can be NO_POSITION while updates are
                // pending.
                listener.onDeleteClick(bean, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView delete;

        Holder(View view) {
            super(view);
            // The row layout must contain tv_title and tv_delete, or binding throws.
            title = view.findViewById(R.id.tv_title);
            delete = view.findViewById(R.id.tv_delete);
        }
    }
}
