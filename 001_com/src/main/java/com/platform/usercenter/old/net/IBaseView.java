/*
 * View contract tied to a presenter type, exposing its Context and accepting its presenter.
 */
package com.platform.usercenter.old.net;

import android.content.Context;

public interface IBaseView<T extends IBasePresenter> {
    Context getContext();
    void setPresenter(T presenter);
}
