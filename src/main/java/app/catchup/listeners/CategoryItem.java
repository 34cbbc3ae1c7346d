package app.catchup.listeners;

/**
 * Holds one category row; the two int separators in the constructor are discarded.
 */
public class CategoryItem {
    public final String categoryId;
    public final String categoryName;
    public final int count;

    public CategoryItem(String id, String name, int sep1, int c, int sep2) {
        this.categoryId = id;
        this.categoryName = name;
        this.count = c;
    }
}
