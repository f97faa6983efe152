package lazy;

/** A value made on first request and kept. */
public interface LazyValue {
    Object getValue();
}
