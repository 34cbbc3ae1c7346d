package app.core.data;

/**
 * One live, movie or series category as the lists and the parental screens show it. Special ids: "0" All,
 * "-1" Favourites, "-2" uncategorised live channels, "-4" recently watched.
 */
public class Category {
    public String categoryId;
    public String categoryName;
    /** Streams in the category, shown beside its name. */
    public int count;

    /**
     * Fields start null and count starts at 0 until they are set.
     */
    public Category() {
    }

    /** A fixed row the lists show above the stored categories (All, Favourites, Recently watched). */
    public Category(String categoryId, String categoryName, int count) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.count = count;
    }
}
