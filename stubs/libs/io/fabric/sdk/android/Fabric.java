/*
 * with takes any Object and returns void, unlike Fabric's, which takes Kit arguments and returns a
 * Fabric.
 */
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the start-up call of a remote crash-reporting service, which is not rebuilt here:
 * it starts nothing and sends nothing.
 */
public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
