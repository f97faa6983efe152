package theme;

/** Counts the changes its receiver reports (time zone, time or power-save mode changes). */
public final class AutoModeManager {
    public int changeCount;

    public void onChange() {
        changeCount++;
    }
}
