/*
 * Groups an entity number with its dimension filters. The dimFilters getter name matches the
 * top-level key that FSADataSyncTask reads from taskParam. modelNumber is the only mutable field,
 * set after construction.
 */
package kd.data.fsa.model.sync;

import java.util.List;

/**
 * 描述：同步任务的成员过滤条件模型
 */
public class FSADataSyncTaskParamModel {

    private final String entityNumber;
    private final List<FSADataSyncTaskDimFilterModel> dimFilters;
    /**
     * BCM的模型编码
     */
    private String modelNumber;

    public FSADataSyncTaskParamModel(String entityNumber, List<FSADataSyncTaskDimFilterModel> dimFilters) {
        this.entityNumber = entityNumber;
        this.dimFilters = dimFilters;
    }

    public String getEntityNumber() {
        return entityNumber;
    }

    public List<FSADataSyncTaskDimFilterModel> getDimFilters() {
        return dimFilters;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }
}
