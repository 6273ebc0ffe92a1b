/*
 * Wraps the list of field mappings for a file sync; getMappings returns the list it was given,
 * which FSADataSyncTask iterates to build its field map.
 */
package kd.data.fsa.model.file;

import java.util.List;

/**
 * 描述：带时间格式的字段映射模型集合
 */
public class FSAFieldMappingWithTimePatternModel {

    /**
     * 时间格式
     */
    private final String timePattern;

    /**
     * 字段映射模型集合
     */
    private final List<FSAFieldMappingModel> mappings;

    public FSAFieldMappingWithTimePatternModel(String timePattern, List<FSAFieldMappingModel> mappings) {
        this.timePattern = timePattern;
        this.mappings = mappings;
    }

    public List<FSAFieldMappingModel> getMappings() {
        return mappings;
    }
}
