// Stand-in for the ad mediation SDK's material: a plain placeholder made from a slot's first source; its text is the source's sdk name and position id.
package com.xinmeng.shadow.mediation.source;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.xinmeng.mediation.R;
import com.xinmeng.shadow.mediation.a.f;
import com.xinmeng.shadow.mediation.config.SlotConfig;
import com.xinmeng.shadow.mediation.display.a.b_2;
import com.xinmeng.shadow.mediation.display.a_2;
import com.xinmeng.shadow.mediation.display.c;

public class d {

    private final SlotConfig.Source source;

    public d(SlotConfig.Source source) {
        this.source = source;
    }

    public void a(a_2 view, c scene, f listener) {
        bind(view);
    }

    /** Fills the view's adv_title_view text and, where the view has an info bar, its source. */
    public void bind(View view) {
        TextView title = view.findViewById(R.id.adv_title_view);
        if (title != null) {
            title.setText(source.sdkName + " " + source.posId);
        }
        if (view instanceof a_2) {
            b_2 infoBar = ((a_2) view).getInfoBar();
            if (infoBar != null) {
                infoBar.setSource(source.sdkName);
            }
        }
    }

    /** The material's display style: its source's style. */
    public int b() {
        return source.style;
    }

    /** Whether the ad downloads an app; the placeholder downloads nothing. */
    public boolean e() {
        return false;
    }

    /** A dialog showing the material's text; a tap or back closes it. */
    protected Dialog dialog(Activity activity, int theme) {
        final Dialog dialog = new Dialog(activity, theme);
        TextView view = new TextView(activity);
        view.setId(R.id.adv_title_view);
        bind(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        return dialog;
    }
}
