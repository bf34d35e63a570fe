// Stand-in for the auto image slider library: how one slide gives way to the next.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
