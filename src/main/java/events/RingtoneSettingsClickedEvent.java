package events;

/** Posted when a row's settings icon opens the ringtone screen. */
public final class RingtoneSettingsClickedEvent {
}
