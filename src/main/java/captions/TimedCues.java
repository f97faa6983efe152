package captions;

import java.util.List;

/**
 * Timed subtitle cues: a sorted list of event times, and the cues shown at any time. Times are in
 * microseconds.
 */
public interface TimedCues {

    /** Index of the first event time after timeUs, or -1 when there is none. */
    int nextEventIndex(long timeUs);

    long eventTime(int index);

    /** The cues shown at timeUs, in no particular order. */
    List cuesAt(long timeUs);

    int eventTimeCount();
}
