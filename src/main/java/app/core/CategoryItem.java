package app.core;

/** A row of the favourites hub: its title and how many favourites it holds. */
public class CategoryItem {
    public String name;
    public int count;
}
