package com.platform.usercenter.tools.ui;

import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;

/**
 * The usercenter screens' home-key watcher: AcHomeKeyDispacherHelper with this listener type.
 */
public class HomeKeyDispacherHelper extends AcHomeKeyDispacherHelper {

    public interface HomeKeyDispatcherListener {
        void onHomeKeyPress();
    }

    public HomeKeyDispacherHelper(HomeKeyDispatcherListener listener) {
        super(listener::onHomeKeyPress);
    }
}
