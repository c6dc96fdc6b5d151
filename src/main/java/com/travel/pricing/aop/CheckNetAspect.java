package com.travel.pricing.aop;

/**
 * The CheckNet advice. Its network check is woven into the annotated method's caller.
 */
public final class CheckNetAspect {

    private static final CheckNetAspect INSTANCE = new CheckNetAspect();

    public static CheckNetAspect aspectOf() {
        return INSTANCE;
    }
}
