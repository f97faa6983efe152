/*
 * Checks AdRequestInfo's value behaviour with a null request data (equality, hash and text form)
 * and that a null ad unit id is refused with a NullPointerException.
 */
package app.ads.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class AdRequestInfoTest {

    @Test
    public void valueSemanticsAcceptNullRequestData() {
        AdRequestInfo info = new AdRequestInfo("unit", null);
        assertEquals(new AdRequestInfo("unit", null), info);
        assertEquals(new AdRequestInfo("unit", null).hashCode(), info.hashCode());
        // With null request data the hash is the id's hash times 31, so the null part adds zero.
        assertEquals("unit".hashCode() * 31, info.hashCode());
        assertNotEquals(new AdRequestInfo("unit", "data"), info);
        assertEquals("AdRequestInfo(adUnitId=unit, requestData=null)", info.toString());
    }

    @Test(expected = NullPointerException.class)
    public void adUnitIdIsRequired() {
        new AdRequestInfo(null, "data");
    }
}
