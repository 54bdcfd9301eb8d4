/*
 * Data for one store guide module: id, nickname, avatar URL, signature and a membership flag,
 * filled through the setters.
 */
package app.zalletix.a15509.store.homestore.guider;

import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;

/**
 * 店铺导购
 **/
public class GuiderModel extends TradingAreaBaseModel {

    private int guiderId;
    private String guiderNick;
    private String guiderLogo;
    private String guiderSign;
    /**
     * 1 marks a guide belonging to the viewer's store; the item view treats every other value as
     * not belonging.
     */
    private int isBelong;

    public int getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(int guiderId) {
        this.guiderId = guiderId;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getGuiderSign() {
        return guiderSign;
    }

    public void setGuiderSign(String guiderSign) {
        this.guiderSign = guiderSign;
    }

    public int getIsBelong() {
        return isBelong;
    }

    public void setIsBelong(int isBelong) {
        this.isBelong = isBelong;
    }

    @Override
    public Class getInnerListClass() {
        return null;
    }

    @Override
    public boolean canShow() {
        return guiderId > 0;
    }
}
