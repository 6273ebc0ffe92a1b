/*
 * Describes the filter on one dimension: its names, an earlier dimension number, a filter mode and
 * the chosen members. The getter names dimNumber and members match the JSON keys that
 * FSADataSyncTask reads from each entry of dimFilters, taking dimNumber as the key and each
 * member's number into the filter set.
 */
package kd.data.fsa.model.sync;

import java.util.List;

/**
 * 描述：同步任务的维度过滤模型
 */
public class FSADataSyncTaskDimFilterModel {

    private final String dimName;
    private final String dimNumber;
    private final String oldDimNumber;
    /**
     * 过滤模式，2：选择部分
     */
    private final String filterMode;
    private final List<FSADataSyncTaskMemberModel> members;

    public FSADataSyncTaskDimFilterModel(String dimName, String dimNumber, String oldDimNumber, String filterMode,
                                         List<FSADataSyncTaskMemberModel> members) {
        this.dimName = dimName;
        this.dimNumber = dimNumber;
        this.oldDimNumber = oldDimNumber;
        this.filterMode = filterMode;
        this.members = members;
    }

    public String getDimName() {
        return dimName;
    }

    public String getDimNumber() {
        return dimNumber;
    }

    public String getOldDimNumber() {
        return oldDimNumber;
    }

    public String getFilterMode() {
        return filterMode;
    }

    public List<FSADataSyncTaskMemberModel> getMembers() {
        return members;
    }
}
