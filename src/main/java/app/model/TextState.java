package app.model;

import k0.k.b.c;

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
            c.f("<set-?>");
            throw null;
        }
    }
}
