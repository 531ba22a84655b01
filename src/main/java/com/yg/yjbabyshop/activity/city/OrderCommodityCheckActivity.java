/*
 * Reviews a pending order before it is placed, in one of two modes picked by the "isJumpService"
 * intent extra: a service order or a mall commodity order. For a commodity order, the bean is
 * first sent to a pre-check call, and the returned string becomes ORDER_ID, which later keys the
 * store-list request used for self-pickup. The shopper chooses either express delivery (default
 * address, stock counts for a fixed store) or pickup at a store (warehouse list and its per-goods
 * stock); each choice rewrites expressId, wareHouseId and the item counts shown. Confirming runs
 * stock and identity checks, submits the order JSON and hands the reply to CashierActivityDemo.
 * Network calls run on plain threads and post their results back with runOnUiThread, sharing the
 * activity's fields.
 */
package com.yg.yjbabyshop.activity.city;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.mine.AddressManagerActivity;
import com.yg.yjbabyshop.activity.mine.InformationCartActivity;
import com.yg.yjbabyshop.adapter.CommodityListCheckAdapter;
import com.yg.yjbabyshop.adapter.ServiceListCheckAdapter;
import com.yg.yjbabyshop.bean.AddressDefaultBean;
import com.yg.yjbabyshop.bean.AnyEventType;
import com.yg.yjbabyshop.bean.GoodsidCount;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.bean.MyAllOrderResultBean;
import com.yg.yjbabyshop.bean.ReqCommodityInfoBean;
import com.yg.yjbabyshop.bean.ReqCommodityOrderInfoBean;
import com.yg.yjbabyshop.bean.RspCommodityOrderIdBean;
import com.yg.yjbabyshop.bean.RspWareHouseListBean;
import com.yg.yjbabyshop.config.Constants;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.DateUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.LogUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.DialogCreator;
import com.yg.yjbabyshop.widget.NoScrollListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 商品核对界面
 */
public class OrderCommodityCheckActivity extends BaseActivity {

    // title_bar
    @ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
    LinearLayout v2_title_bar_btnback;
    @ViewInject(id =R.id.title_bar_name )
    TextView title_bar_name;
    //商品信息
    @ViewInject(id =R.id.goods_info_lv )
    NoScrollListView goods_info_lv;
    // 服务地址信息
    @ViewInject(id =R.id.order_service_address_layout )
    LinearLayout service_address_layout;
    @ViewInject(id =R.id.service_address_phone )
    TextView service_address_phone;
    // 签收信息
    @ViewInject(id =R.id.commodity_address_layout )//商城订单收货地址
    LinearLayout commodity_address_layout;
    @ViewInject(id =R.id.logistics_radiogroup )
    RadioGroup logistics_radiogroup;
    @ViewInject(id =R.id.express_layout )
    LinearLayout express_layout;
    @ViewInject(id =R.id.radio_express )
    RadioButton radio_express;
    @ViewInject(id =R.id.radio_since )
    RadioButton radio_since;
    //快递信息
    @ViewInject(id =R.id.commodity_addressinfo_layout,click = "btnOnClick" )//快递收货地址
    RelativeLayout commodity_addressinfo_layout;
    @ViewInject(id =R.id.express_name )
    TextView express_name;
    @ViewInject(id =R.id.express_phone )
    TextView express_phone;
    @ViewInject(id =R.id.express_address )
    TextView express_address;
    @ViewInject(id =R.id.express_postage_layout )
    LinearLayout express_postage_layout;

    @ViewInject(id =R.id.since_addressinfo_layout )
    RelativeLayout since_addressinfo_layout;
    @ViewInject(id =R.id.since_name )
    TextView since_name;
    @ViewInject(id =R.id.since_phone )
    TextView since_phone;
    @ViewInject(id =R.id.since_address )
    TextView since_address;
    //添加地址按钮
    @ViewInject(id =R.id.select_default_address_btn ,click ="btnOnClick")
    Button select_default_address_btn;
    //发票信息
    @ViewInject(id =R.id.invoice_type )
    TextView invoice_type;
    @ViewInject(id =R.id.invoice_content )
    TextView invoice_content;
    @ViewInject(id =R.id.invoiceinfo_layout,click = "btnOnClick" )
    RelativeLayout invoiceinfo_layout;
    //留言信息
    @ViewInject(id =R.id.invoice_content_et )
    EditText invoice_content_et;
    // 小计， 确认订单
    @ViewInject(id =R.id.pay_money_tv )
    TextView pay_money_tv;
    @ViewInject(id =R.id.confirm_order_btn,click = "btnOnClick" )
    Button confirm_order_btn;
    
