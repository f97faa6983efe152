package model;

/**
 * One row of the music table. durationText is the formatted length ("mm:ss") and size the
 * formatted file size; isChecked is the stored favourite flag.
 */
public final class RingtoneItem {
    public int id;
    public String title;
    public String uri;
    public String durationText;
    public String size;
    public boolean isChecked;
}
