/*
 * Exercises the FSADataQueryService resolved by name against records built in each test. Helpers
 * save records from name-value pairs, build data collections, sync parameters, task logs and data
 * tables, and register table entities named fsa_data_t<paramId>. sync() submits a task, polls its
 * log until it leaves the running state, asserts success with the row count in the message and
 * returns the rows saved under the new version. The tests cover file and BCM sync, submit
 * failures, listing parameters and versions, paging with one row per key across versions, caching
 * a page and mapping member numbers to names.
 */
package kd.data.fsa.service.model;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import kd.bos.algo.CachedDataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.data.fsa.common.constant.FSACommonConstant;
import kd.data.fsa.service.FSADataQueryService;
import kd.data.fsa.servicehelper.ServiceFactory;
import kd.data.fsa.utils.FSABcmDataProvider;

public class FSADataQueryServiceTest {

    private static final String SUCCESS = FSACommonConstant.SYNC_STATUS_SUCCESS;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The service is resolved by name, and resolvesOneServiceByName relies on repeated lookups
     * returning the same instance.
     */
    private final FSADataQueryService service = (FSADataQueryService) ServiceFactory.getService("FSADataQueryService");

    /**
     * fieldValues alternates names and values, for example "id", 1L, "name", "x", and the record
     * is saved before it is returned.
     */
    private static DynamicObject save(String entityName, Object... fieldValues) {
        DynamicObject record = BusinessDataServiceHelper.newDynamicObject(entityName);
        for (int i = 0; i < fieldValues.length; i += 2) {
            record.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[] {record});
        return record;
    }

    /** A data collection mapping each table field to its source column. */
    private static void collection(long id, String srcType, String paramSrcTag, String... fieldAndSrc) {
        // The collection is saved first, and its entries are then added to that same object in
        // field, source pairs.
        DynamicObject col = save("fsa_data_collection", "id", id, "datasrctype", srcType, "paramsrc_tag", paramSrcTag);
        for (int i = 0; i < fieldAndSrc.length; i += 2) {
            DynamicObject entry = col.getDynamicObjectCollection("dataentryentity").addNew();
            entry.set("dimnumber", fieldAndSrc[i]);
            entry.set("srcname", fieldAndSrc[i + 1]);
        }
    }

    private static void table(long paramId, String... fields) {
        // Registers the entity fsa_data_t<paramId> with exactly the listed fields, which
        // FSADataSyncTask uses as record properties.
        EntityMetadataCache.register(new MainEntityType(FSACommonConstant.buildEntityName("t" + paramId), fields));
    }

    /** Waits for a task to end and gives its status. */
    private JSONObject waitFor(Long taskId) throws Exception {
        JSONObject status;
        do {
            // Polls every 20 ms for as long as the log state is "1" (running), so a task that
            // never finishes keeps the test waiting.
            Thread.sleep(20);
            status = JSON.parseObject(service.queryWorkTaskStatus(taskId));
        } while (FSACommonConstant.SYNC_STATUS_RUNNING.equals(status.getString("number")));
        return status;
    }

    /** Submits a sync task, waits for it to end in success with its row count and gives its rows. */
    private DynamicObjectCollection sync(long paramId, Map<String, List<Object[]>> filterParams) throws Exception {
        // Type 1 is the DATA_SYNC code; the submit result carries the log id under id and the new
        // version under name.
        JSONObject submitted = JSON.parseObject(service.submitWorkTask(1, paramId, filterParams));
        JSONObject status = waitFor(submitted.getLong("id"));
        // Only rows of the version this submit created are read, so rows left from an earlier sync
        // of the same table are not counted.
        DynamicObjectCollection rows = QueryServiceHelper.query(FSACommonConstant.buildEntityName("t" + paramId),
                "*", new QFilter("version", "=", submitted.getLong("name")).toArray(), null);
        assertEquals(SUCCESS, status.getString("number"));
        // The message must give exactly the number of rows saved under the version, which ties the
        // count from run() to the data.
        assertEquals("同步完成，共" + rows.size() + "行", status.getString("name"));
        return rows;
    }

