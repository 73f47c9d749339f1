/*
 * Result callbacks for an ad-backed reward dialog; onError carries the material load failure as a
 * third outcome besides show and close.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import com.xinmeng.shadow.mediation.source.LoadMaterialError;

/** 带广告奖励弹窗的结果：展示、关闭、广告加载失败 */
public interface RewardResultListener {

    void onShow();

    void onClose();

    void onError(LoadMaterialError error);
}
