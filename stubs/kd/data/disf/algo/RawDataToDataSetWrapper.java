// Stand-in for the data integration framework's data set over raw rows, with the row meta of a source data set.
package kd.data.disf.algo;

import java.util.List;

import kd.bos.algo.dataset.AbstractDataSet;

public class RawDataToDataSetWrapper extends AbstractDataSet {

    public RawDataToDataSetWrapper(String entityName, AbstractDataSet source, List<Object[]> rows) {
        super(source.getRowMeta(), rows.iterator());
    }
}
