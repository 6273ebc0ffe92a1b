/*
 * Supports data preview by naming dimensions and their members. getDimensionSetFromDataCol
 * collects the lowercased dimnumber of each collection entry, skipping nulls, so "Org" and "org"
 * collapse into one. numberMappingNameMap runs one bcm_member query per dimension, filtered by the
 * model and org view read from the map keys moduleId and organizationViewId, and maps each member
 * number to its name. A dimension with no members still appears, with an empty map.
 */
package kd.data.fsa.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * 描述：数据预览辅助类
 */
public class FSAPreviewDataHelper {

    /**
     * 数据集合维值映射的数据表字段，小写
     */
    public static Set<String> getDimensionSetFromDataCol(DynamicObject dataCol) {
        Set<String> dimensionSet = new HashSet<>();
        for (DynamicObject entry : dataCol.getDynamicObjectCollection("dataentryentity")) {
            String dimNumber = entry.getString("dimnumber");
            if (dimNumber != null) {
                dimensionSet.add(dimNumber.toLowerCase());
            }
        }
        return dimensionSet;
    }

    /**
     * 按模型和组织视图，取每个维度的成员编码到名称的映射
     */
    public static Map<String, Map<String, String>> numberMappingNameMap(Map<String, Object> viewAndModuleMap,
                                                                         String[] dimensions) {
        Map<String, Map<String, String>> dimensionMap = new HashMap<>(16);
        // One query per dimension; a repeated dimension in the array is queried again and
        // overwrites its earlier entry.
        for (String dimension : dimensions) {
            QFilter[] filters = {new QFilter("model_id", "=", viewAndModuleMap.get("moduleId")),
                    new QFilter("orgview_id", "=", viewAndModuleMap.get("organizationViewId")),
                    new QFilter("dimnumber", "=", dimension)};
            Map<String, String> numberNameMap = new HashMap<>();
            for (DynamicObject member : QueryServiceHelper.query("bcm_member", "number,name", filters, null)) {
                // A member number returned twice keeps the name of the last row.
                numberNameMap.put(member.getString("number"), member.getString("name"));
            }
            dimensionMap.put(dimension, numberNameMap);
        }
        return dimensionMap;
    }
}
