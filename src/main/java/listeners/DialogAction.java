/*
 * Runs one ringtone-screen action picked by code when invoked as a Kotlin Function0. Each branch
 * works through the activity's filePath, permissionChecker, favoriteIcon or dataLoader, and every
 * code returns null.
 */
package listeners;

import android.media.RingtoneManager;

import com.meltetro.modules.ringtones.activity.CustomRingtonesActivity;

import java.util.ArrayList;

import eventbus.EventBus;
import events.RingtoneSettingsBackEvent;
import kotlin.jvm.functions.Function0;
import helpers.ContactSelection;
import model.RingtoneItem;
import ringtone.RingtoneCallback;

/**
 * What the ringtone screen does once the ad flow is over: 0 set as alarm, 3 set on a contact,
 * 4 flip and store the favourite, 5 set as notification sound, 6 go back.
 */
public final class DialogAction implements Function0 {
    public final CustomRingtonesActivity activity;
    public final int code;

    public DialogAction(CustomRingtonesActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public Object invoke() {
        switch (code) {
            case 0:
                // Alarm and notification take the same path through permissionChecker.setRingtone
                // with a fresh RingtoneCallback; they differ only in the RingtoneManager type.
                activity.permissionChecker.setRingtone(activity.filePath, RingtoneManager.TYPE_ALARM,
                        new RingtoneCallback(activity));
                break;
            case 3:
                // Contact setting is left to ContactSelection, which registers its result receiver
                // before opening the picker.
                new ContactSelection(activity).start();
                break;
            case 4: {
                // The icon's selected state drives the change: it is flipped first, and that new
                // value is written to the list.
                boolean favorite = !activity.favoriteIcon.isSelected();
                activity.favoriteIcon.setSelected(favorite);
                ArrayList<RingtoneItem> ringtones = activity.dataLoader.getRingtones();
                for (int position = 0; position < ringtones.size(); position++) {
                    // Matches on the static selectedRingtoneId. Every matching position is
                    // updated, so duplicate ids all change; with no match only the icon flips.
                    if (ringtones.get(position).id == CustomRingtonesActivity.selectedRingtoneId) {
                        activity.dataLoader.setFavorite(position, favorite);
                    }
                }
                break;
            }
            case 5:
                activity.permissionChecker.setRingtone(activity.filePath, RingtoneManager.TYPE_NOTIFICATION,
                        new RingtoneCallback(activity));
                break;
            // Any code not listed above, 6 included, posts RingtoneSettingsBackEvent and only then
            // finishes the activity.
            default:
                EventBus.getDefault().post(new RingtoneSettingsBackEvent());
                activity.finish();
                break;
        }
        return null;
    }
}
