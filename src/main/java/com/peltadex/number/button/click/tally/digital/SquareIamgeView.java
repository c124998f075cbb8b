/*
 * Displays an image whose height always equals the width it is measured to.
 */
package com.peltadex.number.button.click.tally.digital;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareIamgeView extends ImageView {
    public SquareIamgeView(Context context) {
        super(context);
    }

    public SquareIamgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareIamgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passing the width spec as the height spec means the parent's height constraint is ignored;
     * with an exact 300 px width, the view measures 300 by 300.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the width spec for both sides to keep the view square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
