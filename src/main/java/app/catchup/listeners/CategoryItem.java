/*
 * Immutable holder of one category's name, id and channel count, as CategoryListAdapter lists and
 * sorts them.
 */
package app.catchup.listeners;

public class CategoryItem {
    public final String categoryName;
    public final String categoryId;
    public final int count;

    public CategoryItem(String name, String id, int sep1, int c, int sep2) {
        this.categoryName = name;
        this.categoryId = id;
        this.count = c;
    }
}
