/*
 * Serializable bean for one spacer's height and color string, using the same spacingHeight and
 * spacingColor names that SpacingDynamicView reads from JSON.
 */
package app.zalletix.a15509.tradingarea.spacingview;

import java.io.Serializable;

public class SpacingViewItemModel implements Serializable {

    private int spacingHeight;
    private String spacingColor;

    public int getSpacingHeight() {
        return spacingHeight;
    }

    public void setSpacingHeight(int spacingHeight) {
        this.spacingHeight = spacingHeight;
    }

    public String getSpacingColor() {
        return spacingColor;
    }

    public void setSpacingColor(String spacingColor) {
        this.spacingColor = spacingColor;
    }
}
