package captions;

import android.graphics.Color;

/**
 * Collects a text cue while it is built. Every field starts unset (-Float.MAX_VALUE or
 * Integer.MIN_VALUE) and text starts null.
 */
public final class CueBuilder {
    public CharSequence text;
    public float line = -Float.MAX_VALUE;
    public int lineType = Integer.MIN_VALUE;
    public int lineAnchor = Integer.MIN_VALUE;
    public float position = -Float.MAX_VALUE;
    public float size = -Float.MAX_VALUE;
    public float textSize = -Float.MAX_VALUE;
    public int textSizeType = Integer.MIN_VALUE;
    public int verticalType = Integer.MIN_VALUE;

    /** A text cue with no alignment, no bitmap, an unset position anchor and no window colour. */
    public CueInfo build() {
        return new CueInfo(text, null, null, null, line, lineType, lineAnchor, position, Integer.MIN_VALUE, textSizeType, textSize, size, -Float.MAX_VALUE, false, Color.BLACK, verticalType, 0f);
    }
}
