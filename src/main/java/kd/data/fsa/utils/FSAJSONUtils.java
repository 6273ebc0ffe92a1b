/*
 * Serializes any object to a JSON string with fastjson.
 */
package kd.data.fsa.utils;

import com.alibaba.fastjson.JSON;

/**
 * 描述：JSON工具类
 */
public class FSAJSONUtils {

    public static String toJsonString(Object obj) {
        return JSON.toJSONString(obj);
    }
}
