/*
 * Bottom-anchored dialog that holds an AlbumListView for one album. The constructor inflates the
 * layout and sizes the window once. Each loadAlbum call then swaps in a new list view, shows the
 * dialog and starts that view. Dismissing the dialog, whether by the close text, the back key or a
 * touch outside, releases the current view. The context must be an Activity, because both
 * loadAlbum and onClick cast it to check isFinishing.
 */
package com.pelraria.busniess.listening.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelraria.busniess.listening.bean.AlbumBean;
import com.pelraria.busniess.listening.view.widget.AlbumListView;
import com.pelraria.happymonkey.R;
import com.pelraria.lib.common.utils.ClickUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.utils.NumberFormatter;
import com.pelraria.business.analysis.stat.StatisticsReporter;

/**
 * Description:专辑列表弹窗
 */

public class AlbumListDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Current list view. It is null until the first loadAlbum call with a non-empty id, and it is
     * released on dismiss.
     */
    private AlbumListView albumView;
    private TextView closeView;
    /**
     * Container for the list view; loadAlbum empties it before adding the new view, so it holds at
     * most one.
     */
    private FrameLayout rootLayout;

    public AlbumListDialog(@NonNull Context context) {
        super(context, R.style.WeslyDialog);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.listening_album_list_dialog, null);
        rootLayout = view.findViewById(R.id.fl_root);
        closeView = view.findViewById(R.id.tv_close);
        closeView.setOnClickListener(this);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Two thirds of the screen height, truncated to an int: a 1920-pixel screen gives a
        // 1280-pixel dialog, and a 1000-pixel screen gives 666.
        params.height = (int) (ScreenUtils.getScreenHeight(this.context) * 2.0f / 3);
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Releasing on dismiss ties the list view's resources to the dialog being on screen. The
        // view stays in the layout until the next loadAlbum replaces it.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (albumView != null)
                    albumView.release();
            }
        });
    }

    /**
     * An empty albumId does nothing, and the dialog stays hidden. Each call builds a new
     * AlbumListView, releases the earlier one and replaces whatever the root layout held.
     */
    public void loadAlbum(String albumId, String from) {
        if (!NumberFormatter.isEmpty(albumId)) {
            // A view from an earlier call is released before it is replaced.
            if (albumView != null)
                albumView.release();
            albumView = new AlbumListView(context, albumId, "3");
            albumView.refresh(true, from);
            // An audio change and an album change both reload the list with the same from value
            // this call received.
            albumView.setOnAlbumActionListener(new AlbumListView.OnAlbumActionListener() {
                @Override
                public void onAudioChanged(AlbumBean albumBean) {
                    albumView.refresh(true, from);
                }

                @Override
                public void onAlbumChanged() {
                    albumView.refresh(true, from);
                }
            });
            rootLayout.removeAllViews();
            rootLayout.addView(albumView);
            // On a finishing Activity the show, the report and albumView.start are all skipped, so
            // the view is built and attached but never started.
            if (!((Activity) context).isFinishing()) {
                show();
                StatisticsReporter.report("2900005", "page", "", "", "", "show");
                albumView.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isValidClick rejects are dropped before the id is checked.
        if (!ClickUtils.isValidClick()) return;
        if (v.getId() == R.id.tv_close) {
            if (!((Activity) context).isFinishing())
                dismiss();
        }
    }
}