    //发票数据
    private String content;
    /**
     * Invoice title and content returned by InvoiceInfoActivity under request code 110; both stay
     * null if that screen is never opened, and are copied into the order bean on submit.
     */
    private String type;
    
    //  接收要提交的订单参数模型  
    private boolean isJumpService = false;//是否从服务订单跳转
    /**
     * getIntentData fills only one of myItem and myComodityItem, chosen by isJumpService; the rest
     * of the code branches on that flag before touching either.
     */
    private ReqCommodityOrderInfoBean myItem;//服务订单实体类
    /**
     * Replaced in initView by myItem's list in service mode; in commodity mode it stays empty, so
     * getServiceTotalPrice would sum to 0.
     */
    private List<ReqCommodityInfoBean> orderDetails = new ArrayList<ReqCommodityInfoBean>();//服务订单详情集合
    private RspCommodityOrderIdBean myRspServiceOrderIdBean = null;//服务订单返回实体类
    private RspCommodityOrderIdBean myRspCommodityOrderIdBean = null;//商城订单返回实体类
    private ReqCommodityOrderInfoBean myComodityItem = null;//商城订单实体类
    /**
     * Same list object as myComodityItem.orderDetails, so deletions and stock updates made here
     * are also in the bean that is serialised on submit.
     */
    private List<ReqCommodityInfoBean> myCommodityList;
	/**
	 * Last store-list reply; it is passed to WarehouseListActivity when the pickup row is tapped
	 * and is null until a list has been loaded.
	 */
	private RspWareHouseListBean myRspWareHouseListBean = null;
	/**
	 * Snapshot of each item's original left count by commodity id, built once in initView before
	 * any store is chosen, so switching back to express can restore those counts.
	 */
	private List<GoodsidCount> counts_express = new ArrayList<GoodsidCount>();
    
    //相关陈列适配器    
    private ServiceListCheckAdapter myServiceListCheckAdapter;//服务订单列表适配器
	private CommodityListCheckAdapter myCommodityListCheckAdapter = null;//商城订单列表适配器
	
	private AddressDefaultBean myAddressDefaultBean = null;
    
	//快递数据
    private String expressId="";
    /**
     * expressId and wareHouseId decide the consumeType sent on submit; each branch of the delivery
     * radio group clears the other's id.
     */
    private String wareHouseId="";
    /**
     * Starts true, is cleared when pickup is chosen and is set again by Setexpress; it is passed
     * to the cashier screen.
     */
    private boolean isExpress=true;
    
