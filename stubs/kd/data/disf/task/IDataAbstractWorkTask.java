// Stand-in for the data integration framework's work task base.
package kd.data.disf.task;

public abstract class IDataAbstractWorkTask implements Runnable {
}
