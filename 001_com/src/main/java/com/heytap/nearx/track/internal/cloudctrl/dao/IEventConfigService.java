/*
 * Declares a cloud-config service that yields the event config list as an Observable. A default
 * list is passed as a parameter marked @Default.
 */
package com.heytap.nearx.track.internal.cloudctrl.dao;

import com.heytap.nearx.cloudconfig.anotation.Default;
import com.heytap.nearx.cloudconfig.observable.Observable;

import java.util.List;

public interface IEventConfigService {

    public Observable<List<EventConfig>> getEventConfigList (@Default List<EventConfig> def);
}
