package ttml;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import captions.CueBuilder;

/**
 * One node of a parsed TTML document: an element (body, div, p, span, br, ...) or an anonymous text
 * node. Times are in microseconds; a node without a begin or end has TIME_UNSET there and is active
 * from the start or to the end.
 */
public final class TimedNode {
    /** A begin or end time that was not given; the same value as media3's C.TIME_UNSET. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    /** The region id of nodes that show in their parent's region. */
    public static final String ANONYMOUS_REGION_ID = "";

    /** The element name, or null for a text node. */
    public final String tag;
    /** The text of a text node, or null for an element. */
    public final String text;
    public final long startTimeUs;
    public final long endTimeUs;
    public final String[] styleIds;
    public final String regionId;
    /** Id of the image this node shows (a key of the images map), or null. */
    public final String imageId;
    public final TimedNode parent;
    public final List<TimedNode> children = new ArrayList<>();
    // The text range this node covered in each region's output in the last collectText call, read
    // by applyStyles.
    private final HashMap<String, Integer> startsByRegion = new HashMap<>();
    private final HashMap<String, Integer> endsByRegion = new HashMap<>();

    private TimedNode(String tag, String text, long startTimeUs, long endTimeUs, String[] styleIds, String regionId, String imageId, TimedNode parent) {
        this.tag = tag;
        this.text = text;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.styleIds = styleIds;
        this.regionId = regionId;
        this.imageId = imageId;
        this.parent = parent;
    }

    /**
     * A text node in the anonymous region. Line breaks become spaces and runs of spaces and tabs
     * become one space, as TTML's default xml:space handling does.
     */
    public static TimedNode buildTextNode(String text) {
        String spaced = text.replaceAll("\r\n", "\n").replaceAll(" *\n *", "\n").replace('\n', ' ').replaceAll("[ \t\\x0B\f\r]+", " ");
        return new TimedNode(null, spaced, TIME_UNSET, TIME_UNSET, null, ANONYMOUS_REGION_ID, null, null);
    }

    /** An element node; it is not added to parent, addChild does that. */
    public static TimedNode buildNode(String tag, long startTimeUs, long endTimeUs, String[] styleIds, String regionId, String imageId, TimedNode parent) {
        return new TimedNode(tag, null, startTimeUs, endTimeUs, styleIds, regionId, imageId, parent);
    }

    public void addChild(TimedNode child) {
        children.add(child);
    }

    /** Whether the node shows at timeUs: begin inclusive, end exclusive, unset sides open. */
    public boolean isActive(long timeUs) {
        return (startTimeUs == TIME_UNSET || startTimeUs <= timeUs) && (endTimeUs == TIME_UNSET || timeUs < endTimeUs);
    }

    /**
     * Adds the set begin and end times of p nodes, of nodes inside a p (descendsPNode) and of image
     * nodes, walking the whole tree. Timing of other containers does not add events of its own.
     */
    public void collectEventTimes(TreeSet<Long> out, boolean descendsPNode) {
        boolean isPNode = "p".equals(tag);
        if (descendsPNode || isPNode || imageId != null) {
            if (startTimeUs != TIME_UNSET) {
                out.add(startTimeUs);
            }
            if (endTimeUs != TIME_UNSET) {
                out.add(endTimeUs);
            }
        }
        for (TimedNode child : children) {
            child.collectEventTimes(out, descendsPNode || isPNode);
        }
    }

    /** Adds (region id, image id) for each image node active at timeUs. */
    public void collectImages(long timeUs, String inheritedRegion, List<Pair<String, String>> regionImages) {
        String region = ANONYMOUS_REGION_ID.equals(regionId) ? inheritedRegion : regionId;
        if (isActive(timeUs) && imageId != null) {
            regionImages.add(new Pair<>(region, imageId));
            return;
        }
        for (TimedNode child : children) {
            child.collectImages(timeUs, region, regionImages);
        }
    }

