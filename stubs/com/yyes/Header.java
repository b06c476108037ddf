// Replacement for the ad library's header view: a type the settings screen declares.
package com.yyes;

public class Header {
}
