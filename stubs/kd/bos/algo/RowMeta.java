// Stand-in for the host platform's row meta: the field names of a data set, in order.
package kd.bos.algo;

import java.io.Serializable;
import java.util.Arrays;

public class RowMeta implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String[] fieldNames;

    public RowMeta(String[] fieldNames) {
        this.fieldNames = fieldNames;
    }

    public String[] getFieldNames() {
        return fieldNames;
    }

    public int getFieldIndex(String field) {
        return Arrays.asList(fieldNames).indexOf(field);
    }
}
