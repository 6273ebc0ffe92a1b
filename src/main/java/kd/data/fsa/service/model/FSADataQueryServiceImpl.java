/*
 * Starts sync work tasks for a sync parameter record ("fsa_syncparam"), reports task status, lists
 * sync parameters and their enabled versions, and pages rows out of the data entity built from the
 * parameter's table number. submitWorkTask reads the parameter and its data collection. It then
 * builds an FSAWorkTaskMeta from either an uploaded file's field mapping or BCM dimension member
 * filters, records a sync task and hands the task to the shared task manager. getQueryDataResult
 * stores the dataset it opens in an instance field, and getEntityCachedDatasetId reads that field
 * right after its own call, so the two must run on the same instance in that order, and concurrent
 * calls on one instance share the field.
 */
package kd.data.fsa.service.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.CacheHint;
import kd.bos.algo.CachedDataSet;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;
import kd.bos.algo.dataset.AbstractDataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.StringUtils;
import kd.data.disf.algo.RawDataToDataSetWrapper;
import kd.data.disf.model.impl.BasePropModel;
import kd.data.disf.model.impl.IDataBaseModel;
import kd.data.disf.task.IDataAbstractWorkTask;
import kd.data.disf.task.IDataWorkTaskManager;
import kd.data.fsa.common.constant.FSACommonConstant;
import kd.data.fsa.common.enums.FSAWorkTaskTypeEnum;
import kd.data.fsa.engine.task.FSAWorkTaskFactory;
import kd.data.fsa.engine.task.FSAWorkTaskMeta;
import kd.data.fsa.model.file.FSAFieldMappingModel;
import kd.data.fsa.model.file.FSAFieldMappingWithTimePatternModel;
import kd.data.fsa.model.file.FSAFileInfoModel;
import kd.data.fsa.model.sync.FSADataSyncTaskDimFilterModel;
import kd.data.fsa.model.sync.FSADataSyncTaskMemberModel;
import kd.data.fsa.model.sync.FSADataSyncTaskParamModel;
import kd.data.fsa.service.FSADataQueryService;
import kd.data.fsa.utils.FSABcmDataProvider;
import kd.data.fsa.utils.FSADataCollectionHelper;
import kd.data.fsa.utils.FSADataversionUtils;
import kd.data.fsa.utils.FSAJSONUtils;
import kd.data.fsa.utils.FSAPreviewDataHelper;
import kd.data.fsa.utils.FSASyncTaskLogHelper;

/**
 * Holds one piece of mutable state, the last queried dataset, so one instance should not serve
 * overlapping queries.
 */
public class FSADataQueryServiceImpl implements FSADataQueryService {

    /**
     * 日志记录器
     */
    private final static Log logger = LogFactory.getLog(FSADataQueryServiceImpl.class);

    //数据结果集
    private AbstractDataSet abstractDataSet;

