/*
 * Forwards a click to the ringtone screen's playMusic, passing the clicked view. kind is stored
 * but onClick does not read it, so every instance behaves the same.
 */
package handlers;

import android.view.View;

import com.meltetro.modules.ringtones.activity.CustomRingtonesActivity;

/** Kind 3: a tap on the player area plays or pauses. */
public final class ActivityClickListener implements View.OnClickListener {
    public final CustomRingtonesActivity activity;
    public final int kind;

    public ActivityClickListener(CustomRingtonesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.playMusic(view);
    }
}
