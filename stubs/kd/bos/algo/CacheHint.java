// Stand-in for the host platform's data set cache options.
package kd.bos.algo;

public class CacheHint {

    public static CacheHint getDefault() {
        return new CacheHint();
    }
}