    /**
     * Returns null when the parameter record is missing, has no table number, or its collection
     * has an empty source parameter. In every other case it returns JSON built from the task id,
     * the parameter name and the version string, even when no task was submitted.
     */
    @Override
    public String submitWorkTask(int taskType, Long srcParamId, Map<String, List<Object[]>> filterParams) {

        // Both stay null unless a later branch sets them. version is set whenever the collection
        // record exists, but taskId is set only where a task is created.
        Long taskId = null;
        String version = null;
        // 1、根据源参数主键加载同步参数
        DynamicObject syncParam = BusinessDataServiceHelper.loadSingleFromCache(srcParamId, "fsa_syncparam");
        if(syncParam == null) {
            logger.info("FSA接口服务：同步参数的记录不存在，不执行取数");
            return null;
        }

        // 2、在进行取数之前先判断当前同步参数是否已经创建好数据表
        String tableNumber = syncParam.getString("tablenumber");
        if(StringUtils.isEmpty(tableNumber)) {
            logger.info("FSA接口服务：未创建数据表，不执行取数");
            return null;
        }

        // 3、根据数据集合的主键加载数据集合记录
        Long collectionId = syncParam.getLong("datacollection_id");
        // Loads only the source parameter text and the mapping entry fields. These are all that
        // either branch below reads from the collection.
        DynamicObject colDoj = BusinessDataServiceHelper.loadSingleFromCache("fsa_data_collection"
                , "paramsrc_tag,dataentryentity,dataentryentity.dimtype,dataentryentity.dimnumber,dataentryentity.srcname"
                , new QFilter("id", "=", collectionId).toArray());

        if(colDoj != null) {

            String paramSrcJson = colDoj.getString("paramsrc_tag");
            if(StringUtils.isEmpty(paramSrcJson)) {
                logger.info("FSA接口服务：数据集合未设置来源参数，不执行取数");
                return null;
            }

            // The parsed map supplies "fileUpload" for the file branch and "moduleId" for the BCM
            // branch.
            Map<String, Object> configMap = FSADataCollectionHelper.getSrcParamMapFromJson(paramSrcJson);
            if(configMap == null || configMap.isEmpty()) {
                logger.info("FSA接口服务：数据集合的来源参数为空，不执行取数");
                return null;
            }

            // 4、设置其他任务参数
            Boolean ignoreDimNull = syncParam.getBoolean("ignoredimnull");
            // The version string is later passed to Long.valueOf, so it must contain digits
            // only.
            version = FSADataversionUtils.getVersionToDateString();
            // The same enum value goes into the sync task record and the work task meta. The raw
            // int also goes to the task factory.
            FSAWorkTaskTypeEnum taskTypeEnum = FSAWorkTaskTypeEnum.getEnum(taskType);

            // 5、 数据同步 ：离线文件同步取数
            String srcType = syncParam.getString("datasrctype");
            // The source type is matched without regard to case. Any value other than the two
            // handled here creates no task, but the method still returns a result whose task id is
            // null.
            if("fileParamSource".equalsIgnoreCase(srcType)) {

                // 同步任务参数：离线文件同步
                FSAFileInfoModel fileInfoModel = JSON.parseObject(
                        (String) configMap.get("fileUpload")
                        , new TypeReference<FSAFileInfoModel>() {}
                );

                //校验离线文件是否已过期
                if(fileInfoModel == null) {
                    logger.info("FSA接口服务：离线文件已过期，不执行取数");
                    return null;
                }

                // 6、根据数据集合的服务端界面维值映射模型记录生成表字段映射关系集合
                DynamicObjectCollection dyCol = colDoj.getDynamicObjectCollection("dataentryentity");
                // With no mapping entries, no sync task is recorded and nothing is submitted, so
                // the returned task id is null.
                if(dyCol != null && !dyCol.isEmpty()) {
                    List<FSAFieldMappingModel> fieldMappingModelList = new LinkedList<>();
                    for(DynamicObject dyObj : dyCol) {
                        // 源表维度类型
                        String dimensionType = dyObj.getString("dimtype");
                        // 参数字段编码
                        String paramFieldNumber = dyObj.getString("dimnumber");
                        // 文件源字段
                        String fileSrcField = dyObj.getString("srcname");

                        // Each entry maps a dimension type and parameter field number to a file
                        // column name. The list keeps the entry order, and the fourth constructor
                        // argument is left null.
                        FSAFieldMappingModel mappingModel = new FSAFieldMappingModel(dimensionType, paramFieldNumber, fileSrcField, null);
                        fieldMappingModelList.add(mappingModel);
                    }

                    // 7、构建任务参数
                    taskId = FSASyncTaskLogHelper.createSyncTask(srcParamId, version, taskTypeEnum);
                    // The collection's mapping list is passed here together with the first
                    // argument exactly as written.
                    FSAFieldMappingWithTimePatternModel fmwTpm = new FSAFieldMappingWithTimePatternModel("1", fieldMappingModelList);
                    // The source parameter id appears both as a string and as a Long. Long.valueOf
                    // throws NumberFormatException if the version string is not purely numeric.
                    FSAWorkTaskMeta meta = new FSAWorkTaskMeta(srcParamId.toString()
                            , taskId
                            , srcParamId
                            , taskTypeEnum
                            , Long.valueOf(version)
                            , fileInfoModel
                            , Boolean.TRUE
                            , ignoreDimNull
                            , fmwTpm
                            , tableNumber
                            , Boolean.TRUE
                    );

                    // 8、任务管理器提交线程并返回任务记录主键
                    IDataAbstractWorkTask task = FSAWorkTaskFactory
                            .createFSAWorkTask(taskType, meta, true);
                    // 9、提交
                    IDataWorkTaskManager.getInstance().submit(task);
                }
            }// 11、集成中心接口取数
            else if("bcmParamSource".equalsIgnoreCase(srcType)) {
                // 模型主键
                Long moduleId = (Long)configMap.get("moduleId");

                // 成员过滤条件模型
                FSADataSyncTaskParamModel taskParamModel = null;
                // 7、数据集合过滤条件与同步参数过滤条件的取交集
                if( filterParams != null && !filterParams.isEmpty() ) {
                    // 同步参数的维度成员值域设置集合
                    DynamicObjectCollection cols = syncParam.getDynamicObjectCollection("dimentry");
                    // taskParamModel stays null when no filters were passed or the parameter has
                    // no dimension entries. In that case null is what reaches
                    // FSAJSONUtils.toJsonString for the meta.
                    if( cols != null && !cols.isEmpty() ) {

                        // 维度成员过滤模型集合
                        List<FSADataSyncTaskDimFilterModel> dimFilter = new ArrayList<>(filterParams.size());

                        // 遍历同步参数的维度成员值域设置集合获取并设置过滤条件
                        for(DynamicObject dob : cols) {

                            // 过滤模式，2：选择部分
                            String filterMode = dob.getString("filtermode");
                            // 仅在过滤模式为值2“选择部分”才进行维值过滤的逻辑处理
                            if( !"2".equals(filterMode) ) continue;

                            // 维度编码
                            String dimNumber = dob.getString("dimnumber");

                            // 传入的过滤成员集合
                            List<Object[]> dimFilterList = filterParams.get(dimNumber);
                            // A dimension with no passed members is left out entirely rather than
                            // given an empty member list. For example, with filters for "Entity"
                            // only and mode-2 entries for Entity and Account, only Entity gets a
                            // filter model.
                            if( dimFilterList == null || dimFilterList.isEmpty() ) continue;

                            // 维度下的成员过滤模型集合
                            List<FSADataSyncTaskMemberModel> members = new ArrayList<>(dimFilterList.size());
                            // 遍历传入的成员数据
                            for(Object[] objArr : dimFilterList) {
                                // Only four-element arrays are read, in the order name, number,
                                // id, long number; arrays of other lengths are dropped. The casts
                                // throw ClassCastException if, for example, the id is an Integer
                                // instead of a Long.
                                if(4 == objArr.length) {
                                    String memberName = (String)objArr[0];
                                    String memberNumber = (String)objArr[1];
                                    Long memberId = (Long)objArr[2];
                                    String memberLongNumber = (String)objArr[3];

                                    FSADataSyncTaskMemberModel memberModel = new FSADataSyncTaskMemberModel(
                                            memberName, memberNumber, memberId, memberLongNumber);
                                    members.add(memberModel);
                                }
                            }

                            // 维度名称
                            String dimName = dob.getString("dimname");
                            // 对照成员维度编码
                            String dimOldDimNumber = dob.getString("olddimnumber");

                            // 成员过滤模型
                            FSADataSyncTaskDimFilterModel dimFilterModel = new FSADataSyncTaskDimFilterModel(
                                    dimName
                                    , dimNumber
                                    , dimOldDimNumber
                                    , filterMode
                                    , members);
                            // A dimension is still added when every passed array had the wrong
                            // length. It then carries an empty member list.
                            dimFilter.add(dimFilterModel);
                        }

                        // 维度的过滤条件模型
                        taskParamModel = new FSADataSyncTaskParamModel(
                                "fsa_syncparamtask"
                                , dimFilter
                        );
                        // BCM的模型编码
                        taskParamModel.setModelNumber(FSABcmDataProvider.getModelNumber(moduleId));
                    }
                }

                // 8、构建任务参数
                taskId = FSASyncTaskLogHelper.createSyncTask(srcParamId, version, taskTypeEnum);

                // This constructor differs from the file branch's. It takes the filter model as
                // JSON text instead of a file model and mapping, with the version parsed the same
                // way.
                FSAWorkTaskMeta meta = new FSAWorkTaskMeta(
                        0L,
                        0L,
                        srcParamId.toString()
                        , taskId
                        , srcParamId
                        , taskTypeEnum
                        , FSAJSONUtils.toJsonString(taskParamModel)
                        , true
                        , tableNumber
                        , Boolean.TRUE
                        , ignoreDimNull
                        , Long.valueOf(version)
                );

                // 9、任务管理器提交线程并返回任务记录主键
                IDataAbstractWorkTask task = FSAWorkTaskFactory.createFSAWorkTask(taskType, meta, true);
                // 10、提交
                IDataWorkTaskManager.getInstance().submit(task);
            }
        }
        // Reached by both branches and by the fall-through cases. The name comes from the
        // parameter record, not from the task.
        return FSAJSONUtils.toJsonString(
                new IDataBaseModel(taskId, syncParam.getString("name"), version)
        );
    }

