// Stand-in for the auto image slider library, which no registry here serves: how the page
// indicator moves.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
