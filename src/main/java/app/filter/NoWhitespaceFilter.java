/*
 * Rejects any edit whose inserted text holds whitespace; it keeps no state, so the one shared
 * INSTANCE can serve every field.
 */
package app.filter;

import android.text.InputFilter;
import android.text.Spanned;

public final class NoWhitespaceFilter implements InputFilter {

    public static final NoWhitespaceFilter INSTANCE = new NoWhitespaceFilter();

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned spanned, int dstart, int dend) {
        int i = start;
        while (i < end) {
            char c = source.charAt(i);
            if (Character.isWhitespace(c)) {
                // An empty result drops the whole insertion, not only the whitespace, so pasting
                // "a b" inserts nothing.
                return "";
            }
            i++;
        }
        // Null tells the framework to accept the source as it is.
        return null;
    }
}
