package support;

import app.media.FontInfo;

/**
 * A provider's answer: status 0 OK, 1 wrong certificates; and its fonts.
 */
public final class FontFamilyResult {
    public final int statusCode;
    public final FontInfo[] fonts;

    public FontFamilyResult(int statusCode, FontInfo[] fonts) {
        this.statusCode = statusCode;
        this.fonts = fonts;
    }
}
