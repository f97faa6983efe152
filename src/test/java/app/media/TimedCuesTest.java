/*
 * Builds a small tree of TimedNode elements by hand and checks how ContentHolder turns it into
 * sorted event times and into CueInfo cues for a given time. subtitle() places three timed
 * elements in two regions, with a bold style and one base64 image, and each test queries a fresh
 * copy. Times are in microseconds, so 1_000_000 is one second.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static ttml.TimedNode.TIME_UNSET;

import android.text.Spanned;
import android.text.style.StyleSpan;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import captions.CueInfo;
import ttml.RegionLayout;
import ttml.TextStyle;
import ttml.TimedNode;

@RunWith(RobolectricTestRunner.class)
public class TimedCuesTest {
    // A 1x1 PNG.
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    // "top" shows " Hello " + bold " world" over 1-3 s, "bottom" two lines over 2-4 s, and an
    // image in "top" over 3-5 s.
    private static ContentHolder subtitle() {
        // The root has no times of its own; TIME_UNSET leaves the timing to its children.
        TimedNode body = TimedNode.buildNode("body", TIME_UNSET, TIME_UNSET, null, "", null, null);
        TimedNode top = TimedNode.buildNode("p", 1_000_000, 3_000_000, null, "top", null, body);
        top.addChild(TimedNode.buildTextNode("  Hello "));
        // Style id "b" refers to the bold TextStyle registered below, so only this span's text
        // ends up bold.
        TimedNode span = TimedNode.buildNode("span", TIME_UNSET, TIME_UNSET, new String[]{"b"}, "", null, top);
        // The leading and trailing spaces and the newline are collapsed, so the cue reads "Hello
        // world" with the bold span covering " world".
        span.addChild(TimedNode.buildTextNode(" world\n  "));
        top.addChild(span);
        TimedNode bottom = TimedNode.buildNode("p", 2_000_000, 4_000_000, null, "bottom", null, body);
        bottom.addChild(TimedNode.buildTextNode("Second"));
        // The br element becomes the line break in "Second\nline".
        bottom.addChild(TimedNode.buildNode("br", TIME_UNSET, TIME_UNSET, null, "", null, bottom));
        bottom.addChild(TimedNode.buildTextNode("line"));
        body.addChild(top);
        body.addChild(bottom);
        // No text, only the image id "logo", so at 3.5 s this gives a bitmap cue in region "top".
        body.addChild(TimedNode.buildNode("div", 3_000_000, 5_000_000, null, "top", "logo", body));
        HashMap<String, TextStyle> styles = new HashMap<>();
        TextStyle bold = new TextStyle();
        bold.bold = true;
        styles.put("b", bold);
        HashMap<String, RegionLayout> regions = new HashMap<>();
        // As the assertions show, the second value becomes the cue's line, the fifth its position,
        // the sixth its size and the seventh an image's bitmap height; for "bottom" the third
        // value, 2, becomes lineAnchor.
        regions.put("top", new RegionLayout("top", 0.1f, 0, 0, 0.2f, 0.6f, 0.3f, 0.05f, 1, Integer.MIN_VALUE));
        regions.put("bottom", new RegionLayout("bottom", 0.8f, 0, 2, 0.5f, 0.9f, 0.1f, 0.05f, 1, Integer.MIN_VALUE));
        HashMap<String, String> images = new HashMap<>();
        images.put("logo", PNG);
        return new ContentHolder(body, styles, regions, images);
    }

    @Test
    public void eventTimesAreSortedUniqueAndSearched() {
        ContentHolder cues = subtitle();
        // The start and end times 1,3 / 2,4 / 3,5 s give six values with 3 s twice, which leaves
        // five distinct times, 1 to 5 s, in order.
        assertEquals(5, cues.eventTimeCount());
        for (int i = 0; i < 5; i++) {
            assertEquals((i + 1) * 1_000_000L, cues.eventTime(i));
        }
        // nextEventIndex gives the first event strictly after the time. 0 gives index 0 (1 s),
        // exactly 1 s gives index 1 (2 s), 2.5 s gives index 2 (3 s), and 5 s, the last event,
        // gives -1.
        assertEquals(0, cues.nextEventIndex(0));
        assertEquals(1, cues.nextEventIndex(1_000_000));
        assertEquals(2, cues.nextEventIndex(2_500_000));
        assertEquals(-1, cues.nextEventIndex(5_000_000));
    }

    @Test
    public void cuesAtGivesRegionTextWithCollapsedSpacesAndStyles() {
        // At 2.5 s both paragraphs are active (1-3 s and 2-4 s), and the bottom cue comes first.
        List<CueInfo> cues = subtitle().cuesAt(2_500_000);
        assertEquals(2, cues.size());
        CueInfo bottom = cues.get(0);
        assertEquals("Second\nline", bottom.text.toString());
        assertEquals(0.8f, bottom.line, 0f);
        assertEquals(2, bottom.lineAnchor);
        assertEquals(0.5f, bottom.position, 0f);
        assertEquals(0.9f, bottom.size, 0f);
        CueInfo top = cues.get(1);
        assertEquals("Hello world", top.text.toString());
        assertEquals(0.2f, top.position, 0f);
        Spanned text = (Spanned) top.text;
        StyleSpan boldSpan = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals(" world", text.subSequence(text.getSpanStart(boldSpan), text.getSpanEnd(boldSpan)).toString());
    }

    @Test
    public void cuesAtGivesImageCueOfActiveImage() {
        // At 3.5 s the top paragraph has ended at 3 s, so only the image (3-5 s) and the bottom
        // lines (2-4 s) remain.
        List<CueInfo> cues = subtitle().cuesAt(3_500_000);
        assertEquals(2, cues.size());
        CueInfo image = cues.get(0);
        // An image cue carries a bitmap and no text; its line, position and size come from region
        // "top".
        assertNull(image.text);
        assertNotNull(image.bitmap);
        assertEquals(0.1f, image.line, 0f);
        assertEquals(0.2f, image.position, 0f);
        assertEquals(0.6f, image.size, 0f);
        assertEquals(0.3f, image.bitmapHeight, 0f);
        assertEquals("Second\nline", cues.get(1).text.toString());
    }
}
