// Stand-in for the branch SDK's image span: draws a drawable in place of its text.
package android.shadow.branch.widgets;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class DrawableImageSpan extends ImageSpan {
    public DrawableImageSpan(Drawable drawable) {
        super(drawable);
    }
}
