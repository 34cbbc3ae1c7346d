/*
 * Orders categories by categoryName with String.compareTo. Mode 0 sorts ascending, and mode 1
 * sorts descending by swapping the arguments. ASCENDING and DESCENDING are the two shared
 * instances.
 */
package app.live.categories;

import app.core.data.Category;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class CategoryComparator implements Comparator<Category> {
    public static final CategoryComparator ASCENDING = new CategoryComparator(0);
    public static final CategoryComparator DESCENDING = new CategoryComparator(1);
    public final int sortMode;

    @Override
    public final int compare(Category x, Category y) {
        if (sortMode != 0) {
            if (sortMode != 1) {
                // Any mode other than 0 or 1 makes throw null raise a NullPointerException.
                throw null;
            }
            String str = y.categoryName;
            if (str == null) Intrinsics.throwNpe();
            String str2 = x.categoryName;
            if (str2 == null) Intrinsics.throwNpe();
            return str.compareTo(str2);
        }
        // The comparison is case-sensitive by UTF-16 value, so ascending puts "Zoo" before "apple"
        // ('Z' is 90, 'a' is 97). A null name on either side throws NullPointerException.
        String str = x.categoryName;
        if (str == null) Intrinsics.throwNpe();
        String str2 = y.categoryName;
        if (str2 == null) Intrinsics.throwNpe();
        return str.compareTo(str2);
    }

    public CategoryComparator(int sortMode) {
        this.sortMode = sortMode;
    }
}
