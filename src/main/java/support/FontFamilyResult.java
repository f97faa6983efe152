package support;

/**
 * A provider's answer: status 0 OK, 1 wrong certificates; fonts is a FontInfo[].
 */
public final class FontFamilyResult {
    public final int statusCode;
    public final Object fonts;

    public FontFamilyResult(int statusCode, Object fonts) {
        this.statusCode = statusCode;
        this.fonts = fonts;
    }
}
