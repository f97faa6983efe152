package viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Activity-wide ringtone list state: playbackState true hides the empty view and the player bar. */
public final class RingtoneViewModel extends ViewModel {
    public final MutableLiveData<Boolean> playbackState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> progressState = new MutableLiveData<>();
}
