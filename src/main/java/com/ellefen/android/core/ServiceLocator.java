/*
 * Holds one process-wide map from interface class to implementation, usable for register and get
 * from several threads.
 */
package com.ellefen.android.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** 按接口登记与取用服务的实现 */
public class ServiceLocator {

    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> type, T service) {
        // Replaces any earlier service for the type; a null type or service throws, because
        // ConcurrentHashMap rejects nulls.
        services.put(type, service);
    }

    /** 未登记时为 null */
    public static <T> T get(Class<T> type) {
        return type.cast(services.get(type));
    }
}
