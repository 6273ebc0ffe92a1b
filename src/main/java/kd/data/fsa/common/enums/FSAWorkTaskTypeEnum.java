/*
 * Task types keyed by an integer code. DATA_SYNC (code 1) is the only constant, so getEnum(1)
 * returns it and any other code returns null, which FSAWorkTaskFactory rejects.
 */
package kd.data.fsa.common.enums;

/**
 * 描述：FSA任务类型
 */
public enum FSAWorkTaskTypeEnum {

    /**
     * 数据同步：离线文件或合并系统取数到数据表
     */
    DATA_SYNC(1);

    private final int code;

    FSAWorkTaskTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 按编码获取任务类型，未知编码返回null
     */
    public static FSAWorkTaskTypeEnum getEnum(int code) {
        for (FSAWorkTaskTypeEnum type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
