package a.a.a.a;

import android.content.Context;

/**
 * Stand-in for the start-up call of a remote crash-reporting service, which is not rebuilt here:
 * it starts nothing and sends nothing.
 */
public class c_2 {

    public static void a(Context context, Object... kits) {
    }
}
