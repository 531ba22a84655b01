/*
 * Fills an order-detail screen from a MyOrderMiddleBean passed in the launching Intent under
 * "myOrderMiddleBean". onCreate sets the layout and then initView, which writes the order number
 * and time, sets isServiceOrder from orderType, and lets createView pick the status text, QR-code
 * block, total line and action buttons from orderStatus. It then fills the address block and the
 * invoice block and inflates one row per commodity. isServiceOrder is shared state: it must be set
 * before createView, the address and invoice methods and the row builder read it. Button taps hand
 * the order number, amount or bean to MyOrderUtils, and the title-bar back button finishes the
 * activity.
 */
package com.yg.yjbabyshop.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.bean.MyOrderMiddleBean;
import com.yg.yjbabyshop.bean.MyOrderMiddleBean.MyOrderMiddleCommodityBean;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.MyOrderUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.StringUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 我的订单详情
 *
 */
public class MyOrderDetailsActivity extends BaseActivity{
	/**
	 * Gets the order's storeName in every status branch of createView; an unlisted status leaves
	 * it as the layout has it.
	 */
	@ViewInject(id=R.id.layout_my_order_details_shop_name)
	TextView shopName;

	@ViewInject(id=R.id.my_order_details_order_type)
	TextView my_order_details_order_type;
	
	@ViewInject(id=R.id.my_order_details_order_term)
	TextView my_order_details_order_term;
	
	/**
	 * Outer address container; it is hidden when the order has no usable address, and otherwise
	 * shows exactly one of its two inner blocks.
	 */
	@ViewInject(id=R.id.my_order_details_address)
	LinearLayout my_order_details_address;
	
	@ViewInject(id=R.id.layout_my_order_details_address_address)
	TextView layout_my_order_details_address_address;
	
	/**
	 * Buyer's delivery block (name, phone, address), shown only for non-service orders that have
	 * deliverAddr but no storeAddr.
	 */
	@ViewInject(id=R.id.layout_my_order_details_address_layout)
	LinearLayout layout_my_order_details_address_layout;
	
	/**
	 * Store block (name, phone, address, each with a label view), used both for service orders and
	 * for pickup orders; only the label texts differ between the two uses.
	 */
	@ViewInject(id=R.id.layout_my_order_details_seller_layout)
	LinearLayout layout_my_order_details_seller_layout;
	
	@ViewInject(id=R.id.layout_my_order_details_seller_phone)
	TextView layout_my_order_details_seller_phone;

	/**
	 * The click attribute names btnOnClick, so that public method must keep its name and its View
	 * parameter.
	 */
	@ViewInject(id=R.id.v2_title_bar_btnback,click="btnOnClick")
	LinearLayout v2_title_bar_btnback;
	
	@ViewInject(id=R.id.layout_my_order_details_seller_name)
	TextView layout_my_order_details_seller_name;
	
	@ViewInject(id=R.id.layout_my_order_details_seller_address)
	TextView layout_my_order_details_seller_address;
	
	@ViewInject(id=R.id.layout_my_order_details_seller_address_left)
	TextView layout_my_order_details_seller_address_left;
	
	@ViewInject(id=R.id.layout_my_order_details_seller_phone_left)
	TextView layout_my_order_details_seller_phone_left;
	
	@ViewInject(id=R.id.layout_my_order_details_seller_name_left)
	TextView layout_my_order_details_seller_name_left;
	
	@ViewInject(id=R.id.layout_my_order_details_address_name)
	TextView layout_my_order_details_address_name;
	
	@ViewInject(id=R.id.layout_my_order_details_address_phone)
	TextView layout_my_order_details_address_phone;

	/**
	 * Row holding the three order-level buttons; some statuses hide the whole row, others hide
	 * single buttons inside it.
	 */
	@ViewInject(id=R.id.layout_my_order_details_btn_layout)
	LinearLayout btnLayout;
	
	@ViewInject(id=R.id.layout_my_order_details_btn_left)
	Button btnLeft;
	
	@ViewInject(id=R.id.layout_my_order_details_btn_middle)
	Button btnMiddle;
	
	/**
	 * Used as the right-hand action button; its text and listener change with the order status.
	 */
	@ViewInject(id=R.id.layout_my_order_details_btn_red_sure)
	Button btnRight;

	@ViewInject(id=R.id.layout_my_order_details_receipt_name)
	TextView layout_my_order_details_receipt_name;
	
	@ViewInject(id=R.id.layout_my_order_details_receipt_head)
	TextView layout_my_order_details_receipt_head;
	
	/**
	 * Invoice block, filled and shown only by judgeReceiptLayout.
	 */
	@ViewInject(id = R.id.my_order_details_receipt)
	LinearLayout my_order_details_receipt;
	