    /** Parameter tN with table tN (dimensions d1, d2, d3 and amount) and the given successful versions. */
    private static void syncedTable(long paramId, long... versions) {
        // The collection and the table share the id of the parameter, and "{}" gives the
        // collection no file or model source.
        save("fsa_syncparam", "id", paramId, "tablenumber", "t" + paramId, "datacollection_id", paramId);
        collection(paramId, "fileParamSource", "{}", "d1", "D1", "d2", "D2", "d3", "D3");
        table(paramId, "id", "del", "version", "d1", "d2", "d3", "amount");
        // Each version gets a successful task log, which makes it an enabled version for the query
        // methods.
        for (long version : versions) {
            save("fsa_rptdata_synctask", "syncparam_id", paramId, "version", version, "status", SUCCESS);
        }
    }

    private static void row(long paramId, long version, String d1, String d2, String d3, int amount) {
        save(FSACommonConstant.buildEntityName("t" + paramId), "version", version, "d1", d1, "d2", d2, "d3", d3,
                "amount", amount);
    }

    private List<Object> amounts(long paramId, int startPos, int pageSize) {
        List<Object> amounts = new ArrayList<>();
        for (Object[] row : service.getQueryDataResult(paramId, null, null, startPos, pageSize).getDataList()) {
            // Index 4 is amount, because query rows hold version, d1, d2, d3, amount in that
            // order, as readsPageKeepingNewerVersionOfAKey checks.
            amounts.add(row[4]);
        }
        return amounts;
    }

    @Test
    public void resolvesOneServiceByName() {
        assertSame(service, ServiceFactory.getService("FSADataQueryService"));
        // An unknown service name must throw rather than return null.
        assertThrows(RuntimeException.class, () -> ServiceFactory.getService("NoSuchService"));
    }

    @Test
    public void fileSyncLoadsCsvRowsUnderNewVersion() throws Exception {
        // Of the three CSV rows, the second has an empty ORG; with ignoredimnull true that row is
        // dropped, leaving A01 and A03.
        File csv = folder.newFile("data.csv");
        Files.write(csv.toPath(), "ORG,ACC,amount\nA01,1001,100\n,1002,200\nA03,1003,300\n"
                .getBytes(StandardCharsets.UTF_8));
        String fileUpload = new JSONObject().fluentPut("name", "data.csv").fluentPut("path", csv.getPath()).toJSONString();
        // The data collection maps org→ORG and acc→ACC; amount has no mapping and is read from the
        // header column of the same name.
        collection(11, "fileParamSource", new JSONObject().fluentPut("fileUpload", fileUpload).toJSONString(),
                "org", "ORG", "acc", "ACC");
        save("fsa_syncparam", "id", 11L, "name", "File", "tablenumber", "t11", "datacollection_id", 11L,
                "datasrctype", "FILEPARAMSOURCE", "ignoredimnull", true);
        table(11, "id", "del", "version", "org", "acc", "amount");

        DynamicObjectCollection rows = sync(11, null);
        assertEquals(2, rows.size());
        assertEquals("A01", rows.get(0).getString("org"));
        assertEquals("1001", rows.get(0).getString("acc"));
        // CSV values are stored as the strings read from the file, so amount comes back as "100".
        assertEquals("100", rows.get(0).getString("amount"));
        assertEquals("A03", rows.get(1).getString("org"));
    }

    @Test
    public void syncTaskFailsWithTheErrorWhenItsFileIsGone() throws Exception {
        // The fileUpload value is an escaped JSON string whose path names a file that does not
        // exist.
        collection(15, "fileParamSource", "{\"fileUpload\":\"{\\\"path\\\":\\\"no-such.csv\\\"}\"}", "org", "ORG");
        save("fsa_syncparam", "id", 15L, "tablenumber", "t15", "datacollection_id", 15L, "datasrctype", "fileParamSource");
        table(15, "id", "del", "version", "org");

        JSONObject status = waitFor(JSON.parseObject(service.submitWorkTask(1, 15L, null)).getLong("id"));
        assertEquals(FSACommonConstant.SYNC_STATUS_FAIL, status.getString("number"));
        // The failure message is the exception message, which for a missing file is the path
        // itself.
        assertEquals("no-such.csv", status.getString("name"));
    }

