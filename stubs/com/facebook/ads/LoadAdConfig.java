// Stand-in for the Audience Network ads SDK: the load settings that buildLoadAdConfig() builds.
// No ad is ever served here, so a load with a listener reports "no fill" on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdConfig<L extends AdListener> {
    private final L listener;

    private LoadAdConfig(L listener) {
        this.listener = listener;
    }

    void reportNoFill(final Ad ad) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onError(ad, new AdError("No fill: no ad was served"));
            }
        });
    }

    public static class Builder<L extends AdListener> {
        private L listener;

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(listener);
        }
    }
}
