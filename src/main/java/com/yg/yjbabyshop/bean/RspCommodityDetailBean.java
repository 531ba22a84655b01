/*
 * Holds the commodity detail response. resultData is a single CommodityInfo rather than a list.
 * CommodityInfo links to PromSales for promotion data, to CommentCalcu for rating and sample
 * comments, and to a list of CommodityDetails for per-variant stock and dimensions. Every class
 * here is a non-static inner class, so each nested instance carries a reference to an outer
 * RspCommodityDetailBean.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *         商品详情
 */
public class RspCommodityDetailBean implements Serializable {
	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	/**
	 * The payload is one object. It is null whenever the response carries none.
	 */
	public CommodityInfo resultData;
	/**
	 * Mixes goods fields (price, buyingPrice, colour and size classifications, stock counts) with
	 * store and notice fields (address, coordinates, noticevalidity, goodsmeal). durationTime is
	 * an int here, whereas the flash-sale bean keeps it as a string.
	 */
	public class CommodityInfo implements Serializable {
		public int commodityId;
		public String name;
		public String desc;
		public String picture;
		public String icon;
		public int price;
		public int buyingPrice;
		public boolean buyingStatus;
		public String startTime;
		public int durationTime;
		public int productCount;
		public int discount;
		public boolean discountStatus;
		public String tag;
		public boolean favorite;
		public int monthSale;
		/**
		 * There is a single promotion object, not a list, so at most one promotion applies to a
		 * commodity.
		 */
		public PromSales promSales;
		public String colorClassified;
		public int leftCount;
		public String sizeClassified;
		public String hxId;
		public boolean consign;
		public int popprice;
		public int storeId;
		public String detail;
		public String detailUrl;
		public String type;
		/**
		 * count and avgGrade are ints, so avgGrade cannot hold a fractional average.
		 */
		public CommentCalcu commentCalcu;
		public long sysTime;
		/**
		 * Each entry is one variant row with its own leftCount, separate from the commodity-wide
		 * leftCount field.
		 */
		public List<CommodityDetails> commodityDetails;
		public String promSaleTag;
		public String address;
		public String city;
		public String region;
		public String phone_number;
		public double latitude;
		public double longitude;
		public String noticevalidity;
		public String noticetime;
		public String noticerule;
		public String goodsmeal;
		public String image_url;
		public String nick_name;
		public int retailprice;
		/**
		 * The output stops at commodityDetails. The fields declared after commodityDetails
		 * (address through retailprice) do not appear in it.
		 */
		@Override
		public String toString() {
			return "CommodityInfo [commodityId=" + commodityId + ", name="
					+ name + ", desc=" + desc + ", picture=" + picture
					+ ", icon=" + icon + ", price=" + price + ", buyingPrice="
					+ buyingPrice + ", buyingStatus=" + buyingStatus
					+ ", startTime=" + startTime + ", durationTime="
					+ durationTime + ", productCount=" + productCount
					+ ", discount=" + discount + ", discountStatus="
					+ discountStatus + ", tag=" + tag + ", favorite="
					+ favorite + ", monthSale=" + monthSale
					+ ", colorClassified=" + colorClassified + ", leftCount="
					+ leftCount + ", sizeClassified=" + sizeClassified
					+ ", hxId=" + hxId + ", consign=" + consign + ", storeId="
					+ storeId + ", detail=" + detail + ", detailUrl="
					+ detailUrl + ", type=" + type + ", commentCalcu="
					+ commentCalcu + ", promSales=" + promSales
					+ ", popprice=" + popprice + ", sysTime=" + sysTime
					+ ", promSaleTag=" + promSaleTag + ", commodityDetails="
					+ commodityDetails + "]";
		}
		

	}
	/**
	 * length is a string while width, height and weight are floats, so code that compares
	 * dimensions has to treat length separately.
	 */
	public class CommodityDetails implements Serializable{
		public int detailId;
		public int commodityId;
		public String unit;
		public float size;
		public String status;
		public String color;
		public String length;
		public float width;
		public float height;
		public float weight;
		public String unitVol;
		public int leftCount;
		/**
		 * Includes every field of the variant.
		 */
		@Override
		public String toString() {
			return "CommodityDetails [detailId=" + detailId + ", commodityId="
					+ commodityId + ", unit=" + unit + ", size=" + size
					+ ", status=" + status + ", color=" + color + ", length="
					+ length + ", width=" + width + ", height=" + height
					+ ", weight=" + weight + ", unitVol=" + unitVol
					+ ", leftCount=" + leftCount + "]";
		}
		
	}
	/**
	 * The quantity fields are ints. goodsname and presentname are the display names for the ids in
	 * goodsid and presentid.
	 */
	public class PromSales implements Serializable{
		public int promSalesId;
		public int promPresentId;
		public int goodsqty;
		public int higoodsqty;
		public int presentqty;
		public int goodsid;
		public int presentid;
		public String goodsname;
		public String presentname;
		public String goodsunit;
		public String presentgoodsunit;
		@Override
		public String toString() {
			return "PromSales [promSalesId=" + promSalesId + ", promPresentId="
					+ promPresentId + ", goodsqty=" + goodsqty + ", higoodsqty="
					+ higoodsqty + ", presentqty=" + presentqty + ", goodsid="
					+ goodsid + ", presentid=" + presentid + ", goodsname="
					+ goodsname + ", presentname=" + presentname
					+ ", goodsunit=" + goodsunit + ", presentgoodsunit="
					+ presentgoodsunit + "]";
		}
		
	}

	/**
	 * comment holds CommodityComment entries, and count is kept as a separate field from the list
	 * size.
	 */
	public class CommentCalcu implements Serializable{
		public int count;
		public int avgGrade;
		public List<CommodityComment> comment;
	}

	/**
	 * grade is a per-comment int, distinct from the aggregate avgGrade in CommentCalcu.
	 */
	public class CommodityComment implements Serializable {
		public int orderId;
		public int originId;
		public String parent;
		public String content;
		public String subjectName;
		public String type;
		public int subjectId;
		public String createTime;
		public int commentId;
		public int userId;
		public String nickname;
		public String imageUrl;
		public String subjectIcon;
		public String role;
		public int grade;
	}
	/**
	 * Prints resultData through CommodityInfo.toString, so nested objects appear in the form their
	 * own toString methods give.
	 */
	@Override
	public String toString() {
		return "RspCommodityDetailBean [resultStatus=" + resultStatus
				+ ", errorMessage=" + errorMessage + ", errorCode=" + errorCode
				+ ", resultData=" + resultData + "]";
	}
	
}
