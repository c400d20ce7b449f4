/*
 * Holds one shared, per-call synchronized list of Service objects; iterating it still requires
 * synchronizing on the list itself.
 */
package app.service;

import android.app.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ServiceRegistry：Service 的共享列表
 *
 * <p>Collections.synchronizedList 包装，多线程读写安全。
 */
public class ServiceRegistry {
    public static final ServiceRegistry INSTANCE = new ServiceRegistry();
    public List<Service> useServiceList = Collections.synchronizedList(new ArrayList<>());
}
