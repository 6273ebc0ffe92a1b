/*
 * Writes the sync task log that status polling reads. createSyncTask saves a log in the running
 * state ("1") and returns the id assigned on save; a version that is not all digits makes
 * Long.valueOf throw. finishSyncTask loads the log by id and stores the final status and message.
 * FSADataSyncTask.run calls it with either success or failure, and the log stays running until
 * then, which is the state that status polling loops wait to leave.
 */
package kd.data.fsa.utils;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.data.fsa.common.constant.FSACommonConstant;
import kd.data.fsa.common.enums.FSAWorkTaskTypeEnum;

/**
 * 描述：同步任务日志辅助类
 */
public class FSASyncTaskLogHelper {

    public static final String ENTITY_NAME = "fsa_rptdata_synctask";

    /**
     * 保存执行中的同步任务记录，返回记录主键
     */
    public static Long createSyncTask(Long srcParamId, String version, FSAWorkTaskTypeEnum taskType) {
        DynamicObject syncTask = BusinessDataServiceHelper.newDynamicObject(ENTITY_NAME);
        syncTask.set("syncparam_id", srcParamId);
        // The version string from FSADataversionUtils is stored as a Long, so that
        // FSADataversionUtils can sort versions numerically in descending order.
        syncTask.set("version", Long.valueOf(version));
        syncTask.set("tasktype", taskType == null ? null : taskType.getCode());
        syncTask.set("status", FSACommonConstant.SYNC_STATUS_RUNNING);
        syncTask.set("createtime", new Date());
        SaveServiceHelper.save(new DynamicObject[] {syncTask});
        return syncTask.getLong("id");
    }

    /**
     * 任务结束时更新同步任务记录的状态和状态信息
     */
    public static void finishSyncTask(Long taskId, String status, String statusInfo) {
        // The log must already exist under taskId, since the loaded object is changed and saved
        // back without a null check.
        DynamicObject syncTask = BusinessDataServiceHelper.loadSingleFromCache(taskId, ENTITY_NAME);
        syncTask.set("status", status);
        syncTask.set("staticstatus_info_tag", statusInfo);
        SaveServiceHelper.save(new DynamicObject[] {syncTask});
    }
}
