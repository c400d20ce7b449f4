package com.platform.usercenter.push;

/** Handles the pushes of one type (the type is given by its {@link com.platform.usercenter.push.annotation.PushApi}). */
public interface IPushExecutor {
    void execute(PushEntity pushEntity);
}
