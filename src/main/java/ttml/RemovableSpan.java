package ttml;

/**
 * Marks cue text to be cut out before the cue is shown (ContentHolder.cuesAt deletes the text under
 * each such span). The small style set of TimedNode does not set it.
 */
public final class RemovableSpan {
}
