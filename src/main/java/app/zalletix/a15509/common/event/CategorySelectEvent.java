package app.zalletix.a15509.common.event;

/**
 * A store category was picked in the drop-down; the position is the page to show.
 */
public class CategorySelectEvent {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
