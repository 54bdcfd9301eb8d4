/*
 * Reads one flat JSON object, stored as text under "Result", and spreads its keys over a customer
 * profile and a guide profile; the JSON itself has no nesting. A missing or non-JSON "Result"
 * throws before any field is set, so getInfo then returns an empty CustomerModel with no guide.
 */
package com.android.wsldy.response;

import app.zalletix.a15509.guider.model.GuideModel;

import app.zalletix.a15509.customer.model.CustomerModel;
import com.u1city.module.http.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps the "Result" JSON onto a CustomerModel with a nested GuideModel.
 */
public class GuiderInfoResult extends ApiResponse {

	/**
	 * Created up front, so getInfo never returns null, even when parsing fails.
	 */
	private CustomerModel info = new CustomerModel();

	public GuiderInfoResult(JSONObject response) {
		super(response);
		try {
			JSONObject object = new JSONObject(response.getString("Result").toString());
			info.setAppLogo(object.optString("appLogo"));
			info.setCustomerId(object.optInt("customerId"));
			info.setCustomerLogo(object.optString("customerLogo"));
			info.setCustomerName(object.optString("customerName"));
			// Reads the same key as the customer name, but the text "null" (what optString gives
			// for a JSON null) becomes an empty nickname, while customerName itself keeps "null".
			info.setUsernick(object.optString("customerName").equals("null") ? "" : object.optString("customerName"));
			info.setBusinessActive(object.optInt("isBusinessActive"));
			info.setGuiderActive(object.optInt("isGuiderActive"));
			// The registration time is stored as the customer's extra info.
			info.setExtraInfo(object.optString("registerTime"));
			GuideModel guider = new GuideModel();
			guider.setGuiderCode(object.optString("guiderCode"));
			guider.setGuiderId(object.optInt("guiderId"));
			guider.setGuiderShopBack(object.optString("guiderShopBack"));
			// Several keys land under other names: guiderShopId becomes the shop ID,
			// guiderShopLogo the store logo and guiderNotice the guider sign. Ids here are read as
			// strings, while guiderId and customerId are read as ints.
			guider.setGuiderShopID(object.optString("guiderShopId"));
			guider.setStoreId(object.optString("storeId"));
			guider.setStoreLogo(object.optString("guiderShopLogo"));
			guider.setGuiderShopName(object.optString("guiderShopName"));
			guider.setGuiderShopNotice(object.optString("guiderShopNotice"));
			guider.setGuiderLogo(object.optString("guiderLogo"));
			guider.setGuiderBack(object.optString("guiderBack"));
			guider.setGuiderNick(object.optString("guiderNick"));
			guider.setGuiderSign(object.optString("guiderNotice"));
			guider.setBusinessId(object.optString("businessId"));
			guider.setBusinessLogo(object.optString("businessLogo"));
			guider.setBusinessName(object.optString("businessName"));
			guider.setBusinessCode(object.optString("businessCode"));
			// The guide is attached only after all its fields are filled.
			info.setGuideModel(guider);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public CustomerModel getInfo() {
		return info;
	}
}
