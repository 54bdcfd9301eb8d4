// Stand-in for Alibaba OpenIM (not served): keeps which advice class customises which page.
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
}
