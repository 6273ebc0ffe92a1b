// Stand-in for the host platform's data set cache: rows kept in memory under a cache id.
package kd.bos.algo;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CachedDataSet {

    private static final Map<String, CachedDataSet> caches = new ConcurrentHashMap<>();

    private final String cacheId = UUID.randomUUID().toString();
    private final RowMeta rowMeta;
    private final List<Object[]> rows;

    public CachedDataSet(RowMeta rowMeta, List<Object[]> rows) {
        this.rowMeta = rowMeta;
        this.rows = rows;
        caches.put(cacheId, this);
    }

    /** How the host's consumers read a cache by its id; null when unknown. */
    public static CachedDataSet get(String cacheId) {
        return caches.get(cacheId);
    }

    public String getCacheId() {
        return cacheId;
    }

    public RowMeta getRowMeta() {
        return rowMeta;
    }

    public List<Object[]> getRows() {
        return rows;
    }
}
