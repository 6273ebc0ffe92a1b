/*
 * Builds sync version numbers and lists the usable ones. getVersionToDateString gives 17 digits,
 * for example 20XX0101120000123 for a time with milliseconds 123, which fits in a long, as
 * createSyncTask's Long.valueOf needs. getEnableVersion keeps only versions whose task log has the
 * success status, newest first, minus the excluded set.
 */
package kd.data.fsa.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.data.fsa.common.constant.FSACommonConstant;

/**
 * 描述：数据版本工具类
 */
public class FSADataversionUtils {

    /**
     * 以当前时间生成版本号，精确到毫秒，只含数字
     */
    public static String getVersionToDateString() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }

    /**
     * 同步参数的启用版本：同步成功的任务版本，新版本在前，去掉排除的版本
     * @param flag 调用方传入的标记，此处未使用
     */
    public static List<Long> getEnableVersion(Long srcParamId, Set<Long> excludedVersions, boolean flag) {
        QFilter[] filters = {new QFilter("syncparam_id", "=", srcParamId),
                new QFilter("status", "=", FSACommonConstant.SYNC_STATUS_SUCCESS)};
        List<Long> versionList = new ArrayList<>();
        // With logs at versions 5 and 9 succeeded and 7 failed, the query gives 9 then 5;
        // excluding 9 would leave only 5.
        for (DynamicObject syncTask : QueryServiceHelper.query(FSASyncTaskLogHelper.ENTITY_NAME, "version", filters,
                "version desc")) {
            Long version = syncTask.getLong("version");
            // A null excluded set excludes nothing.
            if (excludedVersions == null || !excludedVersions.contains(version)) {
                versionList.add(version);
            }
        }
        return versionList;
    }
}
