// Stand-in for the hjq Umeng wrapper's Platform (not served here).
package com.hjq.umeng;

public enum Platform {
    WECHAT
}
