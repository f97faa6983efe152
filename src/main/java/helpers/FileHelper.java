package helpers;

/** The wallpaper viewer's file helper (kind 16). */
public final class FileHelper {
    public final int kind;

    public FileHelper(int kind) {
        this.kind = kind;
    }
}
