package F2;

/**
 * A result a contract can give without launching anything.
 */
public final class f_2 {
    public final Object value;

    public f_2(Object value) {
        this.value = value;
    }
}