    private MyHandler ttsHandler = new MyHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordercheck);
        ExitApplication.getInstance().addActivity(this);
        // The @ViewInject fields are filled from the layout set above; initView below relies on
        // them being bound.
        new FinalActivityHelper(this).initView();
        // Must precede initView, which reads the myItem or myComodityItem set here.
        getIntentData();
        initView();
        // Registered here, and again in onResume only when not already registered, because onStop
        // unregisters; onEvent then recomputes the subtotal.
        EventBus.getDefault().register(this);
    }
    /**
     * 获取上个界面传递过来的数据
     */
	private void getIntentData() {
		Intent intent = getIntent();
        /** 从服务订单跳转过来 */
        isJumpService = intent.getBooleanExtra("isJumpService", false);
        // Both modes read the same "orderDetails" extra; only commodity mode starts the pre-check,
        // whose reply is handled later on the UI thread.
        if (isJumpService) {
            myItem = (ReqCommodityOrderInfoBean) intent.getSerializableExtra("orderDetails");
        } else {
            myComodityItem = (ReqCommodityOrderInfoBean) intent.getSerializableExtra("orderDetails");
            getcheckorder(myComodityItem);
        }
	}
    
    /**获取下单前核对*/
    private void getcheckorder(ReqCommodityOrderInfoBean commodityItem) {
        // The pre-check reply's resultData is kept as ORDER_ID for getWarehouseList; a null reply,
        // a false status or empty resultData shows a toast and closes the screen.
        final String body = GetTojson(commodityItem);
        addLoginUI("");
        new Thread(new Runnable() {
			@Override
			public void run() {
				final HttpBaseSimple base = HttpDataUtil
						.insertcheckorder(OrderCommodityCheckActivity.this, body);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						removeLoadingUI();
						if (base != null && base.resultStatus) {
							if(!NullUtil.isNull(base.resultData)){
								ORDER_ID=base.resultData;
							}else{
								ToastUtil.showShort(OrderCommodityCheckActivity.this, "下单失败!");
								finish();
							}
						}else{
							ToastUtil.showShort(OrderCommodityCheckActivity.this, "下单失败!");
							finish();
						}
					}
				});
			}
		}).start();
    }

    /**
     * 初始化 界面控件
     */
    private void initView() {
        initTitleBar("核对订单");//设置表头显示
        // Service mode has no delivery choice and no invoice row; the recipient line shows the
        // stored "user_name" preference.
        if (isJumpService) {//服务订单跳转过来
            express_layout.setVisibility(View.GONE);
            service_address_phone.setText(PreferUtil.getString(OrderCommodityCheckActivity.this, "user_name"));
            service_address_layout.setVisibility(View.VISIBLE);//服务订单收货人
            orderDetails = myItem.orderDetails;
            myServiceListCheckAdapter = new ServiceListCheckAdapter(OrderCommodityCheckActivity.this,orderDetails);//商品列表适配
            goods_info_lv.setAdapter(myServiceListCheckAdapter);
            invoiceinfo_layout.setVisibility(View.GONE);//发票信息隐藏
        } else {
            service_address_layout.setVisibility(View.GONE);//服务订单收货人隐藏
            commodity_address_layout.setVisibility(View.VISIBLE);//商城订单收货人
            myCommodityList = myComodityItem.orderDetails;
            // Runs before any SetCount call rewrites leftCount, so counts_express holds the counts
            // that came with the order.
            SetExperCount(myCommodityList);
            myCommodityListCheckAdapter = new CommodityListCheckAdapter(this,myCommodityList);//商品列表适配
            goods_info_lv.setAdapter(myCommodityListCheckAdapter);
            // Orders of type "DHL" can only go by express, so the pickup radio is hidden; the null
            // check keeps equals from running on a null type.
            if(!NullUtil.isNull(myComodityItem.orderType)&&myComodityItem.orderType.equals("DHL")){
            	radio_since.setVisibility(View.GONE);
            }
            // Listeners are attached only in commodity mode, so service orders get neither a
            // delivery choice nor long-press delete.
            initEvent();
        }
        setTotalMoney();//设置小计
    }
    
    /**
     * Appends one (leftCount, commodityId) pair per item in list order; an empty list leaves
     * counts_express empty, and SetCount then skips its update.
     */
    private void SetExperCount(List<ReqCommodityInfoBean> myCommodityList) {
    	for(ReqCommodityInfoBean req:myCommodityList){
    		GoodsidCount count=new GoodsidCount(req.getLeftCount(), req.getCommodityId());
    		counts_express.add(count);
    	}
	}
	private void initEvent() {
		// Tapping the pickup row opens the store list with the last reply; the chosen store comes
		// back in onActivityResult with result code 1.
		since_addressinfo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderCommodityCheckActivity.this, WarehouseListActivity.class);
                intent.putExtra("warehouse_list", myRspWareHouseListBean);
                startActivityForResult(intent, 1011);
            }
        });
		// Express switches to the cached address and the restored counts; pickup clears expressId,
		// hides the postage row and fetches the store list, which falls back to express when the
		// list is empty.
		logistics_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				 switch (checkedId) {
                 case R.id.radio_express:
                	 Setexpress();
                     break;
                 case R.id.radio_since:
                	 expressId="";
                	 isExpress=false;
                	 express_postage_layout.setVisibility(View.GONE);
                	 getWarehouseList();
                     break;
                 default:
                     break;
				 }
			}
		});
		// Long-pressing an item asks for confirmation before deleteInfor removes it; returning
		// true consumes the long press.
		goods_info_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				DialogCreator.createConfirmDialogStr(
						OrderCommodityCheckActivity.this, "是否删除该商品",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								deleteInfor(position);
							}
						}, null, true, "确定", "取消", true);
				return true;
			}
		});
	}
    
	/**
	 * Removes by list position, which matches the adapter position because the adapter wraps this
	 * same list; the subtotal is recomputed, and a toast warns when nothing is left, but the
	 * screen stays open.
	 */
	private void deleteInfor(int i) {
		myCommodityList.remove(i);
		myCommodityListCheckAdapter.notifyDataSetChanged();
		setTotalMoney();
		if(NullUtil.isNull(myCommodityList)){
			ToastUtil.showShort(OrderCommodityCheckActivity.this, "您没有下单商品,请退出当前页面,重新挑选下单商品!");
		}
	}
    
    /**获取该区域门店列表*/
    private void getWarehouseList() {
    	// Queries stores for the saved "userArea" and the ORDER_ID from the pre-check. The address
    	// block is hidden first; a successful reply goes to setSince, while a failed one restores
    	// the address block, hides the pickup row and shows the server message if there is one.
    	// With a null reply the address block stays hidden and no message is shown.
    	final String city = PreferUtil.getString(OrderCommodityCheckActivity.this,"userArea");
    	addLoginUI("查询数据中...");
    	new Thread(new Runnable() {
			@Override
			public void run() {
				myRspWareHouseListBean = HttpDataUtil.getWareHouseList(
						OrderCommodityCheckActivity.this, ORDER_ID, city);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						removeLoadingUI();
						commodity_address_layout.setVisibility(View.GONE);
						if(myRspWareHouseListBean!=null&&myRspWareHouseListBean.resultStatus){
							setSince();
						}else if(myRspWareHouseListBean!=null&&!myRspWareHouseListBean.resultStatus){
							commodity_address_layout.setVisibility(View.VISIBLE);
							since_addressinfo_layout.setVisibility(View.GONE);
							if(!NullUtil.isNull(myRspWareHouseListBean.errorMessage)){
								ToastUtil.showShort(OrderCommodityCheckActivity.this, myRspWareHouseListBean.errorMessage);
							}
						}
					}
				});
			}
		}).start();
		
	}
    /**
     * An absent or empty store list means pickup is not allowed, so a toast is shown and express
     * is re-selected; otherwise the first store is preselected, giving the user a default without
     * opening the list.
     */
    private void setSince() {
    	if(NullUtil.isNull(myRspWareHouseListBean.resultData)||myRspWareHouseListBean.resultData.size()<=0){
    		ToastUtil.showShort(OrderCommodityCheckActivity.this, "本单不允许自提!!");
    		// Checking this radio also fires the group listener, which calls Setexpress; the call
    		// below repeats the same field resets.
    		radio_express.setChecked(true);
    		Setexpress();
    	}else{
    		RspWareHouseListBean.WareHouseInfo myItem = myRspWareHouseListBean.resultData.get(0);
    		setWareHouse(myItem);
    	}
	}
    /**
     * Reuses the default address already fetched instead of requesting it again, so expressId is
     * set only if that address was loaded; it then hides the pickup row and restores the stock
     * snapshot taken at startup, using the fixed store id passed here.
     */
    private void Setexpress() {
   	 	wareHouseId="";
   	 	isExpress=true;
    	setAddress();
    	since_addressinfo_layout.setVisibility(View.GONE);
    	//快递时使用固定门店id
		SetCount(1825, counts_express);
	}
	/**
	 * Stores the chosen store's id as wareHouseId and shows its name, its phone (hidden when
	 * empty) and an address that joins province, city, region and store name with no separators,
	 * so parts A, B, C and D show as ABCD. It then applies that store's per-goods quantities, so
	 * checkCount tests stock at this store.
	 */
	private void setWareHouse(RspWareHouseListBean.WareHouseInfo myItem) {
		wareHouseId=myItem.placepointid+"";
		since_addressinfo_layout.setVisibility(View.VISIBLE);
		since_name.setText(myItem.placepointname);
		if(!NullUtil.isNull(myItem.phone_number)){
			since_phone.setText(myItem.phone_number);
			since_phone.setVisibility(View.VISIBLE);
		}else{
			since_phone.setVisibility(View.GONE);
		}
		String province = myItem.province;
		String city = myItem.city;
		String region = myItem.region;
		String placepointname = myItem.placepointname;
		since_address.setText(province+city+region+placepointname);
		SetCount(myItem.placepointid,myItem.goodsidCounts);
	}
    /**
     * For each order item, finds the first entry with the same commodity id and copies its
     * goodsqty into leftCount and the store id into the item; items with no entry keep their
     * earlier values. The bean's storeId and the list refresh are set on each pass of the outer
     * loop, with the same end result as setting them once. Example: an item with commodity id 7,
     * count 3 and an entry (7, qty 2) gets leftCount 2, which checkCount will then reject. When
     * NullUtil reports goodCounts as empty, nothing changes, including storeId.
     */
    private void SetCount(int storeid,List<GoodsidCount> goodCounts) {
    	if(!NullUtil.isNull(goodCounts)){
    		for(ReqCommodityInfoBean count:myCommodityList){
    			for(GoodsidCount goods:goodCounts){
    				if(count.getCommodityId()==goods.getGoodsid()){
    					count.setLeftCount(goods.goodsqty);
    					count.setStoreId(storeid);
    					break;
    				}
    			}
    			myComodityItem.storeId=storeid;
    			myCommodityListCheckAdapter.notifyDataSetChanged();
    		}
    	}
	}
	/**
     * 获取默认地址 
     * */
    private void getDefaultAddress() {
    	// Fetches the default shipping address in the background; a successful reply fills the
    	// express block and expressId via setAddress, and a failed or null reply shows the
    	// add-address button. onResume calls this in commodity mode while no store is chosen, so
    	// an address added in address management appears on return.
    	LogUtils.e("ssssss");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    myAddressDefaultBean = HttpDataUtil.getDefaultAddress(OrderCommodityCheckActivity.this);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        	if(myAddressDefaultBean!=null&&myAddressDefaultBean.resultStatus){
                        		setAddress();
                        	}else{
                        		showAddAddressBtn();
                        	}
                        }
                    });
                }
            }).start();
        }
        
		/**
		 * Accepts the cached reply only when it has resultData with a non-empty detailAddress,
		 * then shows it and sets expressId from addressId; otherwise the add button is shown and
		 * expressId keeps its previous value.
		 */
		private void setAddress() {
			if(myAddressDefaultBean!=null&&myAddressDefaultBean.resultData!=null&&myAddressDefaultBean.resultData.detailAddress.length()>0){
				setAddressUI();
				expressId= myAddressDefaultBean.resultData.addressId+"";
			}else{
				showAddAddressBtn();
			}
		}

		/**
		 * Shows the add-address button in place of the address details; the button opens address
		 * management through btnOnClick.
		 */
		private void showAddAddressBtn() {
			commodity_address_layout.setVisibility(View.VISIBLE);//商城订单收货人
			select_default_address_btn.setVisibility(View.VISIBLE);//添加地址
			commodity_addressinfo_layout.setVisibility(View.GONE);
		}
		/**
		 * Shows the address as province-city-region-detail, so parts P, C, R and D show as
		 * P-C-R-D; callers have already checked that resultData is present.
		 */
		private void setAddressUI() {
			select_default_address_btn.setVisibility(View.GONE);
			commodity_address_layout.setVisibility(View.VISIBLE);//商城订单收货人
			commodity_addressinfo_layout.setVisibility(View.VISIBLE);
			express_name.setText(myAddressDefaultBean.resultData.nickName);
			express_phone.setText(myAddressDefaultBean.resultData.phoneNumber);
			express_address.setText(myAddressDefaultBean.resultData.province+"-"+myAddressDefaultBean.resultData.city+"-"+myAddressDefaultBean.resultData.region+"-"+myAddressDefaultBean.resultData.detailAddress);
		}
    /**服务订单小计*/
    private int getServiceTotalPrice() {
        // Sums count times unit price over orderDetails, taking price when popprice equals the
        // Constants.PROMPRIE marker and popprice otherwise. Example: item one with count 2, price
        // 500 and the marker popprice, plus item two with count 1 and popprice 250, gives 2*500 +
        // 1*250 = 1250. An empty list yields 0.
        int price = 0;
        if (!NullUtil.isNull(orderDetails)) {
            for (int i = 0; i < orderDetails.size(); i++) {
                ReqCommodityInfoBean myServiceOrderDetail = orderDetails.get(i);
                if (Constants.PROMPRIE == myServiceOrderDetail.popprice) {
                    price = price + myServiceOrderDetail.count * myServiceOrderDetail.price;
                } else {
                    price = price + myServiceOrderDetail.count * myServiceOrderDetail.popprice;
                }
            }
            return price;
        } else {
            return price;
        }
    }
    
    /**
     * EventBus delivers AnyEventType here while registered; the event's contents are ignored and
     * only the subtotal is recomputed.
     */
    public void onEvent(AnyEventType event) {//收到事件时重新计算小计
    	setTotalMoney();
    }
    /**设置小计*/
    private void setTotalMoney() {
        // The int subtotal is formatted by StringUtil.calculation and prefixed with the yuan sign.
        if (isJumpService) {
            pay_money_tv.setText("￥" + StringUtil.calculation(getServiceTotalPrice()));
        } else {
            pay_money_tv.setText("￥" + StringUtil.calculation(getCommodityTotalPrice()));
        }
    }
	/**
	 * Because of this unregistration, events sent while another screen is on top are not received;
	 * onResume registers again.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

    /**商场订单小计*/
    private int getCommodityTotalPrice() {
    	// For each item the unit price is chosen in this order: buyingPrice for a flash-sale item
    	// while DateUtil reports its sale window open; otherwise discount for a special-offer
    	// item; otherwise popprice, unless it equals the PROMPRIE marker, in which case price.
    	// Example: count 3, a flash-sale item outside its window, not a special offer, popprice
    	// 80, adds 240.
    	int price = 0;
    	if (!NullUtil.isNull(myCommodityList)) {
    		for (int i = 0; i < myCommodityList.size(); i++) {
    			ReqCommodityInfoBean myServiceOrderDetail = myCommodityList.get(i);
    			if (myServiceOrderDetail.buyingStatus) {//是抢购商品
    				if (DateUtil.initSeckillCountdowns_boolean(myServiceOrderDetail.sysTime, myServiceOrderDetail.startTime, myServiceOrderDetail.durationTime)) {//在抢购时间内
    					price = price + myServiceOrderDetail.count * myServiceOrderDetail.buyingPrice;//按抢购价格计算价格
    				} else {//不在抢购时间内
    					if (!myServiceOrderDetail.discountStatus) {//不是特惠商品
    						if (Constants.PROMPRIE == myServiceOrderDetail.popprice) {//没有促销价
    							price = price + myServiceOrderDetail.count * myServiceOrderDetail.price;//按价格计算
    						} else {//有促销价
    							price = price + myServiceOrderDetail.count * myServiceOrderDetail.popprice;//按popprice确定价格计算
    						}
                        } else {//是特惠商品
                            price = price + myServiceOrderDetail.count * myServiceOrderDetail.discount;
                        }
                    }
                } else {//不是抢购商品
                    if (!myServiceOrderDetail.discountStatus) {//不是特惠商品
                        if (Constants.PROMPRIE == myServiceOrderDetail.popprice) {
                            price = price + myServiceOrderDetail.count * myServiceOrderDetail.price;
                        } else {
                            price = price + myServiceOrderDetail.count * myServiceOrderDetail.popprice;
                        }
                    } else {
                        price = price + myServiceOrderDetail.count * myServiceOrderDetail.discount;
                    }
                }
            }
            return price;
        } else {
            return price;
        }
    }
    /**
     * Set from the pre-check reply and sent with the store-list query; it stays null in service
     * mode and until that reply arrives.
     */
    private String ORDER_ID=null;
    public void btnOnClick(View v) {
        switch (v.getId()) {
            case R.id.v2_title_bar_btnback:
                finish();
                break;
            case R.id.select_default_address_btn://添加地址
            case R.id.commodity_addressinfo_layout://选择地址
            	Intent addressIntent = new Intent(this, AddressManagerActivity.class);
            	addressIntent.putExtra("isBuying", true);
            	startActivity(addressIntent);
                break;
            case R.id.invoiceinfo_layout://发票类型
                Intent intent = new Intent(this, InvoiceInfoActivity.class);
                // The reply arrives in onActivityResult under request code 110.
                startActivityForResult(intent, 110);
                break;
            case R.id.confirm_order_btn:
            	getOrderId();
                break;
            default:
                break;
        }
    }
    
	/**
	 * Request code 110 is the invoice screen and returns early. Other replies are told apart only
	 * by resultCode, where 1 carries the store chosen in WarehouseListActivity; onResume runs
	 * after this and, with wareHouseId now set, skips reloading the default address.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.e("result" + requestCode + "resultCode_" + resultCode);
		if (requestCode == 110) {
			type = data.getStringExtra("type");
			content = data.getStringExtra("content");
			invoice_type.setText(type);
			invoice_content.setText(content);
			return;
		}
		switch (resultCode) {
        case 1:
            RspWareHouseListBean.WareHouseInfo myItem = (RspWareHouseListBean.WareHouseInfo) data.getSerializableExtra("warehouse_list");
    		setWareHouse(myItem);
            break;
        default:
            break;
		}
	}
	/**
	 * Service orders go straight to submission; commodity orders must first pass the stock check
	 * and then the identity check.
	 */
	private void getOrderId(){
		if(isJumpService){
			getServiceOrderID();
		}else{
			checkCount();
		}
	}
	/**
	 * 判断是否有库存
	 */
	private void checkCount() {
		// Stops at the first item whose ordered count exceeds the leftCount set by SetCount for
		// the current express or store choice, and shows a dialog: one text when stock is 0,
		// another when stock is only short. Example: count 3 with leftCount 2 gives the
		// short-stock text, and leftCount 0 gives the zero-stock text. checkDhl runs only when
		// every item passes.
		for(ReqCommodityInfoBean count:myCommodityList){
			if(count.count>count.leftCount){
				String tip;
				if(count.leftCount==0){
					tip="您购买的"+count.name+"商品,库存量为0,无法完成下单!\n请选择其他有库存的门店、快递或者长按删除该商品!";
				}else{
					tip="您购买的"+count.name+"商品在该门店库存不足!\n请选择其他有库存的门店、快递或者长按删除该商品!";
				}
				// The dialog has no action attached; the user must change store, switch to express
				// or long-press to delete the item.
				DialogCreator.createConfirmDialogStr(OrderCommodityCheckActivity.this, tip, null, null, true,
                        "确定","取消", true);
				return;
			}
		}
		checkDhl();
	}
	
	/**
	 * 判断是否有海淘商品
	 */
	private void checkDhl() {
		// A "DHL" order needs the stored "name" and "idcard" preferences; if either is missing, a
		// dialog offers to open InformationCartActivity and the order is not sent. A null
		// orderType takes the else branch because equals is called on the literal.
		if("DHL".equals(myComodityItem.orderType)){
			String name = PreferUtil.getString(this,"name");
			String card = PreferUtil.getString(this,"idcard");
			if(NullUtil.isNull(name)||NullUtil.isNull(card)){
				DialogCreator.createConfirmDialogStr(OrderCommodityCheckActivity.this, "订单含有海淘商品,根据规定需完善身份证信息才能购买，是否前去完善！", 
						new View.OnClickListener() {
                   @Override
                       public void onClick(View v) {
                          IntentUtils.getInstance().startActivity(OrderCommodityCheckActivity.this, InformationCartActivity.class,"number",false);
                       }
                   }, null, true,"确定","取消", true);
			}else{
				getCommondityOrderID();
			}
		}else{
			getCommondityOrderID();
		}
	}
    
    /**生成服务订单id*/
    private void getServiceOrderID() {
        // Copies the invoice fields and the buyer message into myItem, serialises it with Gson and
        // posts it. On success the cashier screen receives the server data, the request bean and
        // isServiceOrder true, and this screen closes. A false status shows the server message
        // with a fixed suffix, a null reply shows a generic toast, and in both cases the screen
        // stays open so the user can try again.
        Gson gson = new Gson();
        myItem.invoiceContent = content;//发票内容
        myItem.invoiceTitle = type;//发票类型
        String leaveMsg = invoice_content_et.getText().toString();
		myItem.leaveMsg = leaveMsg;//买家留言
		
        final String body = gson.toJson(myItem);
        addLoginUI("下单中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                myRspServiceOrderIdBean = HttpDataUtil.getCommondityOrderId(OrderCommodityCheckActivity.this, body);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	removeLoadingUI();
                    	if(myRspServiceOrderIdBean!=null&&myRspServiceOrderIdBean.resultStatus){
                    		Intent intent = new Intent(OrderCommodityCheckActivity.this, CashierActivityDemo.class);
                            intent.putExtra("service_order_info", myRspServiceOrderIdBean.resultData);
                            intent.putExtra("req_service_order", myItem);
                            intent.putExtra("isServiceOrder", true);
                            startActivity(intent);
                            finish();
                    	}else if(myRspServiceOrderIdBean!=null&&!myRspServiceOrderIdBean.resultStatus){
                    		ToastUtil.showShort(OrderCommodityCheckActivity.this, myRspServiceOrderIdBean.errorMessage + ", 您已抢购或者已下单");
                    	}else{
                    		ToastUtil.showShort(OrderCommodityCheckActivity.this, "下单失败!");
                    	}
                    }
                });
            }
        }).start();
    }
    /** 生成商城订单id*/
    private void getCommondityOrderID() {
    	// With no items left, only a toast is shown. Otherwise consumeType is "DEL" when expressId
    	// is set and "DOOR" when wareHouseId is set; the store check runs second, so "DOOR" wins
    	// if both are set, and with neither set consumeType keeps the value the bean arrived with.
    	if(NullUtil.isNull(myCommodityList)){
    		ToastUtil.showShort(OrderCommodityCheckActivity.this, "您没有下单商品!");
    	}else{
    		myComodityItem.invoiceContent = content;
    		myComodityItem.invoiceTitle = type;
    		if(!NullUtil.isNull(expressId)){
    			myComodityItem.consumeType="DEL";
    			myComodityItem.expressId=expressId;
    		}
    		if(!NullUtil.isNull(wareHouseId)){
    			myComodityItem.consumeType="DOOR";
    			myComodityItem.wareHouseId=wareHouseId;
    		}
    		
    		String leaveMsg = invoice_content_et.getText().toString();
    		myComodityItem.leaveMsg = leaveMsg;
    		
    		final String body = GetTojson(myComodityItem);
    		addLoginUI("下单中...");
    		new Thread(new Runnable() {
    			@Override
    			public void run() {
    				myRspCommodityOrderIdBean = HttpDataUtil.getCommondityOrderId(OrderCommodityCheckActivity.this, body);
    				runOnUiThread(new Runnable() {
    					@Override
    					public void run() {
    						removeLoadingUI();
    						if(myRspCommodityOrderIdBean!=null&&myRspCommodityOrderIdBean.resultStatus){
    							// The cashier receives item beans rebuilt from the server's order
    							// details rather than the local list, together with the delivery
    							// mode and both ids.
    							List<ReqCommodityInfoBean>  req=SetUpdate(myRspCommodityOrderIdBean.resultData.orderDetails);
    							Intent intent = new Intent(OrderCommodityCheckActivity.this, CashierActivityDemo.class);
    							intent.putExtra("commondity_order_info", myRspCommodityOrderIdBean.resultData);
    							intent.putExtra("req_commondity_order", (Serializable)req);
    							intent.putExtra("isServiceOrder", false);
    							intent.putExtra("isExpress",isExpress);
    							intent.putExtra("expressId",expressId);
    							intent.putExtra("wareHouseId",wareHouseId);
    							startActivity(intent);
    							finish();
    						}else if(myRspCommodityOrderIdBean!=null&&!myRspCommodityOrderIdBean.resultStatus){
    							ToastUtil.showShort(OrderCommodityCheckActivity.this, myRspCommodityOrderIdBean.errorMessage);
    						}else{
    							ToastUtil.showShort(OrderCommodityCheckActivity.this, "下单失败!");
    						}
    					}
    					// Copies display and gift fields from each returned detail; the unit price
    					// is buyingPrice when buyingCount is above 0 and price otherwise. Example:
    					// buyingCount 1, buyingPrice 90 and price 120 give price 90.
    					private List<ReqCommodityInfoBean> SetUpdate(ArrayList<MyAllOrderResultBean.OrderDetail> orderDetails) {
    						List<ReqCommodityInfoBean> list=new ArrayList<ReqCommodityInfoBean>();
    						for(MyAllOrderResultBean.OrderDetail mycomm:orderDetails){
    							ReqCommodityInfoBean req =new ReqCommodityInfoBean();
    							req.setCommodityId(mycomm.commodityId);
    							req.setCount(mycomm.count);
    							req.setDesc(mycomm.desc);
    							req.setName(mycomm.name);
    							req.setIcon(mycomm.icon);
    							if(mycomm.buyingCount>0){
    								req.setPrice(mycomm.buyingPrice);
    							}else{
    								req.setPrice(mycomm.price);
    							}
    							req.setPromsaleId(mycomm.promsaleId);
    							req.setPresentId(mycomm.presentId);
    							req.setPresentCommId(mycomm.presentCommId);
    							req.setPresentCommCount(mycomm.presentCommCount);
    							req.setPresentCommName(mycomm.presentCommName);
    							list.add(req);
    						}
    						return list;
    					}
    				});
    			}
    		}).start();
    	}
    }

    /**
     * 使用Gson  将 对象 传至json 格式
     */
    public String GetTojson(ReqCommodityOrderInfoBean commodityItem) {
        // Both callers pass myComodityItem, which is the object serialised here, so the JSON
        // reflects its current fields, including values set just before the call.
        Gson gson = new Gson();
        return gson.toJson(myComodityItem);
    }
    
    /**
     * Re-registers with EventBus after onStop. In commodity mode it reloads the default address
     * whenever no store is chosen, which covers the first display and the return from address
     * management.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if(!isJumpService){
        	if(NullUtil.isNull(wareHouseId)){
        		getDefaultAddress();
        	}
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep it in
     * memory.
     */
    static class MyHandler extends Handler {
    	WeakReference<OrderCommodityCheckActivity> mActivity;

    	MyHandler(OrderCommodityCheckActivity activity) {
    		mActivity = new WeakReference<OrderCommodityCheckActivity>(activity);
    	}
    	@Override
    	public void handleMessage(Message msg) {
    		OrderCommodityCheckActivity activity = mActivity.get();
    		int what = msg.what;
    	}
    }

}
