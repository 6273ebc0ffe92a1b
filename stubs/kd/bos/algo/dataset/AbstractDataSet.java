// Stand-in for the host platform's data set: its rows are read once, in order.
package kd.bos.algo.dataset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kd.bos.algo.CacheHint;
import kd.bos.algo.CachedDataSet;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;

public abstract class AbstractDataSet {

    private final RowMeta rowMeta;
    private Iterator<Object[]> rows;

    protected AbstractDataSet(RowMeta rowMeta, Iterator<Object[]> rows) {
        this.rowMeta = rowMeta;
        this.rows = rows;
    }

    public boolean hasNext() {
        return rows.hasNext();
    }

    public Row next() {
        return new Row(rowMeta, rows.next());
    }

    /** Releases the rows not read yet; the row meta stays. */
    public void close() {
        rows = Collections.emptyIterator();
    }

    public RowMeta getRowMeta() {
        return rowMeta;
    }

    /** Keeps the rows not read yet under a new cache id. */
    public CachedDataSet cache(CacheHint hint) {
        List<Object[]> rest = new ArrayList<>();
        rows.forEachRemaining(rest::add);
        return new CachedDataSet(rowMeta, rest);
    }
}
