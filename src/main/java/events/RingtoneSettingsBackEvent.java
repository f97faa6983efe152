package events;

/** Posted when the ringtone screen closes back to the list. */
public final class RingtoneSettingsBackEvent {
}
