/*
 * Static registry that maps a service interface class to one shared implementation instance,
 * filled once when the class loads.
 */
package kd.tmc.fpm.business.servicefactory;

import java.util.HashMap;
import java.util.Map;

import kd.tmc.fpm.business.service.dimension.ICustomDimSeqService;
import kd.tmc.fpm.business.service.dimension.impl.CustomDimSeqServiceImpl;

/**
 * 业务服务接口到实现的映射
 */
public class FpmServiceFactory {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(ICustomDimSeqService.class, new CustomDimSeqServiceImpl());
    }

    public static <T> T getBizService(Class<T> type) {
        // An unregistered type gives null, because casting null succeeds.
        return type.cast(SERVICES.get(type));
    }
}