    /**
     * Appends the text shown at timeUs to the builder of its region, creating builders with a
     * SpannableStringBuilder as needed. Only text inside a p counts; br adds a line break and each
     * p ends its paragraph with one. Metadata is skipped.
     */
    public void collectText(long timeUs, boolean descendsPNode, String inheritedRegion, Map<String, CueBuilder> regionOutputs) {
        startsByRegion.clear();
        endsByRegion.clear();
        if ("metadata".equals(tag)) {
            return;
        }
        String region = ANONYMOUS_REGION_ID.equals(regionId) ? inheritedRegion : regionId;
        if (text != null && descendsPNode) {
            outputText(region, regionOutputs).append(text);
        } else if ("br".equals(tag) && descendsPNode) {
            outputText(region, regionOutputs).append('\n');
        } else if (isActive(timeUs)) {
            for (Map.Entry<String, CueBuilder> entry : regionOutputs.entrySet()) {
                startsByRegion.put(entry.getKey(), entry.getValue().text.length());
            }
            boolean isPNode = "p".equals(tag);
            for (TimedNode child : children) {
                child.collectText(timeUs, descendsPNode || isPNode, region, regionOutputs);
            }
            if (isPNode) {
                // Trailing spaces stay for the caller to trim; a line break is added unless the
                // paragraph is empty or already ends with one.
                SpannableStringBuilder output = outputText(region, regionOutputs);
                int last = output.length() - 1;
                while (last >= 0 && output.charAt(last) == ' ') {
                    last--;
                }
                if (last >= 0 && output.charAt(last) != '\n') {
                    output.append('\n');
                }
            }
            for (Map.Entry<String, CueBuilder> entry : regionOutputs.entrySet()) {
                endsByRegion.put(entry.getKey(), entry.getValue().text.length());
            }
        }
    }

    private static SpannableStringBuilder outputText(String region, Map<String, CueBuilder> regionOutputs) {
        CueBuilder builder = regionOutputs.get(region);
        if (builder == null) {
            builder = new CueBuilder();
            builder.text = new SpannableStringBuilder();
            regionOutputs.put(region, builder);
        }
        return (SpannableStringBuilder) builder.text;
    }

    /**
     * Sets the spans of each active node's styles (bold, italic, underline, colour) over the text
     * it added in the last collectText call, which must have run for the same time. The region map
     * is not needed by this style set.
     */
    public void applyStyles(long timeUs, Map<String, TextStyle> globalStyles, Map<String, RegionLayout> regionMap, String inheritedRegion, Map<String, CueBuilder> regionOutputs) {
        if (!isActive(timeUs)) {
            return;
        }
        String region = ANONYMOUS_REGION_ID.equals(regionId) ? inheritedRegion : regionId;
        if (styleIds != null) {
            for (Map.Entry<String, Integer> entry : endsByRegion.entrySet()) {
                Integer start = startsByRegion.get(entry.getKey());
                int from = start != null ? start : 0;
                int to = entry.getValue();
                if (from != to) {
                    SpannableStringBuilder output = (SpannableStringBuilder) regionOutputs.get(entry.getKey()).text;
                    for (String styleId : styleIds) {
                        TextStyle style = globalStyles.get(styleId);
                        if (style != null) {
                            applyStyle(style, output, from, to);
                        }
                    }
                }
            }
        }
        for (TimedNode child : children) {
            child.applyStyles(timeUs, globalStyles, regionMap, region, regionOutputs);
        }
    }

    private static void applyStyle(TextStyle style, SpannableStringBuilder output, int from, int to) {
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (style.bold || style.italic) {
            int typeface = style.bold ? (style.italic ? Typeface.BOLD_ITALIC : Typeface.BOLD) : Typeface.ITALIC;
            output.setSpan(new StyleSpan(typeface), from, to, flags);
        }
        if (style.underline) {
            output.setSpan(new UnderlineSpan(), from, to, flags);
        }
        if (style.color != null) {
            output.setSpan(new ForegroundColorSpan(style.color), from, to, flags);
        }
    }
}
