// Stand-in for Alibaba OpenIM (not served): keeps which advice class customises which page, and
// creates it for the page that the stand-in shows.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public final class AdviceBinder {

    private static final Map<PointCutEnum, Class<?>> ADVICES = new EnumMap<PointCutEnum, Class<?>>(PointCutEnum.class);

    private AdviceBinder() {
    }

    public static synchronized void bindAdvice(PointCutEnum pointcut, Class<?> adviceClass) {
        ADVICES.put(pointcut, adviceClass);
    }

    public static synchronized Class<?> getAdvice(PointCutEnum pointcut) {
        return ADVICES.get(pointcut);
    }

    /**
     * A new advice of the class bound to the pointcut, made through its (Pointcut) constructor;
     * the base class itself (the SDK's defaults) when none is bound.
     */
    public static <T> T createAdvice(PointCutEnum pointcut, Class<T> base) {
        Class<?> bound = getAdvice(pointcut);
        Class<?> type = bound != null && base.isAssignableFrom(bound) ? bound : base;
        try {
            return base.cast(type.getConstructor(Pointcut.class).newInstance(new Pointcut() {
            }));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("advice " + type.getName() + " can't be made", e);
        }
    }
}
