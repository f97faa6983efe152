package activityresult;

/**
 * Receives the parsed result of an activity launch.
 */
public interface ResultCallback {
    void onResult(Object result);
}
