/*
 * Checks that ActivityResult and IntentSenderRequest keep their fields through a Parcel write and
 * read, a null Intent included, and that RequestCodeGenerator never yields a code below 65536 in a
 * thousand draws.
 */
package activityresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultTest {

    // IntentSender holds a binder, so the parcel is read back in place rather than marshalled.
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds to the first written byte; without it createFromParcel would start reading past
        // the data.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void activityResultSurvivesParcel() {
        ActivityResult copy = roundTrip(new ActivityResult(-1, new Intent("pick").putExtra("id", 7)), ActivityResult.CREATOR);
        assertEquals(-1, copy.resultCode);
        assertEquals("pick", copy.data.getAction());
        assertEquals(7, copy.data.getIntExtra("id", 0));
        ActivityResult empty = roundTrip(new ActivityResult(3, null), ActivityResult.CREATOR);
        assertEquals(3, empty.resultCode);
        assertNull(empty.data);
    }

    @Test
    public void intentSenderRequestSurvivesParcel() {
        // IntentSender is built through its binder constructor by reflection, which gives the test
        // a sender to compare after the round trip.
        IntentSender sender = ReflectionHelpers.callConstructor(IntentSender.class, ClassParameter.from(IBinder.class, new Binder()));
        IntentSenderRequest copy = roundTrip(new IntentSenderRequest(sender, new Intent("fill"), 4, 6), IntentSenderRequest.CREATOR);
        assertEquals(sender, copy.intentSender);
        assertEquals("fill", copy.fillInIntent.getAction());
        assertEquals(4, copy.flagsMask);
        assertEquals(6, copy.flagsValues);
        // A null fill-in intent must read back as null, not as an empty Intent.
        assertNull(roundTrip(new IntentSenderRequest(sender, null, 0, 0), IntentSenderRequest.CREATOR).fillInIntent);
    }

    @Test
    public void requestCodesStayAboveUserRange() {
        // Drawn a thousand times, so that a code under 65536 from any single invoke fails the
        // test.
        for (int i = 0; i < 1000; i++) {
            assertTrue((Integer) RequestCodeGenerator.INSTANCE.invoke() >= 65536);
        }
    }
}
