// Stand-in for the hjq Umeng wrapper's Platform (not served here).
package c.i.h;

public enum c_2 {
    WECHAT
}
