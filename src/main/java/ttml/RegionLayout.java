package ttml;

/**
 * A TTML region: where the cues of its nodes are placed. Positions and sizes are fractions of the
 * viewport; unset floats are -Float.MAX_VALUE and unset types Integer.MIN_VALUE.
 */
public final class RegionLayout {
    public final String id;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final float width;
    public final float height;
    public final float textSize;
    public final int textSizeType;
    public final int verticalType;

    public RegionLayout(String id, float line, int lineType, int lineAnchor, float position, float width, float height, float textSize, int textSizeType, int verticalType) {
        this.id = id;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.width = width;
        this.height = height;
        this.textSize = textSize;
        this.textSizeType = textSizeType;
        this.verticalType = verticalType;
    }
}
