// Stand-in for the Audience Network ads SDK: a banner view that never fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadAdConfig.Builder<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd() {
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        config.reportNoFill(this);
    }

    public void destroy() {
    }
}
