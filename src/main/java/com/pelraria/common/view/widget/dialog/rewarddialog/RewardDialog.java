package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.DialogInterface;

import com.xinmeng.shadow.mediation.source.d;

/**
 * Contract for all reward dialogs. The helpers call bind, setCanReport and setListener before
 * onAdLoaded, which is what shows the dialog.
 */
public interface RewardDialog {

    /**
     * 绑定数据
     */
    void bind(RewardInfo rewardParams);

    /**
     * 绑定广告素材(可为空)并展示弹窗
     *
     * @param adData 广告素材
     */
    void onAdLoaded(d adData);

    /**
     * 设置监听
     *
     * @param listener DialogActionListener
     */
    void setListener(DialogActionListener listener);

    /**
     * 设置广告状态是否上报
     *
     * @param canReport 是否可以上报
     */
    void setCanReport(boolean canReport);

    /**
     * 广告状态
     *
     * @param advStatus 广告状态
     */
    void onAdvStatus(int advStatus);

    /**
     * Set before onAdLoaded so that the listener is in place once the dialog shows.
     */
    void setOnDismissListener(DialogInterface.OnDismissListener listener);
}
