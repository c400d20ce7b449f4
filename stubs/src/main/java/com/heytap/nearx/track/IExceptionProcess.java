// Stand-in for the vendor tracking SDK's crash filter (library not served): a module's hook into the SDK's crash catcher.
package com.heytap.nearx.track;

import com.heytap.nearx.visulization_assist.TrackSerializable;

public interface IExceptionProcess {

    /** True when the crash belongs to this module (the SDK's own spelling). */
    boolean fliter(Thread thread, Throwable throwable);

    TrackSerializable getKvProperties();

    String getModuleVersion();
}
