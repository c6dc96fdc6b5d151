package com.travel.pricing.aop;

/**
 * State of the SingleClick advice: the time and tag of the last click let through. The woven code
 * reads and writes them through the accessors below.
 */
public final class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    private long mLastTime;
    private String mLastTag;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static long ajc$inlineAccessFieldGet$com_travel_pricing_aop_SingleClickAspect$com_travel_pricing_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void ajc$inlineAccessFieldSet$com_travel_pricing_aop_SingleClickAspect$com_travel_pricing_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long value) {
        aspect.mLastTime = value;
    }

    public static String ajc$inlineAccessFieldGet$com_travel_pricing_aop_SingleClickAspect$com_travel_pricing_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect) {
        return aspect.mLastTag;
    }

    public static void ajc$inlineAccessFieldSet$com_travel_pricing_aop_SingleClickAspect$com_travel_pricing_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect, String value) {
        aspect.mLastTag = value;
    }
}
