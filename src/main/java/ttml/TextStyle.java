package ttml;

/** A TTML style, reduced to the attributes TimedNode draws as spans. */
public final class TextStyle {
    public boolean bold;
    public boolean italic;
    public boolean underline;
    /** Text colour as ARGB, or null to keep the default colour. */
    public Integer color;
}
