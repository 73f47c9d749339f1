// Stand-in for the ad mediation SDK's display view of a feed material: one text view with the id adv_title_view.
package com.xinmeng.shadow.mediation.display.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xinmeng.mediation.R;

public class AdDisplayView {

    private final TextView root;

    public AdDisplayView(Context context) {
        root = new TextView(context);
        root.setId(R.id.adv_title_view);
    }

    public View getRoot() {
        return root;
    }
}
