// Stand-in for the mobile ad SDK's native ad image, under the names the app's code calls.
package c.g.b.a.a.p;

import android.graphics.drawable.Drawable;

public abstract class a_2 {

    /** An image of a native ad; a() gives its drawable. */
    public abstract static class b_2 {
        public abstract Drawable a();
    }
}
