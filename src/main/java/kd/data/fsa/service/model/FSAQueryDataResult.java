package kd.data.fsa.service.model;

import java.io.Serializable;
import java.util.List;

import kd.bos.algo.RowMeta;

/**
 * 描述：查询结果集数据类
 */
public class FSAQueryDataResult implements Serializable
{
	/**
	 * Keep this value fixed so that instances serialized before a change still deserialize.
	 */
	private static final long serialVersionUID = -8875395814083332678L;

	/**
	 * 构造一个 FSAQueryDataResult 的新实例
	 */
	public FSAQueryDataResult() { }

	/**
	 * 构造一个 FSAQueryDataResult 的新实例
	 * @param srcConfigParamId		源参数主键
	 * @param entityName			实体标识
	 * @param rowMeta				结果集的原始信息
	 * @param dataList				原始数据列表
	 */
	public FSAQueryDataResult(Long srcConfigParamId, String entityName, RowMeta rowMeta, List<Object[]> dataList) {
		// The list is kept by reference, so later changes by the caller show through. rowMeta and
		// dataList may both be null when the query found no sync parameter or dataset.
		super();
		this.srcConfigParamId = srcConfigParamId;
		this.entityName = entityName;
		this.rowMeta = rowMeta;
		this.dataList = dataList;
	}

	/**
	 * 源参数主键
	 */
	protected Long srcConfigParamId;

	/**
	 * 实体标识
	 */
	protected String entityName;

	/**
	 * 结果集的原始信息
	 */
	protected RowMeta rowMeta;

	/**
	 * 原始数据列表
	 */
	protected List<Object[]> dataList;

	/**
	 * <p> 获取 源参数主键 的值. </p>
	 *
	 * @return 返回 源参数主键 的值
	 */
	public Long getSrcConfigParamId() {
		return srcConfigParamId;
	}

	/**
	 * <p> 设置 源参数主键 的值. </p>
	 *
	 * @param srcConfigParamId 对 源参数主键 赋的值
	 */
	public void setSrcConfigParamId(Long srcConfigParamId) {
		this.srcConfigParamId = srcConfigParamId;
	}

	/**
	 * <p> 获取 实体标识 的值. </p>
	 *
	 * @return 返回 实体标识 的值
	 */
	public String getEntityName() {
		return entityName;
	}

	/**
	 * <p> 设置 实体标识 的值. </p>
	 *
	 * @param entityName 对 实体标识 赋的值
	 */
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	/**
	 * <p> 获取 结果集的原始信息 的值. </p>
	 *
	 * @return 返回 结果集的原始信息 的值
	 */
	public RowMeta getRowMeta() {
		return rowMeta;
	}

	/**
	 * <p> 设置 结果集的原始信息 的值. </p>
	 *
	 * @param rowMeta 对 结果集的原始信息 赋的值
	 */
	public void setRowMeta(RowMeta rowMeta) {
		this.rowMeta = rowMeta;
	}

	/**
	 * <p> 获取 原始数据列表 的值. </p>
	 *
	 * @return 返回 原始数据列表 的值
	 */
	public List<Object[]> getDataList() {
		return dataList;
	}

	/**
	 * <p> 设置 原始数据列表 的值. </p>
	 *
	 * @param dataList 对 原始数据列表 赋的值
	 */
	public void setDataList(List<Object[]> dataList) {
		this.dataList = dataList;
	}
}
