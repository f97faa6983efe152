/*
 * Reads the column header of a subtitle "Format:" line into the positions of its start, end, style
 * and text columns plus the column count. parse fills a new instance, or returns null when a
 * required column is absent. matchesFlags reads the same fields, treating startIndex as a bit mask
 * of expected comparison outcomes.
 */
package app.subtitle;

import android.text.TextUtils;

import java.util.Locale;

import androidx.core.util.Preconditions;

public final class SubtitleFormat {
    /**
     * Zero-based column positions among the comma-separated names; styleIndex stays -1 when no
     * style column exists.
     */
    public int startIndex;
    public int endIndex;
    public int styleIndex;
    public int textIndex;
    /**
     * Total number of columns after splitting, including unrecognised ones.
     */
    public int fieldCount;

    // Returns null when the "Format:" line lacks a start, end or text column.
    public static SubtitleFormat parse(String line) {
        // A line without the prefix throws IllegalArgumentException. For example, "Format: Layer,
        // Start, End, Style, Text" gives start 1, end 2, style 3, text 4 and fieldCount 5.
        Preconditions.checkArgument(line.startsWith("Format:"));
        String[] parts = TextUtils.split(line.substring("Format:".length()), ",");
        int startIndex = -1;
        int endIndex = -1;
        int textIndex = -1;
        int styleIndex = -1;
        for (int i = 0; i < parts.length; i++) {
            // Trimming and lowercasing with Locale.ROOT lets " START " match the same as "start".
            String column = parts[i].trim().toLowerCase(Locale.ROOT);
            byte key = -1;
            // The hash picks a candidate and equals confirms it. Unknown names keep key -1 and are
            // skipped, and a repeated name keeps the later position.
            switch (column.hashCode()) {
                case 100571: if (column.equals("end")) { key = 0; } break;
                case 3556653: if (column.equals("text")) { key = 1; } break;
                case 109757538: if (column.equals("start")) { key = 2; } break;
                case 109780401: if (column.equals("style")) { key = 3; } break;
            }
            switch (key) {
                case 0: endIndex = i; break;
                case 1: textIndex = i; break;
                case 2: startIndex = i; break;
                case 3: styleIndex = i; break;
            }
        }
        if (startIndex == -1 || endIndex == -1 || textIndex == -1) {
            return null;
        }
        SubtitleFormat format = new SubtitleFormat();
        format.startIndex = startIndex;
        format.endIndex = endIndex;
        format.styleIndex = styleIndex;
        format.textIndex = textIndex;
        format.fieldCount = parts.length;
        return format;
    }

    // startIndex holds one nibble of flags per comparison: 1 = greater, 2 = equal, 4 = less.
    public boolean matchesFlags() {
        // Bits 0 to 2 test text against end, with 1 for greater, 2 for equal and 4 for less. For
        // example, text 4 and end 2 give 1, so bit 0 must be set to pass.
        if ((this.startIndex & 7) != 0) {
            int textIndex = this.textIndex;
            int endIndex = this.endIndex;
            int startIndex = this.startIndex;
            int comparison;
            if (textIndex <= endIndex) {
                comparison = textIndex == endIndex ? 2 : 4;
            } else {
                comparison = 1;
            }
            if ((comparison & startIndex) == 0) {
                return false;
            }
        }
        // Bits 4 to 6 apply the same test to text against style, with the outcome shifted left by
        // 4.
        if ((this.startIndex & 112) != 0) {
            int textIndex = this.textIndex;
            int styleIndex = this.styleIndex;
            int startIndex = this.startIndex;
            int comparison;
            if (textIndex <= styleIndex) {
                comparison = textIndex == styleIndex ? 2 : 4;
            } else {
                comparison = 1;
            }
            if ((startIndex & (comparison << 4)) == 0) {
                return false;
            }
        }
        // Bits 8 to 10 compare fieldCount with end, with the outcome shifted left by 8.
        if ((this.startIndex & 1792) != 0) {
            int fieldCount = this.fieldCount;
            int endIndex = this.endIndex;
            int startIndex = this.startIndex;
            int comparison;
            if (fieldCount <= endIndex) {
                comparison = fieldCount == endIndex ? 2 : 4;
            } else {
                comparison = 1;
            }
            if ((startIndex & (comparison << 8)) == 0) {
                return false;
            }
        }
        // Bits 12 to 14 compare fieldCount with style, with the outcome shifted left by 12.
        if ((this.startIndex & 28672) != 0) {
            int fieldCount = this.fieldCount;
            int styleIndex = this.styleIndex;
            int startIndex = this.startIndex;
            int comparison;
            if (fieldCount <= styleIndex) {
                comparison = fieldCount == styleIndex ? 2 : 4;
            } else {
                comparison = 1;
            }
            if ((startIndex & (comparison << 12)) == 0) {
                return false;
            }
        }
        // Reached when no group has bits set, or when every group that does contains its outcome
        // bit.
        return true;
    }
}
