/*
 * Immutable holder for one slide's title, image URL, link and tag. The values are set once in the
 * constructor and read back through getters.
 */
package app.model;

/**
 * One slide of SliderFragment.
 */
public class SlideItem {
    private final String title, img, link, tag;

    public SlideItem(String title, String img, String link, String tag) {
        this.title = title;
        this.img = img;
        this.link = link;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public String getTag() {
        return tag;
    }
}