    /**
     * Reuses the three-slot IDataBaseModel with different contents: the task id, the status, and
     * the status info text. Returns null when no task row has that id.
     */
    @Override
    public String queryWorkTaskStatus(Long taskId) {
        QFilter taskIdFilter = new QFilter("id", "=", taskId);
        DynamicObject syncTask = QueryServiceHelper.queryOne("fsa_rptdata_synctask"
                , "id,status,staticstatus_info_tag"
                , taskIdFilter.toArray());
        if(syncTask != null) {
            return FSAJSONUtils.toJsonString( new IDataBaseModel(taskId,
                    syncTask.getString("status"), syncTask.getString("staticstatus_info_tag")) );
        }

        return null;
    }

    /**
     * The caller's filters are applied as given, and rows come newest first by creation time.
     * Returns null when nothing matches.
     */
    @Override
    public String getAvailableDataSyncParams(QFilter[] filterParam) {

        // 1、根据数据同步参数的编码设置查询条件过滤获取记录
        DynamicObjectCollection syncParamList = QueryServiceHelper.query("fsa_syncparam"
                , "id,number,name"
                , filterParam
                , "createtime desc");

        if(syncParamList != null && !syncParamList.isEmpty()) {

            // 2、遍历记录获取主键、编码、名称
            List<BasePropModel> syncParamModelList = new LinkedList<>();
            for(DynamicObject syncParam : syncParamList) {
                // Each row becomes an id, number, name triple in query order.
                BasePropModel propModel = new BasePropModel(syncParam.getLong("id")
                        , syncParam.getString("number")
                        , syncParam.getString("name")
                );
                syncParamModelList.add(propModel);
            }

            // 3、组装数据同步参数模型集合
            return FSAJSONUtils.toJsonString(syncParamModelList);
        }

        return null;
    }