    @Test
    public void submitGivesNullWithoutParamTableOrFile() {
        // Parameter 13 has no tablenumber, and parameter 14's source JSON has no fileUpload;
        // together with the missing parameter 404, all three submits must return null.
        save("fsa_syncparam", "id", 13L, "datacollection_id", 13L, "datasrctype", "fileParamSource");
        save("fsa_syncparam", "id", 14L, "tablenumber", "t14", "datacollection_id", 14L, "datasrctype", "fileParamSource");
        collection(14, "fileParamSource", "{\"other\":1}", "org", "ORG");

        assertNull(service.submitWorkTask(1, 404L, null));
        assertNull(service.submitWorkTask(1, 13L, null));
        assertNull(service.submitWorkTask(1, 14L, null));
        // A task id with no log also gives null rather than an error.
        assertNull(service.queryWorkTaskStatus(404L));
    }

    @Test
    public void bcmSyncLoadsOnlyFilteredMembers() throws Exception {
        save("bcm_model", "id", 7L, "number", "M7");
        // The source parameter names model 7; data rows of model 9 must never appear.
        collection(12, "bcmParamSource", "{\"moduleId\":7,\"OrgView\":8}", "entity", "ENTITY");
        DynamicObject param = save("fsa_syncparam", "id", 12L, "name", "Bcm", "tablenumber", "t12",
                "datacollection_id", 12L, "datasrctype", "bcmParamSource");
        // A dimension entry on the parameter with filter mode "2" (select part) for ENTITY.
        DynamicObject dim = param.getDynamicObjectCollection("dimentry").addNew();
        dim.set("dimnumber", "ENTITY");
        dim.set("filtermode", "2");
        table(12, "id", "del", "version", "entity", "amount");
        save(FSABcmDataProvider.BCM_DATA_ENTITY, "model_id", 7L, "ENTITY", "E1", "amount", 1);
        save(FSABcmDataProvider.BCM_DATA_ENTITY, "model_id", 7L, "ENTITY", "E2", "amount", 2);
        save(FSABcmDataProvider.BCM_DATA_ENTITY, "model_id", 9L, "ENTITY", "E1", "amount", 3);

        // The filter member array is ordered name, number, id, long number, and only the number E1
        // is meant to select rows: model 7 holds E1 and E2, so one row remains.
        DynamicObjectCollection rows = sync(12, Collections.singletonMap("ENTITY",
                Collections.singletonList(new Object[] {"Entity 1", "E1", 1L, "E1"})));
        assertEquals(1, rows.size());
        assertEquals("E1", rows.get(0).getString("entity"));
        // Without filters, both rows of model 7 are synced, and the one of model 9 is still left
        // out.
        assertEquals(2, sync(12, null).size());
    }

    @Test
    public void listsSyncParamsNewestFirst() {
        // createtime 2 is newer, so AV2 must come first.
        save("fsa_syncparam", "id", 21L, "number", "AV1", "createtime", 1L);
        save("fsa_syncparam", "id", 22L, "number", "AV2", "createtime", 2L);

        JSONArray params = JSON.parseArray(service.getAvailableDataSyncParams(
                new QFilter("number", "in", new String[] {"AV1", "AV2"}).toArray()));
        assertEquals(2, params.size());
        assertEquals("AV2", params.getJSONObject(0).getString("number"));
        // A filter that matches no parameter gives null, not an empty array.
        assertNull(service.getAvailableDataSyncParams(new QFilter("number", "=", "NONE").toArray()));
    }

    @Test
    public void listsSuccessfulVersionsNewestFirst() {
        save("fsa_syncparam", "id", 23L, "number", "VER");
        save("fsa_rptdata_synctask", "syncparam_id", 23L, "version", 5L, "status", SUCCESS);
        save("fsa_rptdata_synctask", "syncparam_id", 23L, "version", 9L, "status", SUCCESS);
        // Version 7 failed, so only 9 and 5 are listed, newest first, each under id.
        save("fsa_rptdata_synctask", "syncparam_id", 23L, "version", 7L, "status", FSACommonConstant.SYNC_STATUS_FAIL);

        JSONArray versions = JSON.parseArray(service.getEntityVersions(23L));
        assertEquals(2, versions.size());
        assertEquals(9L, versions.getJSONObject(0).getLongValue("id"));
        assertEquals(5L, versions.getJSONObject(1).getLongValue("id"));
        // A parameter with no successful logs gives null.
        assertNull(service.getEntityVersions(24L));
    }

