// Stand-in for the mobile ad SDK's unified native ad, under the names the app's code calls. No
// ad ever loads here, so nothing makes one; the members are those the app reads.
package c.g.b.a.a.p;

import java.util.List;

import c.g.b.a.a.l;

public abstract class g {

    /** Destroys the ad. */
    public abstract void a();

    /** Body text. */
    public abstract String c();

    /** Call-to-action text. */
    public abstract String d();

    /** Headline. */
    public abstract String e();

    /** Icon, or null. */
    public abstract a_2.b_2 f();

    /** Images. */
    public abstract List<a_2.b_2> g();

    /** Video controller. */
    public abstract l k();

    /** Told when a native ad has loaded. */
    public interface b_2 {
        void a(g ad);
    }
}
