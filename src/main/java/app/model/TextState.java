package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class TextState {
    public String title = "";
    public String value = "";

    /**
     * Despite the name, this sets title. A null value throws.
     */
    public final void setValue(String str) {
        if (str != null) {
            this.title = str;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "<set-?>");
            throw null;
        }
    }
}
