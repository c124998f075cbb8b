// Stand-in for the mobile ad SDK's ad request and its builder, under the names the app's code
// calls. It only carries the test device ids it was built with.
package c.g.b.a.a;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    public final List<String> testDevices;

    c_2(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    /** Builder: b() adds a test device id, a() builds the request. */
    public static class a_2 {
        private final List<String> testDevices = new ArrayList<>();

        public a_2 b(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public c_2 a() {
            return new c_2(new ArrayList<>(testDevices));
        }
    }
}
