/*
 * Exercises the app's HttpDataUtil network calls directly against the backend.StubServer that
 * Host.backend() starts, with no screen involved. Each test logs a fresh phone in by SMS code,
 * reading the code back from the server's lastCode. It keeps the access token under the
 * "access_Token" preference, which the later calls read to know the user. One test walks
 * registration, password set-up and login; the other places an order and follows its status
 * through payment and receipt.
 */
package com.yg.yjbabyshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.yg.yjbabyshop.bean.AddressBean;
import com.yg.yjbabyshop.bean.MyAllOrderResultBean;
import com.yg.yjbabyshop.bean.PayOrderModel;
import com.yg.yjbabyshop.bean.ReqCommodityInfoBean;
import com.yg.yjbabyshop.bean.ReqCommodityOrderInfoBean;
import com.yg.yjbabyshop.bean.RspCommodityOrderIdBean;
import com.yg.yjbabyshop.bean.RspLoginRegisterBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.PreferUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account and order flows of the app's HttpDataUtil against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiFlowTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * 10000000 plus a value below 89999999 lies between 10000000 and 99999998, so every phone has
	 * 11 digits starting 137 and tests rarely share one.
	 */
	private final String phone = "137" + (10000000 + (int) (Math.random() * 89999999));

	@Before
	public void setUp() {
		Host.backend();
	}

	private RspLoginRegisterBean codeLogin() {
		assertTrue(HttpDataUtil.getCode(ctx, phone).resultStatus);
		// The server keeps the code it sent, so lastCode reads back the right one; the final true
		// selects code login, which also registers an unknown phone.
		return HttpDataUtil.getLoginRegister(ctx, phone, "", backend.StubServer.lastCode(phone), "", true);
	}

	@Test
	public void codeLoginRegistersThenPasswordLoginAndTokenReadsInfo() {
		// Sent before any code is requested, so a made-up code must be refused.
		RspLoginRegisterBean wrong = HttpDataUtil.getLoginRegister(ctx, phone, "", "0000", "", true);
		assertFalse(wrong.resultStatus);
		RspLoginRegisterBean reg = codeLogin();
		assertTrue(reg.errorMessage, reg.resultStatus);
		// A phone seen for the first time comes back marked NEW.
		assertEquals("NEW", reg.resultData.stateME);
		PreferUtil.saveString(ctx, "access_Token", reg.resultData.accessToken);
		// Setting a password needs the token saved just above; the password is then checked both
		// ways, a wrong one refused and the right one accepted.
		assertTrue(HttpDataUtil.getResetPwd(ctx, "abc123", "", true).resultStatus);
		assertFalse(HttpDataUtil.getLoginRegister(ctx, phone, "wrong1", "", "", false).resultStatus);
		RspLoginRegisterBean login = HttpDataUtil.getLoginRegister(ctx, phone, "abc123", "", "", false);
		assertTrue(login.errorMessage, login.resultStatus);
		PreferUtil.saveString(ctx, "access_Token", login.resultData.accessToken);
		assertTrue(HttpDataUtil.getUserInfoData(ctx).resultStatus);
		// With the token emptied, the same user-info call must fail.
		PreferUtil.saveString(ctx, "access_Token", "");
		assertFalse(HttpDataUtil.getUserInfoData(ctx).resultStatus);
	}

	@Test
	public void orderGoesFromNonpaymentThroughCommitToWaitcomment() {
		PreferUtil.saveString(ctx, "access_Token", codeLogin().resultData.accessToken);
		AddressBean a = new AddressBean();
		a.nickName = "王芳"; a.phoneNumber = phone; a.province = "湖南省"; a.city = "怀化市"; a.region = "鹤城区"; a.detailAddress = "迎丰路1号";
		assertTrue(HttpDataUtil.getTradeAddress(ctx, a));
		ReqCommodityInfoBean line = new ReqCommodityInfoBean();
		line.commodityId = 21; line.count = 2; line.dtlId = 2101; line.storeId = 1825; line.type = "COMM"; line.color = "默认"; line.size = "0";
		ReqCommodityOrderInfoBean req = new ReqCommodityOrderInfoBean();
		req.orderType = "COMM"; req.storeId = 1825; req.consumeType = "DEL";
		// The order ships to the address just saved, the first in the list because the user is
		// new.
		req.expressId = HttpDataUtil.getAddressList(ctx).resultData.get(0).addressId + "";
		req.orderDetails = new ArrayList<ReqCommodityInfoBean>(Arrays.asList(line));
		RspCommodityOrderIdBean order = HttpDataUtil.getCommondityOrderId(ctx, new Gson().toJson(req));
		assertTrue(order.errorMessage, order.resultStatus);
		String no = order.resultData.outTradeNo;
		assertEquals("NONPAYMENT", status(no));
		PayOrderModel pay = new PayOrderModel();
		pay.outTradeNo = no; pay.consumeType = "DEL"; pay.addressId = req.expressId; pay.paytype = "ALI";
		pay.commodities = new ArrayList<PayOrderModel.Commodity>(Arrays.asList(new PayOrderModel.Commodity()));
		// Paying by ALI through getOK moves the order from NONPAYMENT to WAITDELIVER, and
		// confirming receipt then moves it to WAITCOMMENT.
		assertTrue(HttpDataUtil.getOK(ctx, new Gson().toJson(pay)).resultStatus);
		assertEquals("WAITDELIVER", status(no));
		assertTrue(HttpDataUtil.getConfirmReceipt(ctx, no).resultStatus);
		assertEquals("WAITCOMMENT", status(no));
	}

	/**
	 * Looks the order up among the user's orders in these three states; returns null when it is
	 * absent, which fails the equality checks.
	 */
	private String status(String outTradeNo) {
		ArrayList<String> all = new ArrayList<String>(Arrays.asList("NONPAYMENT", "WAITDELIVER", "WAITCOMMENT"));
		for (MyAllOrderResultBean.AllOrderResultBean o : HttpDataUtil.getMyAllOrderResult(ctx, 1000, 1, all).resultData) {
			if (o.outTradeNo.equals(outTradeNo)) {
				return o.status;
			}
		}
		return null;
	}
}
