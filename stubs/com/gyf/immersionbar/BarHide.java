// Stand-in for ImmersionBar's BarHide (an AAR, not usable here).
package com.gyf.immersionbar;

public enum BarHide {
    FLAG_SHOW_BAR,
    FLAG_HIDE_BAR
}
