/*
 * Runs one file sync end to end, as a caller of the query service would. It writes a two-row CSV
 * to a temp file and saves a data collection (id 2) whose source parameter points at that file and
 * whose entries map the org and account table fields to CSV columns. It also saves sync parameter
 * 1, which uses that collection and the table "demo", and registers the table entity. It then
 * submits a data sync task and polls its status every 100 ms until the task leaves the running
 * state. Last, it prints the status, the enabled versions and a first page of up to 20 rows.
 */
package kd.data.fsa.example;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.data.fsa.common.constant.FSACommonConstant;
import kd.data.fsa.common.enums.FSAWorkTaskTypeEnum;
import kd.data.fsa.service.FSADataQueryService;
import kd.data.fsa.servicehelper.ServiceFactory;

/**
 * 示例：平台的一方，放入离线文件来源的同步参数，提交同步任务并查询结果
 */
public class FSADataQueryExample {

    public static void main(String[] args) throws Exception {
        File csv = File.createTempFile("fsa-demo", ".csv");
        csv.deleteOnExit();
        // The header names must match the srcname values of the entries; amount has no entry, so
        // the task reads that column by the table field name itself.
        Files.write(csv.toPath(), "ORG,ACCOUNT,amount\nA01,1001,100\nA02,1002,200\n".getBytes(StandardCharsets.UTF_8));

        DynamicObject dataCol = BusinessDataServiceHelper.newDynamicObject("fsa_data_collection");
        dataCol.set("id", 2L);
        dataCol.set("datasrctype", "fileParamSource");
        JSONObject fileInfo = new JSONObject().fluentPut("name", csv.getName()).fluentPut("path", csv.getPath());
        // fileUpload holds the file info as a JSON string inside the outer JSON, so the file info
        // is serialized twice.
        dataCol.set("paramsrc_tag", new JSONObject().fluentPut("fileUpload", fileInfo.toJSONString()).toJSONString());
        DynamicObject orgEntry = dataCol.getDynamicObjectCollection("dataentryentity").addNew();
        orgEntry.set("dimnumber", "org");
        orgEntry.set("srcname", "ORG");
        DynamicObject accountEntry = dataCol.getDynamicObjectCollection("dataentryentity").addNew();
        accountEntry.set("dimnumber", "account");
        accountEntry.set("srcname", "ACCOUNT");

        DynamicObject syncParam = BusinessDataServiceHelper.newDynamicObject("fsa_syncparam");
        syncParam.set("id", 1L);
        syncParam.set("number", "DEMO");
        syncParam.set("name", "Demo");
        syncParam.set("tablenumber", "demo");
        syncParam.set("datacollection_id", 2L);
        syncParam.set("datasrctype", "fileParamSource");
        SaveServiceHelper.save(new DynamicObject[] {dataCol, syncParam});
        // The entity must be registered before the task runs, because FSADataSyncTask builds each
        // record from the properties cached under fsa_data_demo; the task fills id, del and
        // version itself rather than from the CSV.
        EntityMetadataCache.register(new MainEntityType(FSACommonConstant.buildEntityName("demo"),
                "id", "del", "version", "org", "account", "amount"));

        FSADataQueryService service = (FSADataQueryService) ServiceFactory.getService("FSADataQueryService");
        // A null filter map submits the sync with no member filters; the returned JSON carries the
        // task log id under id.
        String submitted = service.submitWorkTask(FSAWorkTaskTypeEnum.DATA_SYNC.getCode(), 1L, null);
        System.out.println("submitted: " + submitted);
        String status;
        do {
            Thread.sleep(100);
            // The status JSON keeps the state code under number, and the loop ends once that code
            // is no longer "1" (running).
            status = service.queryWorkTaskStatus(JSON.parseObject(submitted).getLong("id"));
        } while (FSACommonConstant.SYNC_STATUS_RUNNING.equals(JSON.parseObject(status).getString("number")));
        System.out.println("status: " + status);
        System.out.println("versions: " + service.getEntityVersions(1L));
        // Empty excluded-version set, no query filter, start position 0 and page size 20.
        System.out.println("data: " + service.queryFSAEntityData(1L, Collections.emptySet(), null, 0, 20));
    }
}
