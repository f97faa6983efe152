package helpers;

import android.content.Intent;
import android.content.IntentFilter;

import com.evnelia.ringtoneutils.activities.ContactPickerActivity;
import com.meltetro.modules.ringtones.activity.CustomRingtonesActivity;

import app.media.ContentHolder;
import app.receiver.TaggedReceiver;
import broadcast.LocalBroadcaster;
import ringtone.RingtoneCallback;

/**
 * Sets the ringtone screen's asset on a contact: the picker's local broadcast reaches a kind-0
 * receiver, which saves the ringtone and writes it to the chosen contact.
 */
public final class ContactSelection {
    public final Object holder;
    public final Object activity;
    public final Object receiver;

    public ContactSelection(CustomRingtonesActivity activity) {
        ContentHolder ringtoneHolder = activity.permissionChecker;
        ringtoneHolder.source = activity.filePath;
        ringtoneHolder.extras = new RingtoneCallback(activity);
        this.holder = ringtoneHolder;
        this.activity = activity;
        this.receiver = new TaggedReceiver(this, 0);
    }

    public void start() {
        CustomRingtonesActivity screen = (CustomRingtonesActivity) activity;
        LocalBroadcaster.getInstance(screen).registerReceiver((TaggedReceiver) receiver,
                new IntentFilter("com.example.CONTACT_RESULT"));
        screen.startActivity(new Intent(screen, ContactPickerActivity.class));
    }
}
