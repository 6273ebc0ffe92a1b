// Stand-in for the host platform's entity metadata cache.
package kd.bos.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EntityMetadataCache {

    private static final Map<String, MainEntityType> types = new ConcurrentHashMap<>();

    public static void register(MainEntityType type) {
        types.put(type.getName(), type);
    }

    public static MainEntityType getDataEntityType(String name) {
        return types.get(name);
    }
}
