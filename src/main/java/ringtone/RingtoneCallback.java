/*
 * Shows a short toast on the ringtone screen telling the user whether setting the sound worked,
 * using the success or the failed string.
 */
package ringtone;

import android.widget.Toast;

import com.meltetro.R;
import com.meltetro.modules.ringtones.activity.CustomRingtonesActivity;

/** Tells the ringtone screen's user whether setting the sound worked. */
public class RingtoneCallback {
    public final CustomRingtonesActivity activity;

    public RingtoneCallback(CustomRingtonesActivity activity) {
        this.activity = activity;
    }

    public void onSuccess() {
        // Each call makes and shows a new toast; nothing is kept between calls.
        Toast.makeText(activity, activity.getString(R.string.success), Toast.LENGTH_SHORT).show();
    }

    public void onFailure() {
        Toast.makeText(activity, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
    }
}
