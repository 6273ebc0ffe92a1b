// Stand-in for the host platform's save service: keeps the records in memory per entity name, by id.
package kd.bos.servicehelper.operation;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;

public class SaveServiceHelper {

    private static final Map<String, Map<Long, DynamicObject>> tables = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    public static void save(DynamicObject[] records) {
        for (DynamicObject record : records) {
            if (record.getLong("id") == 0L) {
                record.set("id", ids.incrementAndGet());
            }
            table(record.getEntityName()).put(record.getLong("id"), record);
        }
    }

    /** The saved records of an entity, in the order of their ids. */
    public static Collection<DynamicObject> load(String entityName) {
        return table(entityName).values();
    }

    private static Map<Long, DynamicObject> table(String entityName) {
        return tables.computeIfAbsent(entityName, name -> new ConcurrentSkipListMap<>());
    }
}
