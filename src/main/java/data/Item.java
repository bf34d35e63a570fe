package data;

/**
 * One entry of fActivity's list, filled by parseItems. The title is optional and stays null.
 */
public class Item {
    public String imageUrl = "";
    public String streamUrl;
    public String description;
    public String title;
}
