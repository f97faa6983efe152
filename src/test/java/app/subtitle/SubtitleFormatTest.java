/*
 * Checks SubtitleFormat.parse, which maps the columns of a "Format:" line to zero-based indexes,
 * and matchesFlags, which compares those indexes in groups that the test switches through
 * startIndex.
 */
package app.subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubtitleFormatTest {

    @Test
    public void parseFindsColumnsWhateverTheirCase() {
        // Columns match whatever their case, so START and text are found; fieldCount counts all
        // six columns.
        SubtitleFormat format = SubtitleFormat.parse("Format: Layer, START, End, Style, Name, text");
        assertEquals(1, format.startIndex);
        assertEquals(2, format.endIndex);
        assertEquals(3, format.styleIndex);
        assertEquals(5, format.textIndex);
        assertEquals(6, format.fieldCount);
    }

    @Test
    public void parseRules() {
        // No Style column gives -1, no Text column gives null, and a line without the "Format:"
        // prefix throws.
        assertEquals(-1, SubtitleFormat.parse("Format: Start, End, Text").styleIndex);
        assertNull(SubtitleFormat.parse("Format: Start, End, Style"));
        assertThrows(IllegalArgumentException.class, () -> SubtitleFormat.parse("Start, End, Text"));
    }

    @Test
    public void matchesFlagsComparesEachEnabledGroup() {
        SubtitleFormat format = SubtitleFormat.parse("Format: Start, End, Style, Text");
        // textIndex 3 > endIndex 1, so only the "greater" bit passes the first group.
        format.startIndex = 1;
        assertTrue(format.matchesFlags());
        format.startIndex = 4;
        assertFalse(format.matchesFlags());
        // fieldCount 2 equals styleIndex 2 in the last group.
        format.fieldCount = 2;
        // Values shifted by 12 reach the last group; 2 << 12 passes where 1 << 12 fails.
        format.startIndex = 2 << 12;
        assertTrue(format.matchesFlags());
        format.startIndex = 1 << 12;
        assertFalse(format.matchesFlags());
        format.startIndex = 0;
        assertTrue(format.matchesFlags());
    }
}
