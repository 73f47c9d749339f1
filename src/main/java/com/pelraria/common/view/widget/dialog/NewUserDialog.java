/*
 * Presents a cancelable, full-width image dialog that the user taps to open a new-user reward. A
 * valid tap reports a click. If the network is up and a listener is set, it then calls onOpen,
 * marks the open as reported and dismisses. dismiss() is overridden so that every other way of
 * closing sends a separate event, and show() reports the display.
 */
package com.pelraria.common.view.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelraria.business.AppContext;
import com.pelraria.business.analysis.stat.StatisticsReporter;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.prefaceio.BaseDialog;
import com.pelraria.happymonkey.R;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.lib.common.utils.ClickUtils;
import com.pelraria.lib.common.utils.NetworkUtils;
import com.pelraria.lib.common.utils.ScreenUtils;

public class NewUserDialog extends BaseDialog implements View.OnClickListener {

    private SimpleDraweeView imageView;
    private OpenListener listener;
    /**
     * Set only after onOpen and never cleared, so once the open path has run, no later dismiss of
     * this instance sends the close event.
     */
    private boolean reported = false;
    /**
     * Stored before setupWindow runs, because the screen width is read from it.
     */
    private Context context;

    public NewUserDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_new_user, null);
        setContentView(rootView);
        imageView = rootView.findViewById(R.id.iv_unopen);
        ImageLoader.load(context, imageView, R.drawable.new_user_unopen);
        imageView.setOnClickListener(this);
        setupWindow();
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth(context);
        window.setAttributes(params);
        // Back press and outside touches both close this dialog, and those closes go through
        // dismiss() and its event.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setListener(OpenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtils.isValidClick()) {
            return;
        }
        if (v.getId() == R.id.iv_unopen) {
            StatisticsReporter.report("2300001", "entry", "", "", "", "click");
            // An offline tap shows a toast and leaves the dialog open; the click event above has
            // already been sent.
            if (!NetworkUtils.isConnected(AppContext.getContext())) {
                ToastUtils.show("网络异常");
                return;
            }
            // Without a listener, the tap does nothing further and the dialog stays open.
            if (listener != null) {
                listener.onOpen();
                reported = true;
                dismiss();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        StatisticsReporter.report("2300001", "entry", "", "", "", "show");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal reports this event while reported is false: cancels, but not the
        // dismiss that follows onOpen.
        if (!reported) {
            StatisticsReporter.report("2300002", "entry", "", "", "", "click");
        }
    }

    public interface OpenListener {
        void onOpen();
    }
}
