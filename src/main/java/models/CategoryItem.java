package models;

/**
 * One category of AsoneCategoryActivity's grid.
 */
public class CategoryItem {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
