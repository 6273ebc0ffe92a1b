/*
 * Holds the parameters of one sync task. Its fields are package-private so that FSADataSyncTask in
 * the same package reads them directly. The first constructor serves file sync and sets fileInfo
 * and fieldMapping, leaving beginTime, endTime and taskParam null. The second serves BCM sync and
 * sets beginTime, endTime and taskParam, leaving fileInfo and fieldMapping null. That difference
 * matters because FSADataSyncTask chooses its branch by fileInfo != null. The BCM constructor
 * takes asyncRun as a primitive boolean, which is boxed into the field.
 */
package kd.data.fsa.engine.task;

import kd.data.fsa.common.enums.FSAWorkTaskTypeEnum;
import kd.data.fsa.model.file.FSAFieldMappingWithTimePatternModel;
import kd.data.fsa.model.file.FSAFileInfoModel;

/**
 * 描述：任务参数，离线文件同步或合并系统同步
 */
public class FSAWorkTaskMeta {

    Long beginTime;
    Long endTime;
    String taskKey;
    Long taskId;
    Long srcParamId;
    FSAWorkTaskTypeEnum taskType;
    /**
     * Written onto every saved record as its version, and it matches the version of the sync task
     * log.
     */
    Long version;
    /**
     * 离线文件信息，合并系统同步时为null
     */
    FSAFileInfoModel fileInfo;
    FSAFieldMappingWithTimePatternModel fieldMapping;
    /**
     * 合并系统同步的成员过滤条件JSON
     */
    String taskParam;
    Boolean asyncRun;
    /**
     * FSADataSyncTask compares this with Boolean.TRUE, so null behaves like false and no rows are
     * dropped.
     */
    Boolean ignoreDimNull;
    /**
     * Suffix of the data table entity name, which becomes fsa_data_<tableNumber>.
     */
    String tableNumber;
    Boolean newVersion;

    /**
     * 离线文件同步
     */
    public FSAWorkTaskMeta(String taskKey, Long taskId, Long srcParamId, FSAWorkTaskTypeEnum taskType, Long version,
                           FSAFileInfoModel fileInfo, Boolean asyncRun, Boolean ignoreDimNull,
                           FSAFieldMappingWithTimePatternModel fieldMapping, String tableNumber, Boolean newVersion) {
        this.taskKey = taskKey;
        this.taskId = taskId;
        this.srcParamId = srcParamId;
        this.taskType = taskType;
        this.version = version;
        this.fileInfo = fileInfo;
        this.asyncRun = asyncRun;
        this.ignoreDimNull = ignoreDimNull;
        this.fieldMapping = fieldMapping;
        this.tableNumber = tableNumber;
        this.newVersion = newVersion;
    }

    /**
     * 合并系统同步
     */
    public FSAWorkTaskMeta(Long beginTime, Long endTime, String taskKey, Long taskId, Long srcParamId,
                           FSAWorkTaskTypeEnum taskType, String taskParam, boolean asyncRun, String tableNumber,
                           Boolean newVersion, Boolean ignoreDimNull, Long version) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.taskKey = taskKey;
        this.taskId = taskId;
        this.srcParamId = srcParamId;
        this.taskType = taskType;
        this.taskParam = taskParam;
        this.asyncRun = asyncRun;
        this.tableNumber = tableNumber;
        this.newVersion = newVersion;
        this.ignoreDimNull = ignoreDimNull;
        this.version = version;
    }
}
