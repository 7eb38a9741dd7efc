/*
 * Stand-in for the ad network's SDK, written from this project's calls to it. The real SDK is
 * not served by any registry here, so the app is built against this plain copy instead. No ad is
 * ever served: every load answers "no fill" through onError.
 */
package com.facebook.ads;

import java.util.Collection;

/**
 * Global ad settings. Test devices are accepted and ignored, since no ad is ever requested.
 */
public final class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevices(Collection<String> deviceHashes) {
        // Nothing to register: loads never reach a server.
    }
}
