// Stand-in for the host platform's query filter: compares one property by "=" or "in".
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Only "=" and "in" are handled, and any other sign throws UnsupportedOperationException, whereas
 * the platform's QFilter also takes signs such as ">" and "like".
 */
public class QFilter {

    private final String property;
    private final String compare;
    private final Object value;

    public QFilter(String property, String compare, Object value) {
        this.property = property;
        this.compare = compare;
        this.value = value;
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    public boolean test(DynamicObject record) {
        Object actual = record.get(property);
        if ("=".equals(compare)) {
            return same(actual, value);
        }
        if (!"in".equalsIgnoreCase(compare)) {
            throw new UnsupportedOperationException(compare);
        }
        Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
        return values.stream().anyMatch(v -> same(actual, v));
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString())) == 0;
        }
        return Objects.equals(a, b);
    }
}
