/*
 * Describes one chosen member of a dimension filter. Of its four values, FSADataSyncTask reads
 * only number from the filter JSON to decide which source rows pass.
 */
package kd.data.fsa.model.sync;

/**
 * 描述：同步任务的维度成员过滤模型
 */
public class FSADataSyncTaskMemberModel {

    private final String name;
    private final String number;
    private final Long id;
    private final String longNumber;

    public FSADataSyncTaskMemberModel(String name, String number, Long id, String longNumber) {
        this.name = name;
        this.number = number;
        this.id = id;
        this.longNumber = longNumber;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public Long getId() {
        return id;
    }

    public String getLongNumber() {
        return longNumber;
    }
}
