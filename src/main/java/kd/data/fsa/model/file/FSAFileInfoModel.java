/*
 * Mutable bean for an offline file. FSADataSyncTask reads only path, passing it to Paths.get, so a
 * relative path resolves against the working directory.
 */
package kd.data.fsa.model.file;

/**
 * 描述：离线文件信息，由数据集合来源参数 fileUpload 的JSON解析
 */
public class FSAFileInfoModel {

    /**
     * 文件名称
     */
    private String name;

    /**
     * 文件路径
     */
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
