/*
 * Maps a task type code to a runnable task: only DATA_SYNC (code 1) builds an FSADataSyncTask, and
 * any other code throws IllegalArgumentException.
 */
package kd.data.fsa.engine.task;

import kd.data.disf.task.IDataAbstractWorkTask;
import kd.data.fsa.common.enums.FSAWorkTaskTypeEnum;

/**
 * 描述：按任务类型创建任务
 */
public class FSAWorkTaskFactory {

    public static IDataAbstractWorkTask createFSAWorkTask(int taskType, FSAWorkTaskMeta meta, boolean isNew) {
        if (FSAWorkTaskTypeEnum.getEnum(taskType) != FSAWorkTaskTypeEnum.DATA_SYNC) {
            throw new IllegalArgumentException("Unknown FSA task type: " + taskType);
        }
        return new FSADataSyncTask(meta);
    }
}
