/*
 * Looks up a service name in a static table of implementation class names and asks TypesContainer
 * for the matching instance.
 */
package kd.data.fsa.servicehelper;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.TypesContainer;
import kd.bos.dataentity.resource.ResManager;

/**
 * Resolves service implementations by service name.
 */
public class ServiceFactory {

    /**
     * Filled once by the static block; keys are service names, values fully qualified class names.
     */
    private static Map<String, String> serviceMap = new HashMap<>();

    static {
        serviceMap.put("FSADataQueryService","kd.data.fsa.service.model.FSADataQueryServiceImpl");
    }

    public static Object getService(String key){
        String className = serviceMap.get(key);
        // An unknown key throws a RuntimeException with a localized message naming the key,
        // instead of returning null.
        if (className == null) {
            throw new RuntimeException(
                    String.format(ResManager.loadKDString("%s对应的服务实现在%s未找到",
                            "ServiceFactory_0", "bos-entity-core"), key, "FSAApplication"));
        }
        // The result is typed Object, so callers cast it.
        return TypesContainer.getOrRegisterSingletonInstance(className);
    }
}