	/**
	 * Container that initCommodityView fills with one inflated row per commodity.
	 */
	@ViewInject(id=R.id.layout_my_order_details_commodity_layout)
	LinearLayout layout_my_order_details_commodity_layout;
	
	//商品数量总价
	@ViewInject(id=R.id.layout_my_order_details_sum_price)
	TextView orderNumPrice;
	
	/**
	 * This initial instance is replaced in getIntentData by the object taken from the Intent.
	 */
	private MyOrderMiddleBean myOrderMiddleBean = new MyOrderMiddleBean();
	
	/**
	 * Starts as true but is overwritten by judgeIsServiceOrder before createView or any other
	 * reader runs.
	 */
	private boolean isServiceOrder = true;
	
	/**
	 *  0服务订单，显示商家地址
	 *  1自提订单，显示自提门店地址
	 *  2物流订单，显示用户填写的收货地址
	 *  3没有地址，隐藏地址
	 */
	private int addressType = 0;
	
	private int receiptType = 0;
	
	/**
	 * QR-code block with the code image and the check code text; each status branch that touches
	 * it shows it only when the bean's qrcode is not empty.
	 */
	@ViewInject(id = R.id.lin_qrcode)
	LinearLayout lin_qrocde;
	
	@ViewInject(id = R.id.qcode_code)
	ImageView order_qrcode;
	
	@ViewInject(id = R.id.order_qcode_tv)
	TextView order_checkcode;
	
	@ViewInject(id = R.id.order_id_create_tv)
	TextView order_id_create_tv;
	
	@ViewInject(id = R.id.order_time_create_tv)
	TextView order_time_create_tv;
	
	/**
	 * Stays null until initView creates it, and createCommodityLayout calls display on it, so rows
	 * must only be built after that point.
	 */
	private FinalBitmap finalBitMap = null;
	
	private int orderType;
	
	/**
	 * The order matters: the layout must be set before views are used, and getIntentData must fill
	 * the bean before initView reads it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_details);
		ExitApplication.getInstance().addActivity(this);
		// Runs after setContentView and before initView, which is the first code that touches the
		// annotated view fields.
		new FinalActivityHelper(this).initView();
		getIntentData();
		initView();
	}
	
	/**
	 * getSerializableExtra returns null when the extra is absent, and initView reads fields of the
	 * bean before anything checks it, so the caller must always supply the extra.
	 */
	private void getIntentData() {
		myOrderMiddleBean = (MyOrderMiddleBean) getIntent().getSerializableExtra("myOrderMiddleBean");
	}
	
	//初始化商品的布局
	private void initCommodityView(ArrayList<MyOrderMiddleCommodityBean> commodityBeans) {
		// Works from the bean's own commodity list, not from the argument, and passes each index
		// so createCommodityLayout can read the matching item; each new row is appended in list
		// order.
		if (!NullUtil.isNull(myOrderMiddleBean.commodityBeans)) {
			for (int i = 0; i < myOrderMiddleBean.commodityBeans.size(); i++) {
				View commodityLayout = View.inflate(this, R.layout.layout_my_order_details_inside_layout, null);
				createCommodityLayout(commodityLayout, i);
				layout_my_order_details_commodity_layout.addView(commodityLayout);
			}
		}
	}
	
