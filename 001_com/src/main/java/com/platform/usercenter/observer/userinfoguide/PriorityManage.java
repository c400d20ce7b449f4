/*
 * Walks the registered checks in the order they were added until one shows a dialog. Each step
 * gets this manager as its callback and calls back in when its condition does not hold, which
 * moves on to the next position.
 */
package com.platform.usercenter.observer.userinfoguide;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出调度优先级
 */
public class PriorityManage implements DialogPriorityInteface {
    private static final String TAG = "PriorityManage";
    private List<DialogPriorityInteface> mDialogPriorityIntefaces = new ArrayList<>();
    /**
     * Counts the steps handed control so far; it is never reset here, so an instance walks its
     * list at most once.
     */
    private int checkCount = 0;

    public List<DialogPriorityInteface> addPriority(DialogPriorityInteface dialogPriorityInteface) {
        mDialogPriorityIntefaces.add(dialogPriorityInteface);
        return mDialogPriorityIntefaces;
    }

    /**
     * 按添加顺序逐个调度判断，每个元素检查结束后回调本类，继续检测后面的优先级
     *
     * @param position               priority of the item by the element index
     * @param dialogPriorityInteface interface
     */
    @Override
    public void checkPriority(int position, DialogPriorityInteface dialogPriorityInteface) {
        if (mDialogPriorityIntefaces.size() == 0) {
            UCLogUtil.i(TAG, "mDialogPriorityIntefaces.size() == 0");
            return;
        }
        if (checkCount >= mDialogPriorityIntefaces.size()) {
            UCLogUtil.i(TAG, "normal judgment~~~");
            return;
        }
        // With three steps A, B, C and a start position of 1, the order is B, then C, then A via 3
        // % 3 = 0; checkCount ends the walk after three steps.
        DialogPriorityInteface dialogPriorityInterface = mDialogPriorityIntefaces.get(position % mDialogPriorityIntefaces.size());
        checkCount ++;
        /**
         * 传入本类作为回调，条件不满足时元素会再次回调本类，以达到继续检查下一个条件的目的
         */
        dialogPriorityInterface.checkPriority(position + 1, PriorityManage.this);
    }
}
