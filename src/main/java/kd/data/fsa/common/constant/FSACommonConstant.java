/*
 * Holds the entity name prefix for data tables and the three status codes stored on sync task
 * logs; for example, buildEntityName("demo") gives "fsa_data_demo".
 */
package kd.data.fsa.common.constant;

/**
 * 描述：FSA公共常量
 */
public class FSACommonConstant {

    /**
     * 数据表实体标识前缀
     */
    public static final String ENTITY_NAME_PREFIX = "fsa_data_";

    /**
     * 同步日志状态：执行中、成功、失败
     */
    public static final String SYNC_STATUS_RUNNING = "1";
    public static final String SYNC_STATUS_SUCCESS = "2";
    public static final String SYNC_STATUS_FAIL = "3";

    /**
     * 根据数据表编码构建数据表实体标识
     */
    public static String buildEntityName(String tableNumber) {
        return ENTITY_NAME_PREFIX + tableNumber;
    }
}
