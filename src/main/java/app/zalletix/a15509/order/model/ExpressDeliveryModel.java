/*
 * Holds one shipment's expressCompany and expressNo strings and its list of ExpressInfoModel
 * entries. Each setter stores the value it is given as it is, with no null checks.
 */
package app.zalletix.a15509.order.model;

import java.util.List;

public class ExpressDeliveryModel {

	private String expressCompany;
	private String expressNo;
	private List<ExpressInfoModel> expressList;

	public List<ExpressInfoModel> getExpressList() {
		return expressList;
	}

	public void setExpressList(List<ExpressInfoModel> expressList) {
		this.expressList = expressList;
	}

	public String getExpressCompany() {

		return expressCompany;
	}

	public void setExpressCompany(String company) {

		this.expressCompany = company;
	}

	public String getExpressNo() {
		return expressNo;
	}

	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}

}