    /**
     * Returns null when the parameter record is missing or it has no enabled versions.
     */
    @Override
    public String getEntityVersions(Long srcParamId) {
        // 2、查询同步参数中的记录
        DynamicObject syncParam = QueryServiceHelper.queryOne("fsa_syncparam"
                , "name,number"
                , new QFilter("id", "=", srcParamId).toArray());
        if(syncParam != null ) {

            // 3、从数据库中的日志版本记录中获取源参数的启用版本集合
            List<Long> versionList = FSADataversionUtils.getEnableVersion(srcParamId, Collections.emptySet(), false);
            if(!versionList.isEmpty()) {

                String syncParaNumber = syncParam.getString("number");
                String syncParaName = syncParam.getString("name");

                List<BasePropModel> versionModelList = new ArrayList<>(versionList.size());
                for( Long version : versionList) {

                    // The version number goes in the id slot, and the parameter's number and name
                    // are repeated on every element.
                    BasePropModel propModel = new BasePropModel(version, syncParaNumber, syncParaName);

                    versionModelList.add(propModel);
                }

                // 4、组装数据同步参数模型集合
                return FSAJSONUtils.toJsonString(versionModelList);
            }
        }

        return null;
    }

    /**
     * Returns null on each logged failure. If the parameter record itself is missing, or the query
     * yields no dataset, it instead returns a result whose entity name, meta or data list are
     * null.
     */
    @Override
    public FSAQueryDataResult getQueryDataResult(Long srcParamId, Set<Long> excludedVersions, QFilter[] queryFilter,
                                                 int startPos, int pageSize) {

        // 1、获取指定同步参数的可用版本
        List<Long> enableVersion = FSADataversionUtils.getEnableVersion(srcParamId, excludedVersions, false);
        // Versions are checked before the parameter record is loaded, after removing the caller's
        // excluded versions. The version list later only decides whether duplicates are filtered.
        if(enableVersion.isEmpty()) {
            logger.info(String.format("FSA接口服务：同步参数[%d]没有可用数据版本，查询FSA数据表返回null值", srcParamId));
            return null;
        }

        // 2、查询指定的同步参数记录
        RowMeta meta = null;
        List<Object[]> dataList = null;
        String entityName = null;

        DynamicObject syncParam = BusinessDataServiceHelper.loadSingleFromCache(srcParamId, "fsa_syncparam");
        if( syncParam != null ) {

            String tableNumber = syncParam.getString("tablenumber");
            if( StringUtils.isEmpty(tableNumber) ) {
                logger.info("FSA接口服务：数据表为空，查询FSA数据表返回null值");
                return null;
            }

            // 3、获取同步参数关联的数据集合
            Long colId = syncParam.getLong("datacollection_id");

            // 4、查询数据集合记录取出记录的维值映射模型字段模板
            DynamicObject dataCol = BusinessDataServiceHelper.loadSingleFromCache(
                    colId, "fsa_data_collection");
            if( dataCol == null ) {
                logger.info("FSA接口服务：数据集合记录不存在，查询FSA数据表返回null值");
                return null;
            }

            // 5、根据数据集合的维值映射记录从实体中获取字段
            entityName = FSACommonConstant.buildEntityName(tableNumber);

            // 查询数据实体类型
            MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType(entityName);
            if(dataEntityType == null) {
                logger.info(String.format("FSA接口服务：无法找到数据源实体对象[%s]，查询FSA数据表返回null值", entityName));
                return null;
            }

            // 获取数据集合的维值字段集合
            Set<String> dimensionNumberSet = FSAPreviewDataHelper
                    .getDimensionSetFromDataCol(dataCol);

            // 数据实体可用字段集合
            String dimensionFields = null;
            String[] dimensionFieldArr = null;
            String selectFields = null;
            String[] selectFieldArr = null;

            StringBuilder dimensionBuilder = new StringBuilder();
            StringBuilder fieldsBuilder = new StringBuilder();

            // 获取数据类型的属性集合
            DataEntityPropertyCollection propCol = dataEntityType.getProperties();
            // Builds two comma lists, skipping id and del. For properties id, version, org,
            // account, amount, del with dimension set {org, account}, the result is dimensions
            // "org,account" and select fields "version,org,account,amount". substring(1) then
            // drops the leading comma.
            for(IDataEntityProperty prop : propCol) {
                String field = prop.getName();
                if("id".equalsIgnoreCase(field)
                        || "del".equalsIgnoreCase(field)) continue;

                // 获取数据集合的维值映射表字段
                if(dimensionNumberSet.contains(field.toLowerCase())) {
                    dimensionBuilder.append(',').append(field);
                }
                fieldsBuilder.append(',').append(field);
            }

            if( dimensionBuilder.length() > 0) {
                dimensionFields = dimensionBuilder.substring(1);
                dimensionFieldArr = dimensionFields.split(",");
            }

            if( fieldsBuilder.length() > 0) {
                selectFields = fieldsBuilder.substring(1);
                selectFieldArr = selectFields.split(",");
            }

            // Both lists must be non-empty, so an entity with no mapped dimension property returns
            // null even if it has other fields.
            if( StringUtils.isEmpty(dimensionFields)  || StringUtils.isEmpty(selectFields)
                    || dimensionFieldArr == null || selectFieldArr == null ) {
                logger.info("FSA接口服务：没有提供可用字段，查询FSA数据表返回null值");
                return null;
            }

            // 6、从动态实体中根据字段和过滤条件查询返回数据集
            AbstractDataSet originDs = (AbstractDataSet) QueryServiceHelper.queryDataSet(
                    this.getClass().getName(), entityName, selectFields, queryFilter, "version desc");
            if(originDs != null) {
                // 7、分页返回指定范围的数据行构建原始数据列表
                this.abstractDataSet = originDs;

                // 范围确认
                if(startPos < 0) startPos = 0;
                // Negative page sizes become 20, and values above 500000 are capped. A page size
                // of zero reads no rows and returns an empty list.
                if(pageSize < 0) pageSize = 20;
                if(pageSize > 500000) pageSize = 500000;

                meta = originDs.getRowMeta();

                dataList = new LinkedList<Object[]>();

                // 多个版本下维值重复必须过滤相同维值标记
                Set<String> rowKeySet = enableVersion.size() > 1 ? new HashSet<String>(pageSize) : null;

                int rowIndex = -1;

                // pageSize counts kept rows, not scanned rows. The loop stops as soon as the page
                // is full, leaving later rows unread.
                while (originDs.hasNext() && dataList.size() < pageSize) {
                    Row row = originDs.next();

                    if( rowKeySet != null ) {
                        StringBuilder rowKeyValueBuilder = new StringBuilder();
                        // The key joins the dimension values with commas, and a null keeps its
                        // place: ("A", null, "B") gives "A,null,B", and ("A", "B", null) "A,B,null".
                        for(String dimKey : dimensionFieldArr) {
                            Object obj = row.get(dimKey);
                            rowKeyValueBuilder.append(',').append(obj);
                        }

                        // A repeated key is skipped before rowIndex advances, so startPos counts
                        // distinct rows only. With startPos 2 and pageSize 3, distinct rows 0 and
                        // 1 are passed over and rows 2 to 4 are kept. Keys of passed-over rows
                        // stay in the set so later duplicates of them are still dropped.
                        if(!rowKeySet.add(rowKeyValueBuilder.substring(1))) {
                            continue;
                        }
                    }

                    rowIndex ++;

                    Object[] objArr = new Object[selectFieldArr.length];
                    for(int i = 0; i < selectFieldArr.length; i ++) {
                        // Values are read by position, which relies on the dataset columns
                        // following the select field order built above.
                        objArr[i] = row.get(i);
                    }

                    if(rowIndex >= startPos) {
                        dataList.add(objArr);
                    }
                }
                // Closed both when rows run out and when the page fills early.
                originDs.close();
            }
        }

        // meta and dataList remain null when no dataset was opened.
        return new FSAQueryDataResult(srcParamId, entityName, meta, dataList);
    }

