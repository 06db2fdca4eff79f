/* Stand-in for the maker's ad helper library (not served): holds the app type the app sets. */
package com.yyes;

public class MyAppActivity {
    public static String typeApp;
}
