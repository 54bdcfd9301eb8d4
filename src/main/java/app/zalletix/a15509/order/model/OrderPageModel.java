/*
 * Holds one page of an order listing: pageIndex, pageCount and that page's OrderModel list. The
 * ints start at 0 and the list at null until a setter runs.
 */
package app.zalletix.a15509.order.model;

import java.util.List;

public class OrderPageModel {

	private int pageIndex;
	private int pageCount;
	private List<OrderModel> orderList;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public List<OrderModel> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrderModel> orderList) {
		this.orderList = orderList;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
}