    @Override
    public String queryFSAEntityData(Long srcParamId, Set<Long> excludedVersions, QFilter[] queryFilter, int startPos,
                                     int pageSize) {
        // Any null result is handed to the JSON helper unchanged.
        FSAQueryDataResult dataResult = this.getQueryDataResult(srcParamId, excludedVersions, queryFilter
                , startPos, pageSize);

        return FSAJSONUtils.toJsonString(dataResult);
    }

    /**
     * Depends on getQueryDataResult having just set the dataset field on this instance. Returns
     * null when there is no result, no stored dataset, or no cache is created.
     */
    @Override
    public String getEntityCachedDatasetId(Long srcParamId, Set<Long> excludedVersions, QFilter[] queryFilter,
                                           int startPos, int pageSize) {

        FSAQueryDataResult dataResult = this.getQueryDataResult(srcParamId, excludedVersions, queryFilter
                , startPos, pageSize);

        if(dataResult != null && this.abstractDataSet != null) {

            // Combines the entity name, the dataset stored by the preceding query and the page
            // rows into one dataset that can be cached.
            AbstractDataSet absDs = new RawDataToDataSetWrapper(
                    dataResult.getEntityName()
                    , this.abstractDataSet
                    , dataResult.getDataList()
            );

            // 创建缓存
            CachedDataSet cachedDataSet = absDs.cache(CacheHint.getDefault());

            if( cachedDataSet != null ) {
                return cachedDataSet.getCacheId();
            }
        }

        return null;
    }

