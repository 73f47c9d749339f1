package com.pelraria.busniess.main.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelraria.business.prefaceio.BaseDialog;
import com.pelraria.happymonkey.R;

/** 不同意隐私政策时的确认：返回再看看，或退出应用 */
public class ExitConfirmDialog extends BaseDialog {

    private OnActionListener listener;

    public interface OnActionListener {
        void onBack();

        void onExit();
    }

    public ExitConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_privacy_policy);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.privacy_exit_content);
        TextView left = findViewById(R.id.tv_left);
        left.setText(R.string.privacy_exit);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onExit();
            }
        });
        TextView right = findViewById(R.id.tv_right);
        right.setText(R.string.privacy_back);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBack();
            }
        });
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }
}
