/*
 * One step in a chain of checks, each passing control onward.
 */
package com.platform.usercenter.observer.userinfoguide;

/**
 * 调度判断接口
 */
public interface DialogPriorityInteface {
    void checkPriority(int priority, DialogPriorityInteface dialogPriorityInteface);
}
