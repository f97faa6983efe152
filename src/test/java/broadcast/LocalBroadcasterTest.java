package broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.evnelia.ringtoneutils.activities.ContactPickerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalBroadcasterTest {

    @Test
    public void cancelledPickReachesRegisteredReceiverOnMainLooper() {
        ContactPickerActivity activity = Robolectric.setupActivity(ContactPickerActivity.class);
        List<Intent> received = new ArrayList<>();
        LocalBroadcaster.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("com.example.CONTACT_RESULT"));
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(0, received.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("", received.get(0).getStringExtra("contactName"));
        assertEquals("", received.get(0).getStringExtra("contactId"));
    }
}
