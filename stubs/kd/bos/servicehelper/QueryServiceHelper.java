// Stand-in for the host platform's query service, over the records kept by SaveServiceHelper.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import kd.bos.algo.RowMeta;
import kd.bos.algo.dataset.AbstractDataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.util.StringUtils;

/**
 * Filters and sorts the records SaveServiceHelper holds in memory and ignores selectFields, so
 * query returns the stored records themselves with every property, whereas the platform returns
 * only the selected fields.
 */
public class QueryServiceHelper {

    /** orderBy is "field" or "field desc". */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters, String orderBy) {
        DynamicObjectCollection result = new DynamicObjectCollection();
        for (DynamicObject record : SaveServiceHelper.load(entityName)) {
            if (filters == null || Arrays.stream(filters).allMatch(filter -> filter.test(record))) {
                result.add(record);
            }
        }
        if (!StringUtils.isEmpty(orderBy)) {
            // Only the first field and an optional "desc" are read, so a comma list of sort
            // fields, which the platform accepts, is not split here.
            String[] order = orderBy.trim().split("\\s+");
            Comparator<DynamicObject> comparator = Comparator.comparing(
                    record -> (Comparable) record.get(order[0]), Comparator.nullsFirst(Comparator.naturalOrder()));
            result.sort(order.length > 1 && "desc".equalsIgnoreCase(order[1]) ? comparator.reversed() : comparator);
        }
        return result;
    }

    public static DynamicObject queryOne(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection result = query(entityName, selectFields, filters, null);
        return result.isEmpty() ? null : result.get(0);
    }

    public static AbstractDataSet queryDataSet(String algoKey, String entityName, String selectFields,
                                               QFilter[] filters, String orderBy) {
        String[] fields = selectFields.split(",");
        List<Object[]> rows = new ArrayList<>();
        for (DynamicObject record : query(entityName, selectFields, filters, orderBy)) {
            Object[] row = new Object[fields.length];
            for (int i = 0; i < fields.length; i++) {
                row[i] = record.get(fields[i]);
            }
            rows.add(row);
        }
        return new AbstractDataSet(new RowMeta(fields), rows.iterator()) { };
    }
}
