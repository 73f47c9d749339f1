/*
 * Shows a fixed-size, non-cancelable dialog asking the user to turn on a sign-in reminder. The
 * constructor inflates the layout, colors one word of the title from a string resource, attaches
 * the close and confirm buttons and sizes the window. Both buttons pass the click check and act
 * only through a ReminderListener. show() reports the display before the window appears, and
 * confirm reports a click under the same event id.
 */
package com.pelraria.common.view.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.business.analysis.stat.StatisticsReporter;
import com.pelraria.business.prefaceio.BaseDialog;
import com.pelraria.business.utils.DimenUtils;
import com.pelraria.happymonkey.R;
import com.pelraria.lib.common.utils.ClickUtils;

/**
 * 开启签到提醒弹窗
 */
public class OpenReminderDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeButton;
    private TextView confirmButton;
    private TextView titleText;
    private ReminderListener listener;
    /**
     * Kept from the constructor so initViews can read the title color string.
     */
    private Context context;

    public OpenReminderDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.dialog_open_signin_calendar_reminder, null);
        setContentView(rootView);
        initViews();
        bindListeners();
        setupWindow();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        closeButton = findViewById(R.id.img_close);
        confirmButton = findViewById(R.id.tv_confirm);
        titleText = findViewById(R.id.tv_title);
        String hexColor = context.getString(R.string.dialog_signin_calendar_title_txt_diff_color);
        // The color string is placed inside a font tag, so it must hold a value that Html.fromHtml
        // accepts, such as a hex color; only the middle word is colored.
        titleText.setText(Html.fromHtml("开启<font color=\"" + hexColor + "\">签到</font>提醒"));
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // A fixed size of 300 by 350 dp, independent of screen width.
        params.width = DimenUtils.dp2px(300);
        params.height = DimenUtils.dp2px(350);
        window.setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        if (!ClickUtils.isValidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_close:
                // Both buttons dismiss only inside the null check, so with no listener set, a
                // click leaves the dialog open, and back press is disabled as well.
                if (listener != null) {
                    listener.onClose();
                    dismiss();
                }
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    // The click is reported before onConfirm runs.
                    StatisticsReporter.report("1300021", "page", "", "", "", "click");
                    listener.onConfirm();
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // The event goes out before super.show(), so it is sent ahead of the window appearing.
        StatisticsReporter.report("1300021", "page", "", "", "", "show");
        super.show();
    }

    public void setListener(ReminderListener listener) {
        this.listener = listener;
    }

    public interface ReminderListener {
        void onConfirm();
        void onClose();
    }

}
