package activityresult;

/**
 * A result a contract can give without launching anything.
 */
public final class SynchronousResult {
    public final Object value;

    public SynchronousResult(Object value) {
        this.value = value;
    }
}
