// Stand-in for the app's backend (the maker's server can't be had): the records of its store.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The records the stand-in keeps. Field names are those of seed.json; replies are built from them
 * under the names the app reads. Times are "yyyy-MM-dd HH:mm:ss" text; in seed.json a time may be
 * written relative to the start ("-3d", "+7d", "-2h", "now"), see {@link Store#resolveTime}.
 */
final class Entities {

    private Entities() {
    }

    static final class Business {
        int businessId;
        String businessName;
        String businessLogo;
        String businessCode;
        String mobile;
        String notice;
        int defaultStoreId;
        int isOpenWallet;
        int isCrossBorderBusiness;
        /** the most one cross-border order may cost */
        double maxCrossBorderProductAmount;
        /** points given once for a completed profile */
        int profilePoint;
        /** points for a daily sign-in */
        int signPoint;
        /** every continueSignDay days signed in a row earn continueSendPoint more */
        int continueSignDay;
        int continueSendPoint;
        /** points for an evaluation, and extra for one with pictures */
        int evaluatePoint;
        int picEvaluatePoint;
        /** points for inviting / the app download task */
        int downLoadPoint;
        /** points earned per yuan paid */
        double pointPerYuan;
        /** freight of an order shipped (not picked up in store) */
        double freight;
        /** minutes an order may stay unpaid */
        int payMinutes;
    }

    /** The shop's merchant settings handed (encrypted) to the pay SDKs. */
    static final class PayConfig {
        String wechatAppId;
        String wechatApiKey;
        String wechatMerchantId;
        String alipayPartner;
        String alipaySeller;
        String alipayPrivateKey;
        String alipayPublicKey;
        String notifyUrl;
    }

    static final class AppVersion {
        String versionName;
        String description;
        String updateType;
        String updateUrl;
    }

    static final class StoreCategory {
        String storeCategoryId;
        String name;
    }

    static final class Shop {
        int storeId;
        String storeName;
        String storeLogo;
        String storeUrl;
        String storeSign;
        String storeCategoryId;
        String storeNo;
        String address;
        String telephone;
        String city;
        String areaCode;
        double lng;
        double lat;
        int guiderId;
        int isCrossBorder;
        String saleActivity;
        List<String> pics = new ArrayList<>();
    }

    static final class Guider {
        int guiderId;
        int storeId;
        String guiderNick;
        String guiderLogo;
        String guiderSign;
        String guiderBack;
        String guiderCode;
        String guiderPhone;
        String autoReply;
    }

    static final class ProductCategory {
        int categoryId;
        int parentId;
        String name;
        String categoryPicUrl;
    }

    static final class SkuValue {
        int valueId;
        String name;
    }

    static final class SkuProp {
        int propId;
        String propName;
        List<SkuValue> values = new ArrayList<>();
    }

    static final class Sku {
        int skuId;
        /** "propId:valueId;propId:valueId" */
        String props;
        int quantity;
        double price;
        double memberPrice;
        int limitQuantity;
    }

    static final class Product {
        int productId;
        int storeId;
        int categoryId;
        String title;
        String picUrl;
        List<String> pics = new ArrayList<>();
        double price;
        double memberPrice;
        int saleNum;
        int likeNum;
        int itemType;
        /** 0 common, 1 bonded, 2 direct mail (cross-border) */
        int itemTradeType;
        /** 0 off the shelf, 1 on sale */
        int itemStatus;
        int isPreSale;
        String preSaleTips;
        String country;
        String countryId;
        String flagIconUrl;
        double taxRate;
        String sellPointTips;
        int exchangePoint;
        String created;
        List<SkuProp> skuProps = new ArrayList<>();
        List<Sku> skus = new ArrayList<>();
        /** 0 none, 1 free shipping, 2 free from a number of pieces; to the regions listed */
        int freeShippingType;
        String freeShippingTips;
        String freeShippingMemo;
        List<String> freeShippingRegions = new ArrayList<>();
    }

    static final class Promotion {
        int promotionId;
        int storeId;
        String promotionName;
        String picUrl;
        String startTime;
        String endTime;
        /** 3 paused by the shop; otherwise the status follows the times */
        int paused;
        List<PromotionItem> items = new ArrayList<>();
    }

    static final class PromotionItem {
        int productId;
        double promotionPrice;
    }

    /** One module of a home page as the shop decorated it; its data list is built per request. */
    static final class HomeModule {
        int recordId;
        int modularId;
        /** "store" or "tradingArea" */
        String page;
        /** for store pages: the store it belongs to, 0 for every store without its own */
        int storeId;
        int modularType;
        int modularStyle;
        int modularHeight;
        int modularWidth;
        int modularScale;
        String modularTitle;
        String modularIcon;
        String advertisementPicUrl;
        int advertisementHeight;
        int isShowMore;
        /** type 0: the adverts */
        List<Advert> ads = new ArrayList<>();
        /** type 1: goods by id; empty means the page's store's goods */
        List<Integer> productIds = new ArrayList<>();
        /** type 2: quick entries */
        List<QuickEntry> entries = new ArrayList<>();
        /** type 3: the promotion shown */
        int promotionId;
        /** type 4: articles by id; empty means the newest of the page's store */
        List<Integer> articleIds = new ArrayList<>();
        /** type 5 */
        int spacingHeight;
        String spacingColor;
        /** type 6: recommended sellers */
        List<Integer> storeIds = new ArrayList<>();
    }

    static final class Advert {
        int advertisementId;
        int advertisementType;
        String bannerUrl;
        String linkId;
        String title;
        String content;
        double price;
        int storeId;
    }

    static final class QuickEntry {
        int linkType;
        String sortType;
        String picTitle;
        String picUrl;
    }

    static final class Article {
        int articleId;
        int storeId;
        String title;
        String summary;
        String picUrl;
        /** "guiderActivity", "guiderNew" or "guiderKnowledge" */
        String type;
        String created;
        String startTime;
        String endTime;
        String activityShop;
    }

    static final class Post {
        int dynamicId;
        int guiderId;
        String dynamicTitle;
        String dynamicContents;
        List<String> picUrls = new ArrayList<>();
        List<Integer> productIds = new ArrayList<>();
        String created;
        int isTop;
        int viewCount;
        int isEnabledComment = 1;
        Set<Integer> praiseCustomerIds = new LinkedHashSet<>();
        List<Comment> comments = new ArrayList<>();
    }

    static final class Comment {
        long commentId;
        int customerId;
        /** 0 a customer, 1 the guider */
        int commentType;
        String commentName;
        String commentContent;
        String created;
        List<Reply> replies = new ArrayList<>();
    }

    static final class Reply {
        long replyId;
        int fromCustomerId;
        String fromName;
        String toName;
        int replyType;
        String replyContent;
        String created;
    }

    static final class AlbumPhoto {
        int albumPicId;
        int guiderId;
        String url;
        String albumDate;
    }

    static final class Coupon {
        int couponId;
        /** 1 cash, 3 discount, 4 gift, 5 welfare */
        int couponType;
        /** a welfare coupon's is its use condition (满100可用) */
        String title;
        /** a discount coupon's is its use condition */
        String subTitle;
        double couponValue;
        /** 0 in store, 1 online, 2 both */
        int useCouponTerminal;
        String useRangeTips;
        String couponMemo;
        String backPic;
        List<Integer> storeIds = new ArrayList<>();
        String startTime;
        String endTime;
        /** points to exchange it in the points paradise; 0 = not exchangeable */
        int exchangePoint;
        /** exchanges left, -1 = unlimited */
        int surplusNum = -1;
        /** 0 show a code, 1 shipped goods */
        int exchageMethod;
        /** for gift coupons shipped as goods */
        int productId;
        /** given to a new customer on register */
        int forNewCustomer;
        /** welfare coupons: how many friends can get a share */
        int totalIncrementCoupon;
        double shareAddValue;
    }

    static final class CustomerCoupon {
        int recordId;
        int customerId;
        int couponId;
        String couponCode;
        /** 0 usable, 1 used, 2 expired, 3 invalid */
        int status;
        String couponFrom;
        /** points paid for it in the points paradise, 0 when not exchanged */
        int exchangePoint;
        String received;
        String startTime;
        String endTime;
        /** welfare coupons: friends who got a share through the member's link */
        List<ShareReceiver> sharedTo = new ArrayList<>();
    }

    static final class ShareReceiver {
        int customerId;
        String phone;
        String logoUrl;
        String time;
    }

    static final class Customer {
        int customerId;
        String mobile;
        /** lowercase hex MD5 of the password */
        String password;
        String nickName;
        String customerName;
        String customerLogo;
        /** "y" male, "x" female */
        String sex;
        String birthday;
        String address;
        String registerTime;
        int registerType;
        int guiderId;
        int pointNum;
        int expandPoint;
        double accountAmount;
        int vipLevel = 1;
        int growthValue;
        int isExistIMAccount;
        int profileRewarded;
        int isOpenSignPushTips;
        List<String> signDates = new ArrayList<>();
        /** the refund account last given */
        RefundAccount refundAccount = new RefundAccount();
    }

    static final class Follow {
        int customerId;
        int storeId;
        String followDate;
    }

    /** A like: type 0 product, 1 article (likes of guider posts are kept on the post). */
    static final class Favor {
        int customerId;
        int favorType;
        int favorId;
        int storeId;
        String created;
    }

    static final class CartItem {
        int itemCartId;
        int customerId;
        int storeId;
        int productId;
        int skuId;
        int itemNum;
        String created;
        /** the unit price the member last saw in the cart (0 before it was listed) */
        double listedPrice;
    }

    static final class Address {
        int deliveryId;
        int customerId;
        String receiverName;
        String receiverMobile;
        String provinceName;
        String provinceCode;
        String cityName;
        String cityCode;
        String regionName;
        String regionCode;
        String detailAdress;
        int isDefault;
        String realName;
        String cardNo;
        String cardPositivePic;
        String cardNativePic;
    }

    static final class Order {
        int orderId;
        String orderNo;
        int customerId;
        int storeId;
        /** 1 unpaid, 2 cancelled, 3 paid (to ship or to pick up), 4 refunding, 5 shipped */
        int orderStatus;
        /** 1 once the member confirmed receipt (or picked the goods up): the trade is done */
        int isConfirmGoodsReceipt;
        List<OrderItem> items = new ArrayList<>();
        double transportAmount;
        double couponValue;
        String couponName;
        double reduceMoney;
        double accountPaid;
        int payType;
        String created;
        String payTime;
        String sendTime;
        String receiveTime;
        String endPayTime;
        String cancleRemark;
        String buyerMessage;
        int isStorePicked;
        String storePickedUpCode;
        String pickedUpTime;
        String receiverName;
        String receiverMobile;
        String receiverAddress;
        String realName;
        String cardNo;
        String expressName;
        String expressNo;
        List<ExpressStep> express = new ArrayList<>();
        int isIntegralOrder;
        int integralNum;
        int isEvaluated;
        int isOrderCancleByPayAccountFail;
        /** 1 when money came in after the order was closed (it is refunded) */
        int isExcessPayment;
        /** how that money goes back: 2 the way it was paid, 1 to an account the member gives */
        int refundMethod;
    }

    static final class OrderItem {
        int itemOrderId;
        int productId;
        int skuId;
        String title;
        String picPath;
        String productSKU;
        double price;
        double originalPrice;
        int num;
        int returnNum;
        int evaluated;
    }

    static final class ExpressStep {
        String expressTime;
        String expressInfo;
    }

    /** Money back: a refund (type 0) or the money of a goods return (type 1). */
    static final class Refund {
        int moneyId;
        int orderId;
        int customerId;
        int goodsId;
        int reasonId;
        String reason;
        String remark;
        double refundMoney;
        /** 3 pending, 1 done, 2 cancelled, 4 rejected */
        int refundStatus;
        String applyTime;
        String refundTime;
        String rejectReason;
        RefundAccount account = new RefundAccount();
    }

    static final class ReturnGoods {
        int goodsId;
        int orderId;
        int customerId;
        int reasonId;
        String reason;
        String remark;
        List<String> pics = new ArrayList<>();
        List<ReturnLine> lines = new ArrayList<>();
        /** 0 pending, 1 agreed (send the goods back; stays 1 once they are sent), 2 done (refund made), 3 cancelled, 4 rejected */
        int returnGoodsStatus;
        String applyTime;
        String expressName;
        int expressId;
        String expressNo;
        String expressRemark;
        String rejectReason;
        int moneyId;
        RefundAccount account = new RefundAccount();
    }

    static final class ReturnLine {
        int itemOrderId;
        int num;
    }

    static final class RefundAccount {
        /** as the app counts them: 0 alipay, 1 bank card, 3/4 balance and alipay/bank, 5 held in the shop balance until the member gives an account (完善退款信息) */
        int accountType;
        String alipayAccount;
        String alipayRealName;
        String bankName;
        String bankCardNo;
        String bankRealName;
    }

    static final class StoreOrder {
        int customerId;
        int storeId;
        String time;
        double consumpMoney;
        String useCouponInfo;
        int integralNum;
        List<String> couponsGot = new ArrayList<>();
    }

    static final class PointRecord {
        int customerId;
        String title;
        /** positive earned, negative spent */
        int pointNum;
        String created;
    }

    static final class WalletRecord {
        int customerId;
        /** "consume" or "recharge" */
        String kind;
        String title;
        String tradeNo;
        double money;
        int orderId;
        String time;
    }

    static final class Message {
        int messageId;
        int customerId;
        /** "1" advice reply, "2" points, "3" coupon, "4" evaluation */
        String type;
        int couponType;
        String title;
        String content;
        String adviseWord;
        String messageFrom;
        String created;
        int readed;
    }

    static final class Evaluation {
        int evaluationId;
        int customerId;
        int productId;
        int storeId;
        int itemOrderId;
        String content;
        String sku;
        List<String> picUrls = new ArrayList<>();
        String created;
        String replyContent;
    }

    static final class Reason {
        int reasonId;
        /** 0 return goods, 1 refund */
        int reasonType;
        String reasonRemark;
    }

    static final class Express {
        int expressId;
        String expressName;
    }

    static final class Area {
        String code;
        String name;
        List<Area> children = new ArrayList<>();
    }

    static final class LevelGift {
        int vipLevel;
        String vipLevelName;
        int reachGrowthValue;
        int reachConsumptionPoint;
        List<String> privileges = new ArrayList<>();
        double discount;
        List<Gift> gifts = new ArrayList<>();
    }

    static final class Gift {
        String title;
        String picUrl;
        String summary;
        /** 0 points, 1 coupon */
        int type;
        int pointNum;
        int couponId;
    }

    static final class Advice {
        int customerId;
        String content;
        String mobile;
        String created;
    }
}
