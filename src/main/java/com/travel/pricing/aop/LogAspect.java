package com.travel.pricing.aop;

import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * The Log advice: logs the call and its duration, and returns what the method returned.
 */
public final class LogAspect {

    private static final LogAspect INSTANCE = new LogAspect();

    public static LogAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, app.annotation.Log log) throws Throwable {
        long start = System.nanoTime();
        Object result = joinPoint.proceed();
        Log.d("LogAspect", joinPoint.getSignature().toShortString() + " ["
                + (System.nanoTime() - start) / 1000000 + "ms] = " + result);
        return result;
    }
}
