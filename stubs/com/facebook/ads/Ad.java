// Stand-in for the Audience Network ads SDK, which no registry here serves: the ad object that
// the SDK hands to its listeners.
package com.facebook.ads;

public interface Ad {
}
