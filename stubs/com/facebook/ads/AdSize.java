// Stand-in for the Audience Network ads SDK: a banner's size.
package com.facebook.ads;

public enum AdSize {
    RECTANGLE_HEIGHT_250
}
