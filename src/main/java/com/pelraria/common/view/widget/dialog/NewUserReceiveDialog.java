/*
 * Runs a two-stage new-user reward dialog: first a receive button guarded by a policy-agreement
 * checkbox, then a reward panel with a breathing animation. Views are built in onCreate, and the
 * coin count and listener captured by the constructor wait until then. Receive taps and checkbox
 * taps read and update the shared agreed and clickCount state. Showing the reward hands the dialog
 * to the DismissListener instead of dismissing it here.
 */
package com.pelraria.common.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelraria.business.AppConstants;
import com.pelraria.business.AppContext;
import com.pelraria.business.analysis.stat.StatisticsReporter;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.prefaceio.BaseDialog;
import com.pelraria.busniess.nativeh5.launcher.H5Launcher;
import com.pelraria.common.anim.AnimUtils;
import com.pelraria.happymonkey.R;
import com.pelraria.lib.common.image.ImageLoader;

public class NewUserReceiveDialog extends BaseDialog {

    private DismissListener dismissListener;
    /**
     * Shown as-is in the receive layout; no range check is applied.
     */
    private int coins;
    /**
     * Becomes true as soon as the checkbox image load starts, before the image is actually shown.
     */
    private boolean agreed;
    /**
     * Counts receive taps made without agreement; the second such tap agrees automatically.
     */
    private int clickCount;

    private TextView policyText;
    private RelativeLayout rewardLayout;
    private View breathView;
    private ImageView bgImage;
    private LinearLayout policyLayout;
    private LinearLayout receiveCoinLayout;
    private LinearLayout receiveLayout;
    private SimpleDraweeView checkBox;

    public NewUserReceiveDialog(@NonNull Context context, int coins, DismissListener dismissListener) {
        this(context, R.style.WeslyDialog, coins, dismissListener);
    }

    public NewUserReceiveDialog(@NonNull Context context, int themeResId, int coins, DismissListener dismissListener) {
        super(context, themeResId);
        this.coins = coins;
        this.dismissListener = dismissListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because setup runs here and not in the constructor, every view field stays null until
        // onCreate has run.
        setContentView(R.layout.dialog_new_user_receive);
        setupWindow();
        initViews();
        setupPolicyText();
    }

    private void initViews() {
        policyText = findViewById(R.id.tv_read);
        rewardLayout = findViewById(R.id.layout_reward);
        breathView = findViewById(R.id.view_breath);
        bgImage = findViewById(R.id.iv_bg);
        policyLayout = findViewById(R.id.ll_policy);
        receiveCoinLayout = findViewById(R.id.ll_receive_coin);
        TextView coinText = findViewById(R.id.tv_reward_coin);
        coinText.setText(String.valueOf(coins));
        receiveLayout = findViewById(R.id.layout_receive);
        receiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReceiveClick();
            }
        });
        checkBox = findViewById(R.id.sdv_check_box);
        FrameLayout checkBoxLayout = findViewById(R.id.frame_check_box);
        checkBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking clears the image and resets clickCount, so the next receive tap shows
                // the toast again instead of agreeing automatically. Checking passes no follow-up
                // action, so it only shows the image.
                if (agreed) {
                    checkBox.setImageDrawable(null);
                    clickCount = 0;
                    agreed = false;
                } else {
                    checkAgreement(null);
                }
                StatisticsReporter.report("2300004", "entry", "", "", "", "click");
            }
        });
    }

    private void setupPolicyText() {
        String text = getContext().getString(R.string.new_user_dialog_read_policy);
        String policyString = getContext().getString(R.string.new_user_dialog_policy);
        String agreementString = getContext().getString(R.string.new_user_dialog_agreement);
        SpannableString spannableString = new SpannableString(text);
        // Both the policy string and the agreement string must appear inside the read-policy text;
        // otherwise indexOf returns -1 and setSpan gets a negative start.
        spannableString.setSpan(new PolicySpan(AppConstants.POLICY_URL), text.indexOf(policyString), text.indexOf(policyString) + policyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PolicySpan(AppConstants.AGREEMENT_URL), text.indexOf(agreementString), text.indexOf(agreementString) + agreementString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.setText(spannableString);
        // LinkMovementMethod routes taps on the spans to PolicySpan.onClick.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Without agreement, the first tap shows a toast, raises clickCount to 1 and reports "1". The
     * second tap checks the box and shows the reward once its image loads. With agreement already
     * given, the reward shows at once.
     */
    private void onReceiveClick() {
        if (agreed) {
            showReward();
        } else {
            if (clickCount >= 1) {
                checkAgreement(new Runnable() {
                    @Override
                    public void run() {
                        showReward();
                    }
                });
            } else {
                ToastUtils.show(R.string.new_user_dialog_auto_agree);
                clickCount++;
                StatisticsReporter.report("2300003", "entry", "", "", "1", "click");
            }
        }
    }

    private void checkAgreement(final Runnable runnable) {
        try {
            // The runnable runs only from onLoadSuccess, so a failed load leaves the reward hidden
            // even though agreed is set below.
            ImageLoader.load(checkBox, R.drawable.new_user_dialog_check_box, 0, new ImageLoader.ImageLoadListener() {
                @Override
                public void onLoadFailed() {

                }

                @Override
                public void onLoadSuccess() {
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
            agreed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the four receive-stage views, shows the reward panel and starts the breathing
     * animation on breathView. It then reports "0" on the same event whose first unagreed receive
     * tap reported "1".
     */
    private void showReward() {
        bgImage.setVisibility(View.GONE);
        policyLayout.setVisibility(View.GONE);
        receiveLayout.setVisibility(View.GONE);
        receiveCoinLayout.setVisibility(View.GONE);
        rewardLayout.setVisibility(View.VISIBLE);
        AnimUtils.startBreathAnimation(breathView, 2200L, 1.1f, 1.0f, 1.1f);
        StatisticsReporter.report("2300003", "entry", "", "", "0", "click");
        // The listener receives this dialog and decides when to close it; nothing in this method
        // dismisses.
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Neither back press nor outside touches close it, so closing is left to the
        // DismissListener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        StatisticsReporter.report("2300003", "entry", "", "", "", "show");
    }

    public interface DismissListener {

        void onDismiss(DialogInterface dialog);
    }

    /**
     * A link span that draws in white and whose onClick opens its URL through H5Launcher with the
     * application context, replacing URLSpan's own click handling.
     */
    static class PolicySpan extends URLSpan {

        /**
         * Kept in its own field because onClick passes it straight to H5Launcher.
         */
        private String url;

        public PolicySpan(String url) {
            super(url);
            this.url = url;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(AppContext.getContext().getResources().getColor(com.pelraria.business.R.color.white));
        }

        @Override
        public void onClick(View widget) {
            H5Launcher.openH5Url(AppContext.getContext(), url);
        }
    }
}
