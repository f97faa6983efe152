package text;

public final class StringSearch {
    private StringSearch() {
    }

    /** The index of the last occurrence of part in text, or -1. */
    public static int lastIndexOf(String text, String part) {
        return text.lastIndexOf(part);
    }
}
