/*
 * Reads BCM data by model id. getModelNumber returns the number of the bcm_model row, or null when
 * none matches. getModelData returns every field of the bcm_fsadata rows whose model_id equals the
 * id, unordered, and FSADataSyncTask filters those rows further by dimension members.
 */
package kd.data.fsa.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * 描述：合并系统（BCM）数据提供类
 */
public class FSABcmDataProvider {

    /**
     * BCM数据实体标识
     */
    public static final String BCM_DATA_ENTITY = "bcm_fsadata";

    /**
     * BCM模型编码，模型不存在时返回null
     */
    public static String getModelNumber(Long moduleId) {
        DynamicObject model = QueryServiceHelper.queryOne("bcm_model", "number",
                new QFilter("id", "=", moduleId).toArray());
        return model == null ? null : model.getString("number");
    }

    /**
     * BCM模型的数据行
     */
    public static DynamicObjectCollection getModelData(Long moduleId) {
        return QueryServiceHelper.query(BCM_DATA_ENTITY, "*", new QFilter("model_id", "=", moduleId).toArray(), null);
    }
}
