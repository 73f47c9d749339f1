// Stand-in for the branch SDK's count-down close view: counts seconds down, then shows a close mark and can be clicked.
package android.shadow.branch.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountCloseView2 extends TextView {

    public CountCloseView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(final int seconds) {
        setEnabled(seconds <= 0);
        setText(seconds > 0 ? String.valueOf(seconds) : "×");
        if (seconds > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    a(seconds - 1);
                }
            }, 1000);
        }
    }
}
