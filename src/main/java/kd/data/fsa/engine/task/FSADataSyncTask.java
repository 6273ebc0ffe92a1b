/*
 * Runs one data sync. sync() gathers source rows as field lookups, taken either from a CSV file or
 * from BCM model data depending on whether meta.fileInfo is set. It turns each row into a record
 * of the entity fsa_data_<tableNumber>, stamps each record with meta.version and saves all records
 * in one call. run() then writes the outcome to the sync task log through FSASyncTaskLogHelper. On
 * success the log gets the row count; any exception instead ends in the failure status with its
 * message, and the log leaves the running state in both cases.
 */
package kd.data.fsa.engine.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.data.disf.task.IDataAbstractWorkTask;
import kd.data.fsa.common.constant.FSACommonConstant;
import kd.data.fsa.model.file.FSAFieldMappingModel;
import kd.data.fsa.utils.FSABcmDataProvider;
import kd.data.fsa.utils.FSADataCollectionHelper;
import kd.data.fsa.utils.FSASyncTaskLogHelper;

/**
 * 描述：数据同步任务，把离线文件或合并系统的数据按任务版本写入同步参数的数据表
 */
public class FSADataSyncTask extends IDataAbstractWorkTask {

    private final static Log logger = LogFactory.getLog(FSADataSyncTask.class);

    /**
     * Supplies every input of the task; its package-private fields are read directly, and fileInfo
     * chooses between the file branch and the BCM branch.
     */
    private final FSAWorkTaskMeta meta;

    public FSADataSyncTask(FSAWorkTaskMeta meta) {
        this.meta = meta;
    }

    @Override
    public void run() {
        try {
            int count = sync();
            FSASyncTaskLogHelper.finishSyncTask(meta.taskId, FSACommonConstant.SYNC_STATUS_SUCCESS,
                    String.format("同步完成，共%d行", count));
        } catch (Exception e) {
            // The exception is only logged at info level and then recorded as the failure message
            // on the task log, so run() never throws it on.
            logger.info(String.format("FSA同步任务[%d]失败：%s", meta.taskId, e));
            FSASyncTaskLogHelper.finishSyncTask(meta.taskId, FSACommonConstant.SYNC_STATUS_FAIL, e.getMessage());
        }
    }

    /**
     * Returns the number of records saved, which run() puts into the success message.
     */
    private int sync() throws Exception {
        // 数据表字段（小写） -> 源字段
        Map<String, String> fieldMapping = new HashMap<>();
        // 源数据行：按源字段取值
        List<Function<String, Object>> srcRows = new ArrayList<>();

        if (meta.fileInfo != null) {
            // 离线文件：首行为表头，逗号分隔
            for (FSAFieldMappingModel mapping : meta.fieldMapping.getMappings()) {
                // The key is lowercased so that the lookup by field.toLowerCase() below finds it
                // whatever case the mapping uses, for example ORG against the field org.
                fieldMapping.put(mapping.getParamFieldNumber().toLowerCase(), mapping.getFileSrcField());
            }
            List<String> lines = Files.readAllLines(Paths.get(meta.fileInfo.getPath()), StandardCharsets.UTF_8);
            // The first line is the header, and an empty file makes lines.get(0) throw, which
            // run() records as a failure. The limit -1 keeps trailing empty columns, so "A01,,"
            // gives three values. Header lookup is by exact, case-sensitive match.
            List<String> header = Arrays.asList(lines.get(0).split(",", -1));
            for (String line : lines.subList(1, lines.size())) {
                String[] values = line.split(",", -1);
                // Each row becomes a lambda over its own split values; a column that is not in the
                // header, or that lies past the end of a short row, yields null.
                srcRows.add(srcField -> {
                    int index = header.indexOf(srcField);
                    return index < 0 || index >= values.length ? null : values[index];
                });
            }
        } else {
            // 合并系统：数据集合的维值映射，模型数据按维度成员过滤
            DynamicObject syncParam = BusinessDataServiceHelper.loadSingleFromCache(meta.srcParamId, "fsa_syncparam");
            DynamicObject dataCol = BusinessDataServiceHelper.loadSingleFromCache(
                    syncParam.getLong("datacollection_id"), "fsa_data_collection");
            for (DynamicObject entry : dataCol.getDynamicObjectCollection("dataentryentity")) {
                fieldMapping.put(entry.getString("dimnumber").toLowerCase(), entry.getString("srcname"));
            }
            Map<String, Set<String>> memberFilter = new HashMap<>();
            JSONObject taskParam = JSON.parseObject(meta.taskParam);
            if (taskParam != null) {
                // Expected shape:
                // {"dimFilters":[{"dimNumber":"ENTITY","members":[{"number":"E1"}]}]}. Each
                // dimension maps to the set of its member numbers, and a dimension listed with no
                // members lets no row pass.
                for (Object dimFilter : taskParam.getJSONArray("dimFilters")) {
                    Set<String> numbers = new HashSet<>();
                    for (Object member : ((JSONObject) dimFilter).getJSONArray("members")) {
                        numbers.add(((JSONObject) member).getString("number"));
                    }
                    memberFilter.put(((JSONObject) dimFilter).getString("dimNumber"), numbers);
                }
            }
            // The cast works because FSADataCollectionHelper turns Integer values into Long; for
            // example, {"moduleId":7} gives 7L.
            Long moduleId = (Long) FSADataCollectionHelper.getSrcParamFromCol(dataCol).get("moduleId");
            for (DynamicObject data : FSABcmDataProvider.getModelData(moduleId)) {
                // A row is kept only if its value for every filtered dimension is in that
                // dimension's set, and an empty filter keeps every row. For example, the filter
                // ENTITY→{E1} keeps an E1 row and drops an E2 row.
                if (memberFilter.entrySet().stream().allMatch(e -> e.getValue().contains(data.getString(e.getKey())))) {
                    srcRows.add(data::get);
                }
            }
        }

        // 每个源数据行生成一条数据表记录
        String entityName = FSACommonConstant.buildEntityName(meta.tableNumber);
        // Records follow the registered properties of the data table, so metadata must already be
        // registered under this name or the lookup fails.
        DataEntityPropertyCollection props = EntityMetadataCache.getDataEntityType(entityName).getProperties();
        List<DynamicObject> records = new ArrayList<>(srcRows.size());
        rows:
        for (Function<String, Object> srcRow : srcRows) {
            DynamicObject record = BusinessDataServiceHelper.newDynamicObject(entityName);
            for (IDataEntityProperty prop : props) {
                String field = prop.getName();
                // These three are never read from the source: version is set after the loop, and
                // id and del are left to the save.
                if ("id".equalsIgnoreCase(field) || "del".equalsIgnoreCase(field)
                        || "version".equalsIgnoreCase(field)) continue;
                String srcField = fieldMapping.get(field.toLowerCase());
                // A field with no mapping is read by its own name; for example, the field amount
                // reads the column "amount".
                Object value = srcRow.apply(srcField == null ? field : srcField);
                // Only mapped fields can drop a row. When ignoreDimNull is TRUE, a null or empty
                // mapped value skips the whole row through continue rows, for example ",1002,200"
                // with an empty ORG. A null ignoreDimNull acts as false.
                if (srcField != null && Boolean.TRUE.equals(meta.ignoreDimNull)
                        && (value == null || value.toString().isEmpty())) continue rows;
                record.set(field, value);
            }
            record.set("version", meta.version);
            records.add(record);
        }
        // All records are saved in one call after every row is built, so an exception raised while
        // building means this method saves nothing.
        SaveServiceHelper.save(records.toArray(new DynamicObject[0]));
        return records.size();
    }
}
