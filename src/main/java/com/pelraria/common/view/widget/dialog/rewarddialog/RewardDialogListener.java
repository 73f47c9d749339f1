/*
 * Drives the daily sign-in reward. Callers configure it through the chained setters, then call
 * onAdLoaded once ad material has finished loading, passing null when there is none. That posts
 * the sign request. On success it builds a non-cancelable dialog from the returned extra amount
 * and the stored day and gold counts, then calls onSigned. Failures call onClose at once through
 * close(); on success onClose comes only when the dialog's close button is tapped.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.analysis.stat.StatisticsReporter;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpManager;
import com.pelraria.business.prefaceio.BaseDialog;
import com.pelraria.busniess.taskcenter.bean.SignedInfo;
import com.pelraria.happymonkey.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;

/**
 * 签到奖励：广告素材加载结束后向服务端领取当天签到奖励，领取成功后展示奖励弹窗。
 */
public class RewardDialogListener {

    private final Context context;
    /**
     * When true, the dialog's show and close are both reported under the same page id.
     */
    private boolean canReport;
    /**
     * Days already signed before this claim; the title shows signDays + 1 as the day being
     * claimed.
     */
    private int signDays;
    /**
     * Together with totalMoney fills the footer line; a totalGold of 0 or less hides that line.
     */
    private int totalGold;
    private double totalMoney;
    private OnSignedListener onSignedListener;

    public interface OnSignedListener {
        /** 领取成功 */
        void onSigned(SignedInfo signedInfo);

        /** 弹窗关闭，或未能展示 */
        void onClose();
    }

    public RewardDialogListener(Context context) {
        this.context = context;
    }

    public RewardDialogListener setCanReport(boolean canReport) {
        this.canReport = canReport;
        return this;
    }

    /** 金币与额外奖励以服务端实际到账为准，这里只用到签到天数 */
    public RewardDialogListener setSignInfo(int signDays, int gold, int bonus) {
        this.signDays = signDays;
        return this;
    }

    public RewardDialogListener setTotalGold(int totalGold, double totalMoney) {
        this.totalGold = totalGold;
        this.totalMoney = totalMoney;
        return this;
    }

    public void setOnSignedListener(OnSignedListener listener) {
        this.onSignedListener = listener;
    }

    public void onAdLoaded(final com.xinmeng.shadow.mediation.source.d adData) {
        HttpManager.request(ApiUrls.SIGN, new HashMap<String, String>(), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject root = new JSONObject(result);
                    // Only the code "0" counts as success. Any other code shows the server's msg
                    // as a toast and falls through to close().
                    if ("0".equals(root.optString("code"))) {
                        // data.extranum is required: a missing data object or field throws, and
                        // the catch below turns that into the network-error toast.
                        SignedInfo info = new SignedInfo(root.getJSONObject("data").getInt("extranum"));
                        // show runs inside the try, so if building the dialog throws, onSigned is
                        // skipped and the caller gets the error toast and onClose instead.
                        show(adData, info);
                        if (onSignedListener != null) {
                            onSignedListener.onSigned(info);
                        }
                        // Returning here leaves close() to the close button; falling through would
                        // send onClose while the dialog is still on screen.
                        return;
                    }
                    ToastUtils.show(root.optString("msg"));
                } catch (Exception e) {
                    ToastUtils.show(R.string.bad_net_work);
                }
                // Reached after a non-zero code or any exception, so in both cases the caller gets
                // onClose.
                close();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(R.string.bad_net_work);
                close();
            }
        });
    }

    private void show(com.xinmeng.shadow.mediation.source.d adData, SignedInfo info) {
        final BaseDialog dialog = new BaseDialog(context, R.style.WeslyDialog);
        dialog.setContentView(R.layout.dialog_sign_reward);
        // With the dialog not cancelable, back presses and outside taps do nothing, and img_close
        // is the only way to dismiss it and reach close().
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(
                context.getString(R.string.sign_reward_days, signDays + 1));
        ((TextView) dialog.findViewById(R.id.reward_tip)).setText(
                context.getString(R.string.gold_reward_tip, info.getExtranum()));
        TextView total = dialog.findViewById(R.id.total_golds_tip);
        // Example: totalGold 12345 and totalMoney 1.5 give "我的金币: 12345≈1.50元"; the money always
        // shows two decimals.
        total.setText(String.format(Locale.CHINA, "我的金币: %d≈%.2f元", totalGold, totalMoney));
        total.setVisibility(totalGold > 0 ? View.VISIBLE : View.GONE);
        if (adData != null) {
            com.xinmeng.shadow.mediation.display.c scene = new com.xinmeng.shadow.mediation.display.c();
            scene.a = context;
            scene.c = new int[]{1};
            adData.a((com.xinmeng.shadow.mediation.display.a_2) dialog.findViewById(R.id.adv_material_view), scene,
                    new com.xinmeng.shadow.mediation.a.f() {
                    });
        } else {
            // Without ad data the material view is removed from layout, and the dialog shows only
            // the title, reward and gold lines.
            dialog.findViewById(R.id.adv_material_view).setVisibility(View.GONE);
        }
        dialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (canReport) {
                    StatisticsReporter.report("1300033", "page", "", "", "", "close");
                }
                close();
            }
        });
        dialog.show();
        // Sent after show(), so the show statistic is only recorded for a dialog that actually
        // reached the screen.
        if (canReport) {
            StatisticsReporter.report("1300033", "page", "", "", "", "show");
        }
    }

    private void close() {
        // Without a registered listener, failures end with only a toast and nothing is notified.
        if (onSignedListener != null) {
            onSignedListener.onClose();
        }
    }
}
