package com.b.a;

/**
 * Adapter: Gson's builder under the name the app's code uses; a() creates the Gson.
 */
public class g {

    public f a() {
        return new f();
    }
}
