// Replacement for the ad library's ad bean: a type the rating dialog lists.
package com.yyes.data.bean;

public class MyAd {
}
