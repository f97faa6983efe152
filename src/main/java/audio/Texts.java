package audio;

/**
 * String concatenation helper.
 */
public final class Texts {
    private Texts() {
    }

    public static String join(String first, String second) {
        return first + second;
    }
}
