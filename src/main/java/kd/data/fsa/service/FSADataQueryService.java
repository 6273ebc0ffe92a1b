package kd.data.fsa.service;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.orm.query.QFilter;
import kd.data.fsa.service.model.FSAQueryDataResult;

/**
 * 描述：FSA数据查询服务，由 ServiceFactory 按名称 FSADataQueryService 解析
 */
public interface FSADataQueryService {

    /**
     * 提交数据同步任务，返回 {id: 任务主键, number: 同步参数名称, name: 版本} 的JSON
     */
    String submitWorkTask(int taskType, Long srcParamId, Map<String, List<Object[]>> filterParams);

    /**
     * 查询任务状态，返回 {id: 任务主键, number: 状态, name: 状态信息} 的JSON
     */
    String queryWorkTaskStatus(Long taskId);

    /**
     * 查询可用的数据同步参数
     */
    String getAvailableDataSyncParams(QFilter[] filterParam);

    /**
     * 查询同步参数的启用版本
     */
    String getEntityVersions(Long srcParamId);

    /**
     * 分页查询同步数据
     */
    FSAQueryDataResult getQueryDataResult(Long srcParamId, Set<Long> excludedVersions, QFilter[] queryFilter,
                                          int startPos, int pageSize);

    /**
     * 分页查询同步数据，返回JSON
     */
    String queryFSAEntityData(Long srcParamId, Set<Long> excludedVersions, QFilter[] queryFilter, int startPos,
                              int pageSize);

    /**
     * 缓存分页数据并返回缓存主键
     */
    String getEntityCachedDatasetId(Long srcParamId, Set<Long> excludedVersions, QFilter[] queryFilter,
                                    int startPos, int pageSize);

    /**
     * 维度成员编码到名称的映射
     */
    Map<String, Map<String, String>> getMembersDisplayInfo(Long dataCollectionId, String[] dimensionArray);
}
