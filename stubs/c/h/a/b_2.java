// Stand-in for ImmersionBar's BarHide (an AAR, not usable here).
package c.h.a;

public enum b_2 {
    FLAG_SHOW_BAR,
    FLAG_HIDE_BAR
}