    /**
     * Returns null only when the collection is missing. Otherwise it returns an empty map unless
     * the collection's source type is BCM and its source parameters are present.
     */
    @Override
    public Map<String, Map<String, String>> getMembersDisplayInfo(Long dataCollectionId, String[] dimensionArray) {

        DynamicObject dataCol = BusinessDataServiceHelper.loadSingleFromCache(
                dataCollectionId, "fsa_data_collection");
        if(dataCol == null) {
            logger.info("FSA接口服务：数据集合记录不存在，查询维度成员编码返回null值");
            return null;
        }

        Map<String, Map<String, String>> colMemberDisplayInfo = new HashMap<>(16);

        // 2、来源类型为集成中心
        String srcType = dataCol.getString("datasrctype");
        // Here the source type is read from the collection record, whereas submitWorkTask reads it
        // from the sync parameter.
        if("bcmParamSource".equalsIgnoreCase(srcType)) {
            Map<String, Object> paramSrcTagMap = FSADataCollectionHelper.getSrcParamFromCol(dataCol);
            if(paramSrcTagMap != null && !paramSrcTagMap.isEmpty()) {
                // Copies the "OrgView" value under the key "organizationViewId", and copies
                // "moduleId" unchanged, for the helper call.
                Map<String, Object> viewAndModuleMap = new HashMap<>(2);
                // 组织视图
                viewAndModuleMap.put("organizationViewId", paramSrcTagMap.get("OrgView"));
                // 模型主键
                viewAndModuleMap.put("moduleId", paramSrcTagMap.get("moduleId"));

                colMemberDisplayInfo = FSAPreviewDataHelper.numberMappingNameMap(
                        viewAndModuleMap, dimensionArray);
            }
        }

        return colMemberDisplayInfo;
    }
}
