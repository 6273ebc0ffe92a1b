/*
 * Parses the source parameter JSON of a data collection into a map. Only top-level Integer values
 * are replaced by Long, so callers can cast numbers to Long; for example,
 * {"moduleId":7,"OrgView":8} gives 7L and 8L. Nested values are left as parsed.
 */
package kd.data.fsa.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 描述：数据集合辅助类
 */
public class FSADataCollectionHelper {

    /**
     * 解析来源参数JSON，整数统一为Long；JSON为空时返回null
     */
    public static Map<String, Object> getSrcParamMapFromJson(String json) {
        JSONObject srcParamMap = JSON.parseObject(json);
        if (srcParamMap != null) {
            srcParamMap.replaceAll((key, value) -> value instanceof Integer ? Long.valueOf((Integer) value) : value);
        }
        return srcParamMap;
    }

    /**
     * 解析数据集合的来源参数 paramsrc_tag
     */
    public static Map<String, Object> getSrcParamFromCol(DynamicObject dataCol) {
        return getSrcParamMapFromJson(dataCol.getString("paramsrc_tag"));
    }
}
