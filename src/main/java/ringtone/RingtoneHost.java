package ringtone;

/** An activity whose drawer the ringtone list can open. */
public interface RingtoneHost {
}
