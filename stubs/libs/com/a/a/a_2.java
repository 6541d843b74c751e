package com.a.a;

/**
 * Stand-in for the crash-reporting kit that the app hands to a.a.a.a.c_2; it reports nothing.
 */
public class a_2 {
}
