/*
 * Image view that measures with the width spec in both directions, so its height always follows
 * its width.
 */
package com.peltadex.number.button.click.tally.digital.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareIamgeView extends ImageView {
    public SquareIamgeView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 300-pixel-wide spec measures the view as 300 by 300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public SquareIamgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareIamgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
