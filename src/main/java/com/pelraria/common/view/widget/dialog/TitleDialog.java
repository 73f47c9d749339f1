/*
 * A bottom-anchored, full-width dialog with a title and two text buttons, set up through chained
 * setters that each return the dialog. The constructor inflates and places the layout. Button
 * clicks reach the ButtonCallback only after setCallback has attached the shared click listener.
 * Outside touches do not close it, and back-press behavior is left unchanged here.
 */
package com.pelraria.common.view.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelraria.business.prefaceio.BaseDialog;
import com.pelraria.happymonkey.R;

public class TitleDialog extends BaseDialog {

    private TextView titleText;
    private TextView leftText;
    private TextView rightText;

    /**
     * Checked for null on every click, so setCallback(null) keeps the buttons attached but silent.
     */
    private ButtonCallback callback;

    public TitleDialog(@NonNull Context context) {
        this(context, R.style.WeslyDialog);
    }

    public TitleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_bottom_dialog, null);
        titleText = view.findViewById(R.id.text_title);
        leftText = view.findViewById(R.id.text_left);
        rightText = view.findViewById(R.id.text_right);
        setContentView(view);

        Window window = getWindow();
        // Bottom gravity together with MATCH_PARENT width pins the dialog across the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
    }

    public TitleDialog setTitleText(String title) {
        titleText.setText(title);
        return this;
    }

    public TitleDialog setLeftText(String leftString) {
        leftText.setText(leftString);
        return this;
    }

    public TitleDialog setRightText(String rightString) {
        rightText.setText(rightString);
        return this;
    }

    /**
     * The buttons have no click listener until this is called, so taps before then do nothing.
     */
    public TitleDialog setCallback(ButtonCallback callback) {
        this.callback = callback;
        leftText.setOnClickListener(clickListener);
        rightText.setOnClickListener(clickListener);
        return this;
    }

    public interface ButtonCallback {

        void onLeftClick();

        void onRightClick();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * setCallback attaches it. Neither branch dismisses; closing is up to the callback.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_left:
                    if (callback != null) {
                        callback.onLeftClick();
                    }
                    break;
                case R.id.text_right:
                    if (callback != null) {
                        callback.onRightClick();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
