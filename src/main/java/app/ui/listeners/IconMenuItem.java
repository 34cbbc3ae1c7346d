package app.ui.listeners;

/**
 * A menu entry: a non-null title shown as its label, plus an int code.
 */
public final class IconMenuItem {
    public String title;
    public int code;

    // Constructor with parameter validation
    public IconMenuItem(String title, int code) {
        // A null title throws, so toString, which returns the title, never yields null.
        if (title == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(title, "title");
            // Not reached, because the check above throws for the null title.
            throw null;
        }
        this.title = title;
        this.code = code;
    }

    // Override toString() to return the title when printed
    @Override
    public String toString() {
        return this.title;
    }
}
