// Replacement for the ad library's app-list screen: only the type the app sets.
package com.yyes;

public class MyAppActivity {
    public static String typeApp;
}
