// Stand-in for the data integration framework's task manager: runs each task on a background thread.
package kd.data.disf.task;

public class IDataWorkTaskManager {

    private static final IDataWorkTaskManager instance = new IDataWorkTaskManager();

    public static IDataWorkTaskManager getInstance() {
        return instance;
    }

    public void submit(IDataAbstractWorkTask task) {
        new Thread(task).start();
    }
}
