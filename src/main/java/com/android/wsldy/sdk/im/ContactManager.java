package com.android.wsldy.sdk.im;

import android.text.TextUtils;

import app.zalletix.a15509.customer.model.CustomerModel;
import app.zalletix.a15509.guider.model.GuideModel;

import com.android.wsldy.common.AppSession;

/**
 * The IM contacts of the logged-in customer: the customer and the customer's guide.
 */
public class ContactManager {

    private static final ContactManager INSTANCE = new ContactManager();

    private ContactInfo guideContact;
    private boolean guideLoaded;

    private ContactManager() {
    }

    public static ContactManager getInstance() {
        return INSTANCE;
    }

    /** The guide as last refreshed (refreshed on first use); null when there is no customer or guide. */
    public ContactInfo getGuideContact() {
        if (!guideLoaded) {
            refreshGuideContact();
        }
        return guideContact;
    }

    /** Takes the guide again from the customer in AppSession. */
    public void refreshGuideContact() {
        CustomerModel customer = AppSession.customer;
        GuideModel guide = customer != null ? customer.getGuideModel() : null;
        if (guide == null || guide.getGuiderId() <= 0) {
            guideContact = null;
        } else {
            guideContact = new ContactInfo(IMManager.guiderUserId(guide.getGuiderId()), guide.getGuiderNick());
        }
        guideLoaded = true;
    }

    /** The logged-in customer; null when nobody is logged in. */
    public ContactInfo getSelfContact() {
        CustomerModel customer = AppSession.customer;
        if (customer == null) {
            return null;
        }
        String name = TextUtils.isEmpty(customer.getNickName()) ? customer.getCustomerName() : customer.getNickName();
        return new ContactInfo(IMManager.customerUserId(customer.getCustomerId()), name);
    }
}
