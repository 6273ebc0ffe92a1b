/*
 * Pairs a data table field with a CSV header column for file sync. FSADataSyncTask lowercases
 * paramFieldNumber as the map key and looks up fileSrcField in the header by exact match, so the
 * header spelling must agree in case.
 */
package kd.data.fsa.model.file;

/**
 * 描述：数据表字段与源字段的映射模型
 */
public class FSAFieldMappingModel {

    /**
     * 源表维度类型
     */
    private final String dimensionType;

    /**
     * 参数字段编码（数据表字段）
     */
    private final String paramFieldNumber;

    /**
     * 文件源字段（文件表头名称）
     */
    private final String fileSrcField;

    /**
     * 时间格式
     */
    private final String timePattern;

    public FSAFieldMappingModel(String dimensionType, String paramFieldNumber, String fileSrcField, String timePattern) {
        this.dimensionType = dimensionType;
        this.paramFieldNumber = paramFieldNumber;
        this.fileSrcField = fileSrcField;
        this.timePattern = timePattern;
    }

    public String getParamFieldNumber() {
        return paramFieldNumber;
    }

    public String getFileSrcField() {
        return fileSrcField;
    }
}