	/**
	 * Fills one inflated row from commodityBeans.get(i); i is final because the comment-button
	 * listeners read the list again at click time to get the commodityId.
	 */
	private void createCommodityLayout(View commodityLayout , final int i) {
		ImageView commodityIcon = (ImageView) commodityLayout.findViewById(R.id.item_my_order_details_commodity_icon);
		TextView commodityName = (TextView) commodityLayout.findViewById(R.id.item_my_order_details_commodity_name);
		TextView commodityPrice = (TextView) commodityLayout.findViewById(R.id.item_my_order_details_commodity_price);
		TextView commodityNum = (TextView) commodityLayout.findViewById(R.id.item_my_order_details_commodity_num);
		TextView promsale_tv = (TextView) commodityLayout.findViewById(R.id.layout_my_order_promsale_tv);
		
		MyOrderMiddleCommodityBean item = myOrderMiddleBean.commodityBeans.get(i);
		// The gift line is shown only for a free item that carries gifts; for example
		// presentCommName "A" with presentCommCount 2 and commodityPrice 0 gives "赠品: (A) 数量:2".
		// Paid items never show it.
		if (item.presentCommCount > 0 && item.commodityPrice == 0) {
			promsale_tv.setVisibility(View.VISIBLE);
			promsale_tv.setText("赠品: ("+item.presentCommName+")"+" 数量:"+item.presentCommCount);
		}
		
		// The quantity gets a "×" prefix, so commodityNum 3 shows as "×3", and the formatted price
		// always ends in "元".
		commodityNum.setText("×"+item.commodityNum);
		commodityName.setText(item.commodityName);
		commodityPrice.setText(StringUtil.calculation(item.commodityPrice)+"元");
		// finalBitMap must already exist here; an empty icon URL hides the image view instead of
		// loading it.
		if (!NullUtil.isNull(item.commodityIcon)) {
			finalBitMap.display(commodityIcon, item.commodityIcon);
		}else {
			commodityIcon.setVisibility(View.GONE);
		}
		
		// Per-item comment buttons appear only for orders awaiting comment, which is also the
		// status where createView hides the order-level button row; only the red button is made
		// visible.
		if ("WAITCOMMENT".equals(myOrderMiddleBean.orderStatus)) {
			LinearLayout btnLayout = (LinearLayout) commodityLayout.findViewById(R.id.item_my_order_details_commodity_btn_layout);
			btnLayout.setVisibility(View.VISIBLE);
			Button commodityBtnLeft = (Button) commodityLayout.findViewById(R.id.item_my_order_details_commodity_btn_left);
			Button commodityBtnMiddle = (Button) commodityLayout.findViewById(R.id.item_my_order_details_commodity_btn_middle);
			Button commodityBtnRedSure = (Button) commodityLayout.findViewById(R.id.item_my_order_details_commodity_btn_red_sure);
			commodityBtnLeft.setVisibility(View.GONE);
			commodityBtnMiddle.setVisibility(View.GONE);
			commodityBtnRedSure.setVisibility(View.VISIBLE);
			
			commodityBtnRedSure.setText("评价");
			
			// Service orders open the comment screen with type "SERVER"; other orders use "COMM".
			// Both pass the order id, the item's commodityId and "CUSTOM".
			if (isServiceOrder) {//服务订单需要到服务评价
				commodityBtnRedSure.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						MyOrderUtils.getInstance().jumpAddCommentActivity(MyOrderDetailsActivity.this, "SERVER",myOrderMiddleBean.orderId,myOrderMiddleBean.commodityBeans.get(i).commodityId,"CUSTOM");
					}
				});
			}else {//物流订单到商品评价
				// This listener goes on the middle button, which was set to GONE a few lines
				// above, so it cannot be tapped in this state.
				commodityBtnMiddle.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						MyOrderUtils.getInstance().applicationDrawback(MyOrderDetailsActivity.this, myOrderMiddleBean.outTradeNo,myOrderMiddleBean.totalFee);
					}
				});
				commodityBtnRedSure.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						MyOrderUtils.getInstance().jumpAddCommentActivity(MyOrderDetailsActivity.this, "COMM",myOrderMiddleBean.orderId,myOrderMiddleBean.commodityBeans.get(i).commodityId,"CUSTOM");
					}
				});
			}
		}
	}
	
	/**
	 * The invoice block is shown only for non-service orders that have a non-empty invoiceTitle;
	 * the title goes into the head view and invoiceContent into the name view. Service orders
	 * always hide it.
	 */
	private void judgeReceiptLayout() {
		if (isServiceOrder) {
			my_order_details_receipt.setVisibility(View.GONE);
		}else {
			if (!NullUtil.isNull(myOrderMiddleBean.invoiceTitle)) {
				my_order_details_receipt.setVisibility(View.VISIBLE);
				layout_my_order_details_receipt_name.setText(myOrderMiddleBean.invoiceContent);
				layout_my_order_details_receipt_head.setText(myOrderMiddleBean.invoiceTitle);
			}else {
				my_order_details_receipt.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Service orders use only the store address; pickup and delivery orders are sorted out in
	 * SetStoreAddr. addressType records which case was shown: 0 service, 1 pickup, 2 delivery, 3
	 * none.
	 */
	private void judgeAddressLayout() {
		if (isServiceOrder) {//如果是服务订单，只显示服务地址，只显示当前商家的联系电话
			if (!NullUtil.isNull(myOrderMiddleBean.storeAddr)) {
				my_order_details_address.setVisibility(View.VISIBLE);
				layout_my_order_details_seller_layout.setVisibility(View.VISIBLE);
				layout_my_order_details_address_layout.setVisibility(View.GONE);
				
				// Empty name or phone hides just that row; the text is still set below, so an
				// empty value never leaves a blank visible line.
				if (NullUtil.isNull(myOrderMiddleBean.storeName)) {
					layout_my_order_details_seller_name.setVisibility(View.GONE);
				}else {
					layout_my_order_details_seller_name.setVisibility(View.VISIBLE);
				}
				if (NullUtil.isNull(myOrderMiddleBean.storePhone)) {
					layout_my_order_details_seller_phone.setVisibility(View.GONE);
				}else {
					layout_my_order_details_seller_phone.setVisibility(View.VISIBLE);
				}
				
				addressType = 0;
				layout_my_order_details_seller_address.setText(myOrderMiddleBean.storeAddr);
				layout_my_order_details_seller_phone.setText(myOrderMiddleBean.storePhone);
				layout_my_order_details_seller_name.setText(myOrderMiddleBean.storeName);
				
				layout_my_order_details_seller_address_left.setText("商家地址:");
				layout_my_order_details_seller_phone_left.setText("商家电话:");
				layout_my_order_details_seller_name_left.setText("联系人:");
			}else {//如果没有地址
				// With no storeAddr a service order shows no address at all, even if deliverAddr
				// is present.
				my_order_details_address.setVisibility(View.GONE);
				addressType = 3;
			}
		}else {
			//不是服务订单可能是自提和物流的订单
			SetStoreAddr(myOrderMiddleBean);
		}
	}
	
	/**
	 * Reads the activity's bean field rather than its parameter. storeAddr wins over deliverAddr:
	 * when both are present the pickup store is shown and the delivery address is ignored.
	 */
	private void SetStoreAddr(MyOrderMiddleBean orderMiddleBean) {
		// Pickup case: the same store views as a service order, but with pickup labels, and
		// addressType 1.
		if (!NullUtil.isNull(myOrderMiddleBean.storeAddr)) {//判断storeAddr是不是空值，如果是空值就是物流订单，不是就是自提
			my_order_details_address.setVisibility(View.VISIBLE);
			layout_my_order_details_address_layout.setVisibility(View.GONE);
			layout_my_order_details_seller_layout.setVisibility(View.VISIBLE);
			
			if (NullUtil.isNull(myOrderMiddleBean.storeName)) {
				layout_my_order_details_seller_name.setVisibility(View.GONE);
			}else {
				layout_my_order_details_seller_name.setVisibility(View.VISIBLE);
			}
			if (NullUtil.isNull(myOrderMiddleBean.storePhone)) {
				layout_my_order_details_seller_phone.setVisibility(View.GONE);
			}else {
				layout_my_order_details_seller_phone.setVisibility(View.VISIBLE);
			}
			
			addressType = 1;
			layout_my_order_details_seller_address.setText(myOrderMiddleBean.storeAddr);
			layout_my_order_details_seller_phone.setText(myOrderMiddleBean.storePhone);
			layout_my_order_details_seller_name.setText(myOrderMiddleBean.storeName);
			
			layout_my_order_details_seller_address_left.setText("自提地址:");
			layout_my_order_details_seller_phone_left.setText("商家电话:");
			layout_my_order_details_seller_name_left.setText("自提门店:");
		}else if (!NullUtil.isNull(myOrderMiddleBean.deliverAddr)) {//不是空值，说明是物流地址
			my_order_details_address.setVisibility(View.VISIBLE);
			layout_my_order_details_address_layout.setVisibility(View.VISIBLE);
			layout_my_order_details_seller_layout.setVisibility(View.GONE);
			
			if (NullUtil.isNull(myOrderMiddleBean.customName)) {
				layout_my_order_details_address_name.setVisibility(View.GONE);
			}else {
				layout_my_order_details_address_name.setVisibility(View.VISIBLE);
			}
			if (NullUtil.isNull(myOrderMiddleBean.customPhone)) {
				layout_my_order_details_address_phone.setVisibility(View.GONE);
			}else {
				layout_my_order_details_address_phone.setVisibility(View.VISIBLE);
			}
			
			addressType = 2;
			layout_my_order_details_address_name.setText(myOrderMiddleBean.customName);
			layout_my_order_details_address_phone.setText(myOrderMiddleBean.customPhone);
			layout_my_order_details_address_address.setText(myOrderMiddleBean.deliverAddr);
		}else {//两个地址都为空，不显示地址
			my_order_details_address.setVisibility(View.GONE);
			addressType = 3;
		}
	}
	
	/**
	 * Only an exact "SERVER" orderType counts as a service order; null or any other value, for
	 * example "COMM", gives false.
	 */
	private void judgeIsServiceOrder() {
		if ("SERVER".equals(myOrderMiddleBean.orderType)) {
			isServiceOrder = true;
		}else {
			isServiceOrder = false;
		}
	}
	
	/**
	 * Steps run in a fixed order: order number and time, service flag, status views, bitmap
	 * loader, address, invoice, then commodity rows.
	 */
	private void initView() {
		
		initTitleBar("订单详情");
		
		order_id_create_tv.setText(myOrderMiddleBean.outTradeNo);
		order_time_create_tv.setText(myOrderMiddleBean.orderCreateTime);
		
		// Must precede createView, judgeAddressLayout, judgeReceiptLayout and the row builder,
		// since all of them branch on isServiceOrder.
		judgeIsServiceOrder();
		
		if (myOrderMiddleBean != null) {
			//判断并且创建订单使用的相关view
			createView(myOrderMiddleBean);
		}
		
		// Created here, before initCommodityView, because every row with an icon calls display on
		// it.
		finalBitMap = FinalBitmap.create(this);
		
		//判断店家的地址和联系方式，显示地址
		judgeAddressLayout();
		
		//发票信息
		judgeReceiptLayout();
		//初始化商品的相关信息，显示商品
		if (!NullUtil.isNull(myOrderMiddleBean.commodityBeans)) {
			// initCommodityView makes the same empty check again, so an empty or null list adds no
			// rows either way.
			initCommodityView(myOrderMiddleBean.commodityBeans);
		}
	}
	
	//判断并且创建订单使用的相关view
	private void createView(final MyOrderMiddleBean orderMiddleBean) {
		// Each branch matches one exact orderStatus string; a status not listed here sets no
		// texts, buttons or listeners, so those views keep their layout defaults.
		if ("NONPAYMENT".equals(orderMiddleBean.orderStatus)) {//待付款
			shopName.setText(orderMiddleBean.storeName);
			my_order_details_order_type.setText("待付款");
			my_order_details_order_term.setText("订单在\t"+orderMiddleBean.overdueTime+"时自动关闭");
			if(!NullUtil.isNull(orderMiddleBean.qrcode)){
				lin_qrocde.setVisibility(View.VISIBLE);
				order_checkcode.setText(orderMiddleBean.checkcode);
				Picasso.with(this).load(orderMiddleBean.qrcode).into(order_qrcode);
			}else{
				lin_qrocde.setVisibility(View.GONE);
			}
			btnLeft.setVisibility(View.GONE);
			btnMiddle.setVisibility(View.GONE);
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setText("付款");
			
			if (isServiceOrder) {//服务订单的相关展示
				// Service orders show only the total; other orders also show the item count and
				// postage, e.g. orderCommodityNum 2 gives "共2件商品，合计…元(含运费…元)" with both amounts
				// formatted by StringUtil.calculation.
				orderNumPrice.setText("合计"+StringUtil.calculation(orderMiddleBean.totalFee)+"元");
			}else {//物流订单的相关参数显示
				orderNumPrice.setText("共"+orderMiddleBean.orderCommodityNum+"件商品，合计"+StringUtil.calculation(orderMiddleBean.totalFee)+"元"+"(含运费"+StringUtil.calculation(orderMiddleBean.orderPostage)+"元)");
			}
			
			// The middle button is hidden in this state and its listener does nothing.
			btnMiddle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

				}
			});
			
			// Payment gets the service flag and the whole bean, so the flag must already reflect
			// orderType when this is tapped.
			btnRight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MyOrderUtils.getInstance().defrayalOrder(MyOrderDetailsActivity.this, isServiceOrder , myOrderMiddleBean);
				}
			});
		}else if ("WAITDELIVER".equals(orderMiddleBean.orderStatus)) {//待发货
			my_order_details_order_type.setText("待发货");
			shopName.setText(orderMiddleBean.storeName);
			my_order_details_order_term.setVisibility(View.GONE);
			btnMiddle.setBackgroundResource(R.drawable.yjbb_selector_white_red_text);
			if(!NullUtil.isNull(orderMiddleBean.qrcode)){
				lin_qrocde.setVisibility(View.VISIBLE);
				order_checkcode.setText(orderMiddleBean.checkcode);
				Picasso.with(this).load(orderMiddleBean.qrcode).into(order_qrcode);
			}else{
				lin_qrocde.setVisibility(View.GONE);
			}
			btnLeft.setVisibility(View.GONE);
			btnRight.setVisibility(View.GONE);
			btnMiddle.setVisibility(View.VISIBLE);
			btnMiddle.setText("申请售后");
			if (isServiceOrder) {//服务订单的相关展示
				orderNumPrice.setText("合计"+StringUtil.calculation(orderMiddleBean.totalFee)+"元");
			}else {//物流订单的相关参数显示
				orderNumPrice.setText("共"+orderMiddleBean.orderCommodityNum+"件商品，合计"+StringUtil.calculation(orderMiddleBean.totalFee)+"元"+"(含运费"+StringUtil.calculation(orderMiddleBean.orderPostage)+"元)");
			}
			
			btnMiddle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					MyOrderUtils.getInstance()
						.applicationDrawback(
								MyOrderDetailsActivity.this, myOrderMiddleBean.outTradeNo,myOrderMiddleBean.totalFee);
				}
			});
		}else if ("WAITCONSUME".equals(orderMiddleBean.orderStatus)) {//可消费
			shopName.setText(orderMiddleBean.storeName);
			my_order_details_order_type.setText("可消费");
			my_order_details_order_term.setText("订单有效期至\t\t"+orderMiddleBean.overdueTime);
			if(!NullUtil.isNull(orderMiddleBean.qrcode)){
				lin_qrocde.setVisibility(View.VISIBLE);
				order_checkcode.setText(orderMiddleBean.checkcode);
				Picasso.with(this).load(orderMiddleBean.qrcode).into(order_qrcode);
			}else{
				lin_qrocde.setVisibility(View.GONE);
			}
			// Button visibility and the total line are set only for service orders; for other
			// orders they stay as the layout defines them, while both listeners below are attached
			// either way.
			if (isServiceOrder) {//服务订单的相关展示
				btnLeft.setVisibility(View.GONE);
				btnMiddle.setVisibility(View.VISIBLE);
				btnRight.setVisibility(View.GONE);
				
				btnMiddle.setText("申请售后");
				btnRight.setText("二维码");
				
				orderNumPrice.setText("合计"+StringUtil.calculation(orderMiddleBean.totalFee)+"元");
			}
			
			btnMiddle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					MyOrderUtils.getInstance().applicationDrawback(MyOrderDetailsActivity.this, myOrderMiddleBean.outTradeNo,myOrderMiddleBean.totalFee);
				}
			});
			btnRight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
				}
			});
		}else if ("DOORTODOOR".equals(orderMiddleBean.orderStatus)) {//上门自提
			shopName.setText(orderMiddleBean.storeName);
			my_order_details_order_type.setText("上门自提");
			my_order_details_order_term.setText("请顾客在\t"+orderMiddleBean.overdueTime+"\t\t前去提货");
			if(!NullUtil.isNull(orderMiddleBean.qrcode)){
				lin_qrocde.setVisibility(View.VISIBLE);
				order_checkcode.setText(orderMiddleBean.checkcode);
				Picasso.with(this).load(orderMiddleBean.qrcode).into(order_qrcode);
			}else{
				lin_qrocde.setVisibility(View.GONE);
			}
			btnLeft.setVisibility(View.VISIBLE);
			btnRight.setVisibility(View.VISIBLE);
			btnMiddle.setVisibility(View.VISIBLE);
			
			btnLeft.setText("导航");
			btnMiddle.setText("申请售后");
			btnRight.setText("确认提货");
			
			orderNumPrice.setText("共"+orderMiddleBean.orderCommodityNum+"件商品，合计"+StringUtil.calculation(orderMiddleBean.totalFee)+"元"+"(含运费"+StringUtil.calculation(orderMiddleBean.orderPostage)+"元)");
			
			// The coordinates are parsed at tap time: a null latitude or longitude throws
			// NullPointerException, and a non-numeric one throws NumberFormatException from
			// Double.parseDouble.
			btnLeft.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					//这里是百度导航的相关启动 
					MyOrderUtils.getInstance().startbaidu(
							MyOrderDetailsActivity.this,
							Double.parseDouble(myOrderMiddleBean.latitude),
						    Double.parseDouble(myOrderMiddleBean.longitude),
						    myOrderMiddleBean.city);
				}
			});
			
			btnMiddle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					MyOrderUtils.getInstance().applicationDrawback(MyOrderDetailsActivity.this, myOrderMiddleBean.outTradeNo,myOrderMiddleBean.totalFee);
				}
			});
			
			btnRight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					MyOrderUtils.getInstance().showMyDialog(MyOrderDetailsActivity.this, myOrderMiddleBean.outTradeNo);
				}
			});
		}else if ("WAITRECEIVE".equals(orderMiddleBean.orderStatus)) {//待收货
			shopName.setText(orderMiddleBean.storeName);
			my_order_details_order_type.setText("已发货");
			my_order_details_order_term.setVisibility(View.GONE);
			if(!NullUtil.isNull(orderMiddleBean.qrcode)){
				lin_qrocde.setVisibility(View.VISIBLE);
				order_checkcode.setText(orderMiddleBean.checkcode);
				Picasso.with(this).load(orderMiddleBean.qrcode).into(order_qrcode);
			}else{
				lin_qrocde.setVisibility(View.GONE);
			}
			btnLeft.setVisibility(View.VISIBLE);
			btnMiddle.setVisibility(View.VISIBLE);
			btnRight.setVisibility(View.VISIBLE);
			
			btnLeft.setText("查看物流");
			btnMiddle.setText("申请售后");
			btnRight.setText("确认收货");
			
			orderNumPrice.setText("共"+orderMiddleBean.orderCommodityNum+"件商品，合计"+StringUtil.calculation(orderMiddleBean.totalFee)+"元"+"(含运费"+StringUtil.calculation(orderMiddleBean.orderPostage)+"元)");
			//查看物流
			btnLeft.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Uses the express company name and tracking number stored on the bean.
					MyOrderUtils.getInstance().jumpQueryExpressPage(MyOrderDetailsActivity.this, orderMiddleBean.expName, orderMiddleBean.expNumber);
				}
			});
			btnMiddle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					MyOrderUtils.getInstance().applicationDrawback(MyOrderDetailsActivity.this, myOrderMiddleBean.outTradeNo,myOrderMiddleBean.totalFee);
				}
			});
			btnRight.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View arg0) {
					MyOrderUtils.getInstance().showMyDialog(MyOrderDetailsActivity.this, myOrderMiddleBean.outTradeNo);
				}
			});
		}else if ("WAITCOMMENT".equals(orderMiddleBean.orderStatus)) {//待评价
			shopName.setText(orderMiddleBean.storeName);
			my_order_details_order_type.setText("待评价");
			my_order_details_order_term.setVisibility(View.GONE);
			btnLayout.setVisibility(View.GONE);
			if(!NullUtil.isNull(orderMiddleBean.qrcode)){
				lin_qrocde.setVisibility(View.VISIBLE);
				order_checkcode.setText(orderMiddleBean.checkcode);
				Picasso.with(this).load(orderMiddleBean.qrcode).into(order_qrcode);
			}else{
				lin_qrocde.setVisibility(View.GONE);
			}
			if (isServiceOrder) {//服务订单的相关展示
				orderNumPrice.setText("合计"+StringUtil.calculation(orderMiddleBean.totalFee)+"元");
			}else {//物流订单的相关参数显示
				orderNumPrice.setText("共"+orderMiddleBean.orderCommodityNum+"件商品，合计"+StringUtil.calculation(orderMiddleBean.totalFee)+"元"+"(含运费"+StringUtil.calculation(orderMiddleBean.orderPostage)+"元)");
			}
		}else if ("REFUNDING".equals(orderMiddleBean.orderStatus)) {//退款中
			shopName.setText(orderMiddleBean.storeName);
			my_order_details_order_type.setText("退款中");
			my_order_details_order_term.setVisibility(View.GONE);
			btnLayout.setVisibility(View.VISIBLE);
			btnRight.setVisibility(View.VISIBLE);
			
			btnLeft.setVisibility(View.GONE);
			btnMiddle.setVisibility(View.GONE);
			btnRight.setText("取消退款");
			
			if(!NullUtil.isNull(orderMiddleBean.qrcode)){
				lin_qrocde.setVisibility(View.VISIBLE);
				order_checkcode.setText(orderMiddleBean.checkcode);
				Picasso.with(this).load(orderMiddleBean.qrcode).into(order_qrcode);
			}else{
				lin_qrocde.setVisibility(View.GONE);
			}
			
			if (isServiceOrder) {//服务订单的相关展示
				orderNumPrice.setText("合计"+StringUtil.calculation(orderMiddleBean.totalFee)+"元");
			}else {//物流订单的相关参数显示
				orderNumPrice.setText("共"+orderMiddleBean.orderCommodityNum+"件商品，合计"+StringUtil.calculation(orderMiddleBean.totalFee)+"元"+"(含运费"+StringUtil.calculation(orderMiddleBean.orderPostage)+"元)");
			}
			// The listener reads the parameter, which is the same object as the field since
			// initView passes the field.
			btnRight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					MyOrderUtils.getInstance().getRefundCancel(MyOrderDetailsActivity.this, orderMiddleBean.outTradeNo);
				}
			});
		}else if ("REFUSED".equals(orderMiddleBean.orderStatus)) {//退款被拒绝
			shopName.setText(orderMiddleBean.storeName);
			my_order_details_order_type.setText("退款被拒绝");
			my_order_details_order_term.setVisibility(View.GONE);
			btnLayout.setVisibility(View.VISIBLE);
			if(!NullUtil.isNull(orderMiddleBean.qrcode)){
				lin_qrocde.setVisibility(View.VISIBLE);
				order_checkcode.setText(orderMiddleBean.checkcode);
				Picasso.with(this).load(orderMiddleBean.qrcode).into(order_qrcode);
			}else{
				lin_qrocde.setVisibility(View.GONE);
			}
			btnRight.setVisibility(View.VISIBLE);
			
			btnLeft.setVisibility(View.GONE);
			btnMiddle.setVisibility(View.GONE);
			btnRight.setText("申请售后");
			
			if (isServiceOrder) {//服务订单的相关展示
				orderNumPrice.setText("合计"+StringUtil.calculation(orderMiddleBean.totalFee)+"元");
			}else {//物流订单的相关参数显示
				orderNumPrice.setText("共"+orderMiddleBean.orderCommodityNum+"件商品，合计"+StringUtil.calculation(orderMiddleBean.totalFee)+"元"+"(含运费"+StringUtil.calculation(orderMiddleBean.orderPostage)+"元)");
			}
			
			btnRight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					MyOrderUtils.getInstance()
					.applicationDrawback(
							MyOrderDetailsActivity.this, myOrderMiddleBean.outTradeNo,myOrderMiddleBean.totalFee);
				}
			});
		}else if ("REFUNDEND".equals(orderMiddleBean.orderStatus)) {//退款完成
			shopName.setText(orderMiddleBean.storeName);
			my_order_details_order_type.setText("退款已完成");
			my_order_details_order_term.setVisibility(View.GONE);
			btnLayout.setVisibility(View.GONE);
			if(!NullUtil.isNull(orderMiddleBean.qrcode)){
				lin_qrocde.setVisibility(View.VISIBLE);
				order_checkcode.setText(orderMiddleBean.checkcode);
				Picasso.with(this).load(orderMiddleBean.qrcode).into(order_qrcode);
			}else{
				lin_qrocde.setVisibility(View.GONE);
			}
			
			if (isServiceOrder) {//服务订单的相关展示
				orderNumPrice.setText("合计"+StringUtil.calculation(orderMiddleBean.totalFee)+"元");
			}else {//物流订单的相关参数显示
				orderNumPrice.setText("共"+orderMiddleBean.orderCommodityNum+"件商品，合计"+StringUtil.calculation(orderMiddleBean.totalFee)+"元"+"(含运费"+StringUtil.calculation(orderMiddleBean.orderPostage)+"元)");
			}
		}else if ("OVERDUE".equals(orderMiddleBean.orderStatus)) {//退款过期
			shopName.setText(orderMiddleBean.storeName);
			my_order_details_order_type.setText("退款过期");
			my_order_details_order_term.setVisibility(View.GONE);
			btnLayout.setVisibility(View.GONE);
			
			if (isServiceOrder) {//服务订单的相关展示
				orderNumPrice.setText("合计"+StringUtil.calculation(orderMiddleBean.totalFee)+"元");
			}else {//物流订单的相关参数显示
				orderNumPrice.setText("共"+orderMiddleBean.orderCommodityNum+"件商品，合计"+StringUtil.calculation(orderMiddleBean.totalFee)+"元"+"(含运费"+StringUtil.calculation(orderMiddleBean.orderPostage)+"元)");
			}
			
		}else if ("FINISH".equals(orderMiddleBean.orderStatus)) {//订单处于已完成的状态
			shopName.setText(orderMiddleBean.storeName);
			my_order_details_order_type.setText("订单已完成");
			my_order_details_order_term.setVisibility(View.GONE);
			btnLayout.setVisibility(View.GONE);
			if(!NullUtil.isNull(orderMiddleBean.qrcode)){
				lin_qrocde.setVisibility(View.VISIBLE);
				order_checkcode.setText(orderMiddleBean.checkcode);
				Picasso.with(this).load(orderMiddleBean.qrcode).into(order_qrcode);
			}else{
				lin_qrocde.setVisibility(View.GONE);
			}
			if (isServiceOrder) {//服务订单的相关展示
						orderNumPrice.setText("合计"+StringUtil.calculation(orderMiddleBean.totalFee)+"元");
			}else {//物流订单的相关参数显示
				orderNumPrice.setText("共"+orderMiddleBean.orderCommodityNum+"件商品，合计"+StringUtil.calculation(orderMiddleBean.totalFee)+"元"+"(含运费"+StringUtil.calculation(orderMiddleBean.orderPostage)+"元)");
			}
			btnRight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					MyOrderUtils.getInstance().applicationDrawback(MyOrderDetailsActivity.this, myOrderMiddleBean.outTradeNo,myOrderMiddleBean.totalFee);
				}
			});
		}
	}
	
	/**
	 * Only the back button is handled; it closes this screen and returns to the previous one.
	 * Other ids are ignored.
	 */
	public void btnOnClick(View v){
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback:
			finish();
			break;

		default:
			break;
		}
	}
	
}
