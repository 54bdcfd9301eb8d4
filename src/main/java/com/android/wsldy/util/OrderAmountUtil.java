/*
 * Helpers over order and refund models: checks on refund account data, and a sum of item prices
 * after the average coupon discount. calculateAmount rounds each unit price to two decimals before
 * multiplying it by a quantity, so the total is built from rounded line prices.
 */
package com.android.wsldy.util;

import app.zalletix.a15509.order.model.OrderModel;
import app.zalletix.a15509.order.model.OrderProductModel;
import app.zalletix.a15509.order.model.RefundAccountModel;
import com.utils.NumberUtils;

import java.text.DecimalFormat;

public class OrderAmountUtil {

    /**
     * Formats to exactly two decimals, e.g. 3.5 becomes "3.50", using DecimalFormat's default
     * HALF_EVEN rounding.
     */
    public static DecimalFormat mDecimalFormat = new DecimalFormat("0.00");

    /**
     * 判断是否余额退款
     */
    public static boolean isBalanceRefund(RefundAccountModel item) {
        return 5 == item.getAccountType();
    }

    /**
     * @return 是否有退款金额
     */
    public static boolean hasAccountAmount(RefundAccountModel aboutPayment) {
        return aboutPayment.getAccountAmount() > 0;
    }

    /**
     * @return 是否有卡余额抵扣金额
     */
    public static boolean hasExtraAmount(RefundAccountModel aboutPayment) {
        return aboutPayment.getExtraAmount() > 0;
    }

    /**
     * amountType 0 multiplies by the selected count and 2 by the return count; any other type, a
     * null order or a null item list gives 0. E.g. a price of 10.00 with a coupon share of 1.50
     * gives 8.50, and 3 selected gives 25.50.
     */
    public static double calculateAmount(OrderModel orderModel, int amountType) {

        double amount = 0;

        if (orderModel != null) {
            OrderProductModel[] productLists = orderModel.getItemList();

            if (productLists != null) {
                for (int i = 0; i < productLists.length; i++) {
                    OrderProductModel model = productLists[i];
                    double itemAmount = model.getProductPrice() - model.getAvgCouponDiscountFee();

                    //价格先格式化为两位小数再参与计算
                    double priceForCalculate = NumberUtils.getFinalRoundHalfUpPrice(mDecimalFormat.format(itemAmount));

                    if (amountType == 0) {
                        amount += priceForCalculate * model.getSeletedNum();
                    } else if (amountType == 2) {
                        amount += priceForCalculate * model.getReturnNum();
                    }
                }
            }
        }


        return amount;
    }
}
