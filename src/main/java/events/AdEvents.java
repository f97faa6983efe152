package events;

/** Receives the ad managers' log messages; the application implements it. */
public interface AdEvents {
    void checkMessage(String message);
}
