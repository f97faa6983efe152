package model;

/**
 * One row of the images table; path is the asset path and isChecked the stored favourite flag.
 */
public final class ImageItem {
    public int id;
    public String name;
    public String path;
    public boolean isChecked;
}
