// Stand-in for the Audience Network ads SDK: there is no ad service to set up here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
