package com.b.a;

/**
 * Adapter: Gson's parse exception under the name the app's code uses, which only catches it.
 */
public class t extends RuntimeException {
}
