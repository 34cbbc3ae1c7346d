/*
 * Mutable title and value strings that both start empty; setTitle refuses null.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class TextState {
    public String title = "";
    /**
     * Both fields are public, so a direct write skips the setter's check.
     */
    public String value = "";

    /**
     * A null title throws.
     */
    public final void setTitle(String str) {
        if (str != null) {
            this.title = str;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "<set-?>");
            throw null;
        }
    }
}
