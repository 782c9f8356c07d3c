// Stand-in for the ads SDK's AdRequest, which no registry here serves: it only keeps the test
// devices named for it, and asks no network.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdRequest {

    /** The emulator's test-device id. */
    public static final String a = "emulator";

    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = Collections.unmodifiableList(testDevices);
    }

    public List<String> getTestDevices() {
        return testDevices;
    }

    public static class Builder {

        private final List<String> testDevices = new ArrayList<>();

        /** addTestDevice. */
        public Builder b(String device) {
            testDevices.add(device);
            return this;
        }

        /** build. */
        public AdRequest a() {
            return new AdRequest(new ArrayList<>(testDevices));
        }
    }
}
