package app.zalletix.a15509.common.event;

/**
 * The cart entered or left edit mode.
 */
public class EditStateEvent {

    private boolean isEdit;

    public EditStateEvent(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean isEdit() {
        return isEdit;
    }
}