    @Test
    public void readsPageKeepingNewerVersionOfAKey() {
        syncedTable(30, 1L, 2L);
        // Rows are keyed by d1, d2, d3. A/X/Y exists in versions 1 and 2, so only the version 2
        // amount 10 is kept, and B/X/Y keeps 2, which gives [10, 2].
        row(30, 1, "A", "X", "Y", 1);
        row(30, 1, "B", "X", "Y", 2);
        row(30, 2, "A", "X", "Y", 10);

        assertEquals(Arrays.asList(10, 2), amounts(30, 0, 10));
        JSONObject result = JSON.parseObject(service.queryFSAEntityData(30L, null, null, 0, 10));
        assertEquals("fsa_data_t30", result.getString("entityName"));
        // The row layout leaves out id and del but keeps version.
        assertEquals("[\"version\",\"d1\",\"d2\",\"d3\",\"amount\"]",
                result.getJSONObject("rowMeta").getString("fieldNames"));
        assertEquals(2, result.getJSONArray("dataList").size());
    }

    @Test
    public void pagesDistinctRowsAcrossVersions() {
        syncedTable(31, 1L, 2L);
        for (int i = 1; i <= 5; i++) {
            // Five distinct keys all in version 2; start position 2 and page size 2 skip K1 and K2
            // and give the amounts 3 and 4.
            row(31, 2, "K" + i, "X", "Y", i);
        }
        assertEquals(Arrays.asList(3, 4), amounts(31, 2, 2));
    }

    @Test
    public void keyKeepsThePlaceOfANull() {
        syncedTable(32, 1L, 2L);
        // (A, null, B) and (A, B, null) must stay two keys, and the all-null key a third, so a
        // null keeps its position within the key.
        row(32, 2, "A", null, "B", 1);
        row(32, 2, "A", "B", null, 2);
        row(32, 2, null, null, null, 3);
        assertEquals(3, amounts(32, 0, 10).size());
    }

    @Test
    public void cachesThePageUnderAnId() {
        syncedTable(33, 1L);
        row(33, 1, "A", "X", "Y", 1);
        row(33, 1, "B", "X", "Y", 2);

        String cacheId = service.getEntityCachedDatasetId(33L, null, null, 0, 10);
        // The cached data set must hold the same rows, in the same order, as the page returned
        // directly.
        assertArrayEquals(service.getQueryDataResult(33L, null, null, 0, 10).getDataList().toArray(),
                CachedDataSet.get(cacheId).getRows().toArray());
    }

    @Test
    public void mapsBcmMemberNumbersToNames() {
        // Collection 40 is a BCM source with model 7 and org view 8; collection 41 is a file
        // source, and 404 does not exist.
        collection(40, "bcmParamSource", "{\"moduleId\":7,\"OrgView\":8}");
        collection(41, "fileParamSource", "{}");
        save("bcm_member", "model_id", 7L, "orgview_id", 8L, "dimnumber", "Entity", "number", "E1", "name", "Entity 1");
        // The E2 member belongs to org view 9, so only E1 maps for view 8.
        save("bcm_member", "model_id", 7L, "orgview_id", 9L, "dimnumber", "Entity", "number", "E2", "name", "Other");

        assertEquals(Collections.singletonMap("Entity", Collections.singletonMap("E1", "Entity 1")),
                service.getMembersDisplayInfo(40L, new String[] {"Entity"}));
        // A file source has no members and gives an empty map, while a missing collection gives
        // null.
        assertTrue(service.getMembersDisplayInfo(41L, new String[] {"Entity"}).isEmpty());
        assertNull(service.getMembersDisplayInfo(404L, new String[] {"Entity"}));
    }
}
