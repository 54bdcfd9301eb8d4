// Stand-in for Alibaba OpenIM (not served): the join point handed to an advice class's constructor.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
