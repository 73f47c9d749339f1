/*
 * A process-wide holder that AlbumListView writes before opening a track and AlbumActivity reads.
 * Both fields start empty.
 */
package com.pelraria.busniess.listening.play;

/** 收听的来源：打开专辑或音频前由列表写入，专辑页据此打开其中的音频 */
public class ListeningPlayState {

    private static final ListeningPlayState instance = new ListeningPlayState();

    /** 来源页面：10 收听记录，11 已解锁，3 专辑列表弹窗 */
    public String pageType = "";
    public String sourceTag = "";

    public static ListeningPlayState getInstance() {
        return instance;
    }
}
