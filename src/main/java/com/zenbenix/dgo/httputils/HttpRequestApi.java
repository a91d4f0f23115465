/*
 * Wraps the app server's HTTP endpoints as static methods that each send one form POST. Each
 * method builds an HttpRequestParams from the RequestTask's context. It fills the params from its
 * own arguments and from session and location values read from SharedPrefs at call time. It then
 * stores an object holding the same arguments on the task through setCallback, and posts to a
 * fixed URL with the task as the response handler. All requests go through one shared async
 * client, except getUserInfoSync, which uses the shared sync client. Results reach the caller only
 * through the RequestTask, never as return values.
 */
package com.zenbenix.dgo.httputils;

import android.text.TextUtils;

import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.config.ChatConfig;
import com.zenbenix.dgo.utils.ApiUrls;
import com.zenbenix.dgo.utils.ImageCompressor;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.umeng.message.UmengRegistrar;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import me.nereo.multi_image_selector.bean.Image;

/**
 * Never instantiated by the code shown; its only state is the two static clients, which every
 * method shares, so they act as process-wide singletons.
 */
public class HttpRequestApi {
	/**
	 * Log tag for the Logger2 calls in this class; updateUserInfo logs under its own literal tag
	 * instead.
	 */
	private static final String TAG = "HttpRequest";
	/**
	 * 异步请求
	 */
	public static com.loopj.android.http.AsyncHttpClient asyncClient = new com.loopj.android.http.AsyncHttpClient();
	/**
	 * 同步请求
	 */
	public static com.loopj.android.http.SyncHttpClient syncClient = new com.loopj.android.http.SyncHttpClient();

	/**
	 * 获取异步请求
	 * @return
	 */
	public static com.loopj.android.http.AsyncHttpClient getAsyncClient() {
		// Returns the same AsyncHttpClient instance on every call, so any header, timeout or
		// cookie setting applied to it affects every request in this class except getUserInfoSync.
		return asyncClient;
	}

	/**
	 * 获取同步请求
	 * @return
	 */
	public static com.loopj.android.http.AsyncHttpClient getSyncClient() {
		// SyncHttpClient extends AsyncHttpClient in the loopj library, so the sync client can be
		// returned through the supertype and posted to in the same way; in this class only
		// getUserInfoSync uses it.
		return syncClient;
	}

	/** 更新地址
	 * @param callback
	 */
	public static void updateAddress(RequestTask callback) {
		// Every method starts by building params from callback.getContext(), so the RequestTask
		// must already carry a context when it is passed in.
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		// Longitude comes first, then a comma, then latitude, e.g. "113.26" and "23.13" give
		// "113.26,23.13"; a null stored value appears as the text "null" because of the string
		// concatenation.
		String location = getLongitude() + "," + getLatitude();
		params.put("user_id", getUserId());
		params.put("local_longitude_latitude", location);
		// The same coordinate string and the same address fill both the local and the through
		// fields, so the server always receives identical values for the pair.
		params.put("through_longitude_latitude", location);
		params.put("local_address", getAddress());
		params.put("through_address", getAddress());
		params.put("ex_04", getExtra04());
		Logger2.log(TAG, "HttpRequestupdateAddress" + params.toString());
		// setCallback runs before post so the object holding this call's inputs is attached before
		// the client can deliver any response to the task; the same order is kept in every method
		// below.
		callback.setCallback(new UpdateAddressRetry(callback));
		// post returns at once; the server's reply is delivered later to the RequestTask, which
		// also serves as the response handler.
		getAsyncClient().post("https://www.app-server.example/Home/User/updateAddress.html", params, callback);
	}
	/** 检查是否付款
	 * @param orderId
	 * @param callback
	 */
	public static void checkOrderPaid(String orderId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("order_id", orderId);
		// The order id is kept in the attached object along with the callback, so the task has the
		// exact inputs of this check.
		callback.setCallback(new CheckOrderPaidRetry(orderId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Order/isPayBuySuccess.html", params, callback);
	}
	/** 余额支付
	 * @param payPassword
	 * @param orderId
	 * @param callback
	 */
	public static void payByBalance(String payPassword, String orderId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("order_id", orderId);
		params.put("pay_password", payPassword);
		// The attached object holds the pay password and the order id for as long as the task
		// keeps it.
		callback.setCallback(new PayByBalanceRetry(payPassword, orderId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Order/balanceBuyTickets.html", params, callback);
	}
	/** 生成订单
	 * @param callback
	 */
	public static void addOrder(RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		// Only the user id is sent; none of the order's contents come from the arguments of this
		// method.
		params.put("user_id", getUserId());
		callback.setCallback(new AddOrderRetry(callback));
		getAsyncClient().post("https://www.app-server.example/Home/Order/addOrder.html", params, callback);
	}
	/** 取消订单
	 * @param orderId
	 * @param callback
	 */
	public static void cancelOrder(String orderId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("order_id", orderId);
		callback.setCallback(new CancelOrderRetry(orderId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Order/cancelOrder.html", params, callback);
	}
	/** 发送邀请
	 * @param account
	 * @param callback
	 */
	public static void inviteUser(String account, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		
		params.put("user_id", getUserId());
		// Appending "" turns a null account into the string "null" instead of leaving the field
		// out; the same idiom appears in many methods below.
		params.put("to_user_account", account + "");
		Logger2.log(TAG, "HttpRequest" + params.toString());
		callback.setCallback(new InviteUserRetry(account, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Recommend/invite.html", params, callback);
	}
	/** 请求用户信息
	 * @param targetUserId
	 * @param callback
	 */
	public static void getUserInfo(String targetUserId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("to_user_id", targetUserId + "");
		// Coordinates are sent under plain longitude and latitude keys here, unlike the combined
		// string that updateAddress builds.
		params.put("longitude", getLongitude() + "");
		params.put("latitude", getLatitude() + "");

		callback.setCallback(new GetUserInfoRetry(targetUserId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/getUserInfo.html", params, callback);
	}
	/** 请求用户信息（同步）
	 * @param targetUserId
	 * @param callback
	 */
	public static void getUserInfoSync(String targetUserId, RequestTask callback) {
		// Builds the same params as getUserInfo and targets the same endpoint; only the client and
		// the attached object differ.
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("to_user_id", targetUserId + "");
		params.put("longitude", getLongitude() + "");
		params.put("latitude", getLatitude() + "");

		// With the sync client the request and the handler callbacks run on the calling thread
		// before post returns, so the object must be attached first, and the caller should not be
		// on the UI thread.
		callback.setCallback(new GetUserInfoForGetUserInfoSyncRetry(targetUserId, callback));
		getSyncClient().post("https://www.app-server.example/Home/User/getUserInfo.html", params, callback);
	}

	/**
	 * 更新支付密码
	 * 
	 * @param oldPassword
	 *            旧支付密码
	 * @param password
	 *            新支付密码
	 */
	public static void updatePayPassword(String oldPassword, String password, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());

		params.put("user_id", getUserId());
		// Both the old and the new pay password travel in one request, so the server can check the
		// old one and set the new one in a single step.
		params.put("old_pay_password", oldPassword + "");
		params.put("pay_password", password + "");

		callback.setCallback(new UpdatePayPasswordRetry(oldPassword, password, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/updatePayPassword.html", params, callback);
	}

	/**
	 * 支付
	 * 
	 * @param code
	 *            支付码
	 */
	public static void payBill(String code, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());

		params.put("user_id", getUserId());
		// The pay code is sent as given; a null code becomes the string "null".
		params.put("code", code + "");

		callback.setCallback(new PayBillRetry(code, callback));
		getAsyncClient().post("https://www.app-server.example/Home/UserBill/pay.html", params, callback);
	}
	/**
	 * 取消账单
	 * 
	 * @param code
	 *            类型
	 */
	public static void cancelBill(int code, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());

		params.put("user_id", getUserId());
		// The int argument is sent under the key "type", e.g. cancelBill(2, task) posts type=2.
		params.put("type", code + "");

		callback.setCallback(new CancelBillRetry(code, callback));
		getAsyncClient().post("https://www.app-server.example/Home/UserBill/cancelBill.html", params, callback);
	}
	/**
	 * 检查支付密码是否错误
	 */
	public static void checkPayPasswordError(RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		// Sends only the user id; the server looks up the error state for that user.
		params.put("user_id", getUserId());
		callback.setCallback(new CheckPayPasswordErrorRetry(callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/isPayPasswordError.html", params, callback);
	}
	/**
	 * 生成付款码
	 * 
	 * @param amounts
	 *            金额
	 * @param payPassword
	 *            支付密码
	 */
	public static void generatePayCode(String amounts, String payPassword, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		// The amount string is passed through unchanged, with no number formatting or validation.
		params.put("amounts", amounts);
		params.put("pay_password", payPassword);
		callback.setCallback(new GeneratePayCodeRetry(amounts, payPassword, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/generateCode.html", params, callback);
	}

	/**
	 * 获取收入记录
	 * 
	 * @param page
	 *            分页
	 */
	public static void getIncomeBillList(int page, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());

		params.put("user_id", getUserId());
		// The page is put as an int here; bill_type "1" separates this list from
		// getExpenseBillList, which posts "2" to the same URL.
		params.put("page", page);
		params.put("bill_type", "1");
		Logger2.log(TAG, "HttpRequest" + params.toString());
		callback.setCallback(new GetIncomeBillListRetry(page, callback));
		getAsyncClient().post("https://www.app-server.example/Home/UserBill/getUserBillList.html", params, callback);

	}

	/**
	 * 获取支出记录
	 * 
	 * @param page
	 *            分页
	 */
	public static void getExpenseBillList(int page, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());

		params.put("user_id", getUserId());
		params.put("page", page);
		// bill_type "2" selects the expense side of the shared getUserBillList endpoint.
		params.put("bill_type", "2");
		Logger2.log(TAG, "HttpRequest" + params.toString());
		callback.setCallback(new GetExpenseBillListRetry(page, callback));
		getAsyncClient().post("https://www.app-server.example/Home/UserBill/getUserBillList.html", params, callback);

	}

	/** 获取验证码
	 * @param account
	 * @param act
	 * @param callback
	 */
	public static void sendVerificationCode(String account, int act, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("account", account);
		// The int act is turned into text, e.g. 1 becomes "1"; sendVerificationCodeByAct posts to
		// the same URL with act already given as a string.
		params.put("act", act + "");
		callback.setCallback(new SendVerificationCodeRetry(account, act, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/verificationCode.html", params, callback);
	}
	/** 检查支付密码
	 * @param password
	 * @param callback
	 */
	public static void checkPayPassword(String password, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("pay_password", password);
		callback.setCallback(new CheckPayPasswordRetry(password, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/checkPayPassword.html", params, callback);
	}
	/** 找回支付密码
	 * @param oldPassword
	 * @param password
	 * @param account
	 * @param code
	 * @param callback
	 */
	public static void retrievePayPassword(String oldPassword,String password, String account, String code, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		// The first argument goes under the key "password" and the second under "pay_password",
		// together with the account and its verification code.
		params.put("password", oldPassword);
		params.put("account", account);
		params.put("verification_code", code);
		params.put("pay_password", password);
		callback.setCallback(new RetrievePayPasswordRetry(oldPassword, password, account, code, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/retrievePayPassword.html", params, callback);
	}
	/** 设置支付密码
	 * @param oldPassword
	 * @param password
	 * @param callback
	 */
	public static void setPayPassword(String oldPassword, String password, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		// As in retrievePayPassword, the first argument is sent as "password" and the second as
		// "pay_password".
		params.put("password", oldPassword);
		params.put("pay_password", password);
		callback.setCallback(new SetPayPasswordRetry(oldPassword, password, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/setPayPassword.html", params, callback);
	}
	/** 检查登录密码
	 * @param password
	 * @param callback
	 */
	public static void checkLoginPassword(String password, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("password", password);
		callback.setCallback(new CheckLoginPasswordRetry(password, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/checkLoginPassword.html", params, callback);
	}
	/** 删除评论
	 * @param evaluateId
	 * @param evaluateCommentId
	 * @param callback
	 */
	public static void deleteEvaluate(String evaluateId, String evaluateCommentId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());

		params.put("user_id", getUserId());
		// The comment id takes precedence: when it is non-empty only evaluate_comment_id is sent,
		// and evaluate_id is sent only when the comment id is null, empty or "null". For example,
		// ("7", "") sends evaluate_id=7.
		if (!isEmptyOrNull(evaluateCommentId)) {
			params.put("evaluate_comment_id", evaluateCommentId + "");
		} else {
			params.put("evaluate_id", evaluateId + "");
		}
		Logger2.log(TAG, "HttpRequest" + "params:" + params.toString());
		callback.setCallback(new DeleteEvaluateRetry(evaluateId, evaluateCommentId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Evaluate/del.html", params, callback);
	}
	/** 获取商店认证信息
	 * @param shopId
	 * @param callback
	 */
	public static void getShopAuthenticationInfo(String shopId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("shop_id", shopId + "");
		callback.setCallback(new GetShopAuthenticationInfoRetry(shopId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Shop/getAuthenticationInfo.html", params, callback);
	}
	/** 商家回复评论
	 * @param evaluateId
	 * @param replayText
	 * @param callback
	 */
	public static void addEvaluateReply(String evaluateId, String replayText, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());

		params.put("user_id", getUserId());
		params.put("evaluate_id", evaluateId + "");
		params.put("text", replayText + "");
		// type "1" marks a reply on an evaluation itself; addEvaluateComment posts type "2" to the
		// same endpoint.
		params.put("type", "1");
		// Shares postEvaluateComment with addEvaluateComment, so both reach the same URL with the
		// same attach-then-post order.
		postEvaluateComment(params, callback);
	}
	/**
	 * @param evaluateCommentId
	 *            评价回复id
	 * @param replayText
	 *            回复内容
	 * @param toUserId
	 *            被回复人id
	 */
	public static void addEvaluateComment(String evaluateId, String evaluateCommentId, String replayText,
			String toUserId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("evaluate_id", evaluateId + "");
		// The comment id and the target user are appended with "" so that null values arrive as
		// "null" strings rather than being left out.
		params.put("evaluate_comment_id", evaluateCommentId + "");
		params.put("to_user_id", toUserId + "");
		params.put("text", replayText + "");
		params.put("type", "2");
		postEvaluateComment(params, callback);
	}
	/**
	 * 提交评价回复
	 * 
	 * @param params
	 *            请求参数
	 * @param callback
	 */
	static void postEvaluateComment(HttpRequestParams params, RequestTask callback) {
		// Unlike the other methods, the attached object holds the finished params object rather
		// than the original arguments, so the same params instance stays referenced by the task
		// after the post.
		callback.setCallback(new PostEvaluateCommentRetry(params, callback));
		getAsyncClient().post("https://www.app-server.example/Home/EvaluateComment/addEvaluateComment.html", params, callback);
	}
	/**
	 * 获取评价列表
	 * 
	 * @param shopId
	 *            商店id
	 * @param addTime
	 *            为空时不传
	 * @param type
	 *            为0时不传
	 */
	public static void getEvaluateList(String shopId, String addTime, int act, int type, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());

		params.put("user_id", getUserId());
		params.put("shop_id", shopId + "");
		// add_time is left out when the text is null, empty or "null", and type is left out when
		// it is 0; act is always sent. For example, ("5", null, 1, 0) posts only user_id, shop_id
		// and act=1.
		if (!isEmptyOrNull(addTime)) {
			params.put("add_time", addTime + "");
		}
		if (type != 0) {
			params.put("type", type + "");
		}
		params.put("act", act + "");
		callback.setCallback(new GetEvaluateListRetry(shopId, addTime, act, type, callback));
		Logger2.log(TAG, "HttpRequest" + params.toString());
		getAsyncClient().post("https://www.app-server.example/Home/Evaluate/getEvaluateList.html", params, callback);
	}
	/**
	 * @param page
	 *            分页
	 * @param callback
	 */
	public static void getMoreShopNoEvaluateList(int page, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		// The page is sent as text, e.g. 3 becomes "3".
		params.put("page", page + "");
		callback.setCallback(new GetMoreShopNoEvaluateListRetry(page, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Evaluate/getMoreShopNoEvaluateList.html", params, callback);
	}

	/**
	 * @param callback
	 */
	public static void getNoEvaluateList(RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		// Only the user id is sent; there is no paging parameter for this list.
		params.put("user_id", getUserId());
		callback.setCallback(new GetNoEvaluateListRetry(callback));
		getAsyncClient().post("https://www.app-server.example/Home/Evaluate/getNoEvaluateList.html", params, callback);
	}

	/**
	 * 添加评价
	 * 
	 * @param userBonusId
	 *            红包id
	 * @param star
	 *            星星数
	 * @param text
	 *            评价文字内容
	 * @param imgPaths
	 *            图片路径
	 * @param callback
	 */
	public static void addEvaluate(String userBonusId, String star, String text, List<String> imgPaths,
			RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("user_bonus_id", userBonusId);
		params.put("star", star);
		params.put("text", text);
		// The object is attached before the image loop, because a compression failure inside the
		// loop reports straight to the callback.
		callback.setCallback(new AddEvaluateRetry(userBonusId, star, text, imgPaths, callback));
		// Each path becomes a part named by its index: three paths give img[0], img[1] and img[2].
		// An empty list sends no image parts at all.
		for (int i = 0; i < imgPaths.size(); i++) {
			try {
				// Each file is compressed with the task's context, and the result is added to the
				// params under the indexed name.
				params.put((new StringBuilder()).append("img[").append(i).append("]").toString(),
						ImageCompressor.compressImage(new File(imgPaths.get(i)), callback.getContext()));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// A missing file ends the whole call: the task receives a failure with status 0,
				// no headers, no body and the exception, and the method returns without posting.
				// Any images already added are dropped with the params.
				callback.sendFailureMessage(0, null, null, e);
				return;
			}
		}
		getAsyncClient().post("https://www.app-server.example/Home/Evaluate/addEvaluate.html", params, callback);
	}

	/**
	 * Sends the user's stored coordinates and address along with the shop id, so the reply can be
	 * relative to the user's position.
	 */
	public static void getShopInfo(String shopId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("longitude", getLongitude());
		params.put("latitude", getLatitude());
		params.put("address", getAddress());
		params.put("shop_id", shopId);
		callback.setCallback(new GetShopInfoRetry(shopId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Shop/getShopInfo.html", params, callback);
	}

	/** 获取商店介绍
	 * @param shopId
	 * @param callback
	 */
	public static void getShopIntroduction(String shopId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		// Only the user and the shop id are sent; no location is included for the shop
		// introduction.
		params.put("shop_id", shopId);
		callback.setCallback(new GetShopIntroductionRetry(shopId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Shop/getIntroduction.html", params, callback);
	}
	/** 领取口令红包
	 * @param userBonusId
	 * @param callback
	 */
	public static void receiveGiveBonus(String userBonusId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("user_bonus_id", userBonusId);
		Logger2.log(TAG, "HttpRequest getBonus:https://www.app-server.example/Home/Report/reportAdd.html");
		callback.setCallback(new ReceiveGiveBonusRetry(userBonusId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/GiveBonus/receiveGiveBonus.html", params, callback);
	}
	/** 红包详情
	 * @param userBonusId
	 * @param callback
	 */
	public static void getUserBonusDetail(String userBonusId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("user_bonus_id", userBonusId);
		Logger2.log(TAG, "HttpRequest givebonus:https://www.app-server.example/Home/Report/reportAdd.html");
		callback.setCallback(new GetUserBonusDetailRetry(userBonusId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/UserBonus/getUserBonusDetail.html", params, callback);
	}

	/** 发送口令红包
	 * @param bonusId
	 * @param toUserId
	 * @param callback
	 */
	public static void giveBonus(String bonusId, String toUserId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		// The bonusId argument is sent under the key user_bonus_id, as in the other bonus
		// requests.
		params.put("user_bonus_id", bonusId);
		params.put("to_user_id", toUserId);
		Logger2.log(TAG, "HttpRequest givebonus:https://www.app-server.example/Home/Report/reportAdd.html");
		callback.setCallback(new GiveBonusRetry(bonusId, toUserId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/GiveBonus/give.html", params, callback);
	}
	/**
	 * Posts to the same give endpoint as giveBonus, adding a to_type field taken unchanged from
	 * the argument.
	 */
	public static void giveBonusWithType(String bonusId, String toUserId, String toType,
			RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("user_bonus_id", bonusId);
		params.put("to_user_id", toUserId);
		params.put("to_type", toType);
		Logger2.log(TAG, "HttpRequest givebonus:https://www.app-server.example/Home/Report/reportAdd.html");
		callback.setCallback(new GiveBonusWithTypeRetry(bonusId, toUserId, toType, callback));
		getAsyncClient().post("https://www.app-server.example/Home/GiveBonus/give.html", params, callback);
	}
	/** 删除说说
	 * @param dyncId
	 * @param callback
	 */
	public static void deleteDync(String dyncId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("dync_id", dyncId);
		Logger2.log(TAG, "HttpRequest deleteDync:https://www.app-server.example/Home/Report/reportAdd.html");
		callback.setCallback(new DeleteDyncRetry(dyncId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Dync/deleteDync.html", params, callback);
	}
	/**
	 * Sends only the user and the bonus id; no visibility value is among the params.
	 */
	public static void updateBonusVisibility(String userBonusId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("user_bonus_id", userBonusId);
		Logger2.log(TAG, "HttpRequest deleteDync:https://www.app-server.example/Home/Report/reportAdd.html");
		callback.setCallback(new UpdateBonusVisibilityRetry(userBonusId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/UserBonus/updateIsShow.html", params, callback);
	}

	/** 删除评论
	 * @param commentId
	 * @param callback
	 */
	public static void modifyDyncComment(String commentId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());

		params.put("user_id", getUserId());
		// The comment id is sent under the bare key "id", which is what the modify endpoint
		// receives.
		params.put("id", commentId);

		Logger2.log(TAG, "HttpRequest deleteComment:https://www.app-server.example/Home/Report/reportAdd.html");

		callback.setCallback(new ModifyDyncCommentRetry(commentId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/DyncComment/modify.html", params, callback);
	}
	/** 获取附近说说
	 * @param page
	 * @param callback
	 */
	public static void getNearDync(int page, boolean isAll, int sex, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("longitude", getLongitude());
		params.put("latitude", getLatitude());
		params.put("address", getAddress());
		// ex_04 carries the stored building value from getExtra04; other methods put different
		// values under the same key.
		params.put("ex_04", getExtra04());
		// sex and page are sent as text, e.g. sex 1 and page 2 give "1" and "2".
		params.put("sex", sex + "");
		params.put("page", page + "");
		Logger2.log(TAG, "HttpRequest" + params.toString());
		callback.setCallback(new GetNearDyncRetry(page, isAll, sex, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Dync/getNearDync.html", params, callback);
	}
	/** 获取姓名和头像
	 * @param callback
	 */
	public static void getNameAndIcon(RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());

		// Unlike most methods, user_id is added only when the stored id is non-empty and not
		// "null", so this request also works with no user signed in.
		String userId = getUserId();
		if (!isEmptyOrNull(userId)) {
			params.put("user_id", userId);
		}

		// The count is fixed at 5 and is not taken from any argument.
		params.put("num", 5);
		Logger2.log(TAG, "HttpRequest" + params.toString());
		callback.setCallback(new GetNameAndIconRetry(callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/getNameAndIcon.html", params, callback);
	}
	/** 该说说点赞
	 * @param dyncId
	 * @param callback
	 */
	public static void addDyncZan(String dyncId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		// The id goes under "dyncId" here and in addDyncComment, while the detail, delete and
		// comment-list requests use "dync_id".
		params.put("dyncId", dyncId);
		Logger2.log(TAG, "HttpRequest" + params.toString());
		callback.setCallback(new AddDyncZanRetry(dyncId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/DyncZan/add.html", params, callback);
	}
	/**
	 * 关注
	 * 
	 * @param toUserId
	 * @param callback
	 */
	public static void addAttention(String toUserId, RequestTask callback) {
		// The flag is raised as soon as the call is made, before any reply arrives and whether or
		// not the request succeeds.
		AppConfig.attentionChanged = true;
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("to_user_id", toUserId);
		Logger2.log(TAG, "HttpRequest" + params.toString());
		callback.setCallback(new AddAttentionRetry(toUserId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Attention/add.html", params, callback);
	}

	/**
	 * 通讯录查找
	 * 
	 * @param account
	 * @param callback
	 */
	public static void getMobileContacts(String account, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		// The account searched for is sent unchanged along with the user id.
		params.put("account", account);
		Logger2.log(TAG, "HttpRequest" + params.toString());
		callback.setCallback(new GetMobileContactsRetry(account, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/getMobileContacts.html", params, callback);
	}
	/**
	 * 屏蔽此人
	 * 
	 * @param toUserId
	 * @param type
	 * @param callback
	 */
	public static void shieldUser(String toUserId, int type, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("to_user_id", toUserId);
		// The int type is sent as text; shieldUserWithType posts the same fields to the same URL.
		params.put("type", type + "");
		Logger2.log(TAG, "HttpRequest" + params.toString());
		callback.setCallback(new ShieldUserRetry(toUserId, type, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Shield/shield.html", params, callback);
	}

	/**
	 * Builds the same params and posts to the same endpoint as shieldUser; only the attached
	 * object's class differs.
	 */
	public static void shieldUserWithType(String toUserId, int type, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("to_user_id", toUserId);
		params.put("type", type + "");
		Logger2.log(TAG, "HttpRequest" + params.toString());
		callback.setCallback(new ShieldUserWithTypeRetry(toUserId, type, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Shield/shield.html", params, callback);
	}
	/**
	 * 发说说
	 * 
	 * @param text
	 * @param temporaryId
	 * @param imgPaths
	 * @param ex01
	 * @param callback
	 */
	public static void publishDync(String text, String temporaryId, List<Image> imgPaths, int ex01,
			RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());

		params.put("user_id", getUserId());
		params.put("text", text);
		params.put("temporary_id", temporaryId);
		params.put("longitude", getLongitude());
		params.put("latitude", getLatitude());
		params.put("address", getAddress());
		// ex_04 is the stored building value and the ex01 argument is sent under the key "type".
		params.put("ex_04", getExtra04() + "");
		params.put("type", ex01 + "");
		// Each image's path field names the file to compress, and the parts are named icon[0],
		// icon[1], and so on. A file that cannot be opened is printed and skipped, the loop
		// continues, and the post still goes out; if the second of three fails, icon[0] and
		// icon[2] are sent.
		for (int i = 0; i < imgPaths.size(); i++) {
			try {
				params.put(
						(new StringBuilder()).append("icon[").append(i)
								.append("]").toString(), ImageCompressor
								.compressImage(new File(imgPaths.get(i).path), callback
										.getContext()));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		Logger2.log(TAG, "HttpRequest" + params.toString());
		callback.setCallback(new PublishDyncRetry(text, temporaryId, imgPaths, ex01, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Dync/publish.html", params, callback);
	}

	/**
	 * 获取关注的人说说列表
	 * 
	 * @param page
	 * @param callback
	 */
	public static void getAttentionList(int page, RequestTask callback) {
		// Always passes true, so this form never sends ex_07.
		getAttentionListWithFlag(page, true, callback);
	}

	/**
	 * @param flag
	 *            为false时传ex_07=-1
	 */
	public static void getAttentionListWithFlag(int page, boolean flag, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("longitude", getLongitude());
		params.put("latitude", getLatitude());
		params.put("address", getAddress());
		params.put("page", page + "");
		// ex_07 is sent as "-1" only when the flag is false; with true the field is absent.
		if (!flag) {
			params.put("ex_07", "-1");
		}
		callback.setCallback(new GetAttentionListWithFlagRetry(page, flag, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Dync/getAttentionList.html", params, callback);
	}

	/** 说说详情
	 * @param dyncId
	 * @param callback
	 */
	public static void getDyncDetail(String dyncId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());

		params.put("user_id", getUserId());
		params.put("longitude", getLongitude());
		params.put("latitude", getLatitude());
		params.put("address", getAddress());
		// lookDyncDetail is also used by getDyncDetailWithLocation, which sends the same fields
		// with string-converted coordinates.
		params.put("dync_id", dyncId);
		Logger2.log(TAG, "HttpRequest" + params.toString());
		callback.setCallback(new GetDyncDetailRetry(dyncId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Dync/lookDyncDetail.html", params, callback);
	}

	/**
	 * 关注
	 * 
	 * @param toUserId
	 * @param callback
	 */
	public static void followAttention(String toUserId, RequestTask callback) {
		// Posts to the same Attention/add endpoint as addAttention, but leaves
		// AppConfig.attentionChanged untouched.
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("to_user_id", toUserId);
		callback.setCallback(new FollowAttentionRetry(toUserId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Attention/add.html", params, callback);
	}

	/** 说说回复列表
	 * @param dyncId
	 *            说说id
	 * @param page
	 *            页码
	 */
	public static void getDyncCommentList(String dyncId, int page, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("dync_id", dyncId);
		// The page is sent as text, e.g. 1 becomes "1".
		params.put("page", page + "");
		callback.setCallback(new GetDyncCommentListRetry(dyncId, page, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Dync/getCommentList.html", params, callback);
	}

	/**
	 * 添加评论
	 * 
	 * @param dyncId
	 * @param text
	 * @param ex01
	 *            1为评论，2为回复评论
	 * @param callback
	 * @param toUserId
	 *            被评论人id（回复评论专用）
	 */
	public static void addDyncComment(String dyncId, String toUserId, String text, int ex01, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("text", text);
		params.put("type", ex01 + "");
		params.put("dyncId", dyncId);
		Logger2.log(TAG, "HttpRequest" + params.toString());
		// to_user_id is added only when ex01 is 2, e.g. (id, "9", text, 1) sends no target user
		// and (id, "9", text, 2) sends to_user_id=9.
		if (ex01 == 2) {
			params.put("to_user_id", toUserId + "");
		}
		callback.setCallback(new AddDyncCommentRetry(dyncId, toUserId, text, ex01, callback));
		getAsyncClient().post("https://www.app-server.example/Home/DyncComment/add.html", params, callback);
	}

	/**
	 * 查看用户信息
	 * 
	 * @param userId
	 * @param callback
	 */
	public static void getUserProfile(String userId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());

		params.put("user_id", getUserId());
		params.put("longitude", getLongitude());
		params.put("latitude", getLatitude());
		params.put("address", getAddress());
		// The profile owner goes under to_user_id, and the caller's own id under user_id.
		params.put("to_user_id", userId);
		callback.setCallback(new GetUserProfileRetry(userId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/userInfo.html", params, callback);
	}

	/** 获取用户信息含坐标
	 * @param userId
	 * @param callback
	 */
	public static void getUserInfoWithLocation(String userId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());

		params.put("user_id", getUserId());
		params.put("longitude", getLongitude());
		params.put("latitude", getLatitude());
		// Uses the getUserInfo endpoint with the same keys, but puts the stored coordinates
		// directly rather than appending "".
		params.put("to_user_id", userId);
		callback.setCallback(new GetUserInfoWithLocationRetry(userId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/getUserInfo.html", params, callback);
	}

	/** 获取红包列表
	 * @param page
	 * @param chatType
	 * @param callback
	 */
	public static void getNotPaidOutBonusList(int page, String chatType, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());

		params.put("user_id", getUserId());
		params.put("longitude", getLongitude());
		params.put("latitude", getLatitude());
		params.put("address", getAddress());
		// Here ex_04 carries ChatConfig.chatroomId, not the stored building value.
		params.put("ex_04", ChatConfig.chatroomId);
		params.put("page", page + "");
		// chat_type is passed through unchanged as a string.
		params.put("chat_type", chatType);
		callback.setCallback(new GetNotPaidOutBonusListRetry(page, chatType, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Bonus/getNotPaidOutBonusList.html", params, callback);
	}

	/**
	 * 绑定手机号码
	 * 
	 * @param phone
	 * @param password
	 * @param verificationCode
	 * @param callback
	 */
	public static void bindPhone(String phone, String password, String verificationCode, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("longitude", getLongitude());
		params.put("latitude", getLatitude());
		params.put("address", getAddress());
		// The device id is read through SharedPrefs.getDeviceId(), while login and updatePassword
		// use this class's getDeviceId() helper.
		params.put("device_id", SharedPrefs.getDeviceId());
		params.put("ex_04", getExtra04());
		params.put("ticket", getTicket());
		params.put("account", phone);
		params.put("password", password);
		params.put("verification_code", verificationCode);
		// ex_01 is the fixed value "1", as in login and updatePassword.
		params.put("ex_01", "1");
		// The push registration id from UmengRegistrar is sent as device_token, read at call time
		// with the task's context.
		params.put("device_token", UmengRegistrar.getRegistrationId(callback.getContext()));
		callback.setCallback(new BindPhoneRetry(phone, password, verificationCode, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/bindPhone.html", params, callback);
	}

	/** 获取验证码
	 * @param phone
	 * @param act
	 * @param callback
	 */
	public static void sendVerificationCodeByAct(String phone, String act, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("account", phone);
		// act is already a string here, so the value is sent exactly as given.
		params.put("act", act);
		callback.setCallback(new SendVerificationCodeByActRetry(phone, act, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/verificationCode.html", params, callback);
	}
	/** 校验验证码
	 * @param phone
	 * @param code
	 * @param act
	 * @param callback
	 */
	public static void check(String phone, String code, String act, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("account", phone);
		params.put("act", act);
		// The account, act and code together let the server check the code against the purpose it
		// was issued for.
		params.put("verification_code", code);
		callback.setCallback(new CheckRetry(phone, code, act, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/checkVerificationCode.html", params, callback);
	}
	/**
	 * 修改性别
	 * 
	 * @param sex
	 * @param callback
	 */
	public static void updateSex(String sex, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		// Posts to the same updateSex URL as updateGender, which takes the sex as an int.
		params.put("sex", sex + "");
		callback.setCallback(new UpdateSexRetry(sex, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/updateSex.html", params, callback);
	}
	public static void updateName(String name, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("name", name + "");
		// updateName posts the name with "" appended, so null becomes "null".
		callback.setCallback(new UpdateNameRetry(name, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/updateName.html", params, callback);
	}
	/**
	 * 更新用户信息
	 * 
	 * @param name
	 * @param sex
	 * @param icon
	 * @param callback
	 */
	public static void updateUserInfo(String name, int sex, File icon, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("name", name + "");
		// The sex is put as an int here, not as text.
		params.put("sex", sex);
		try {
			// If attaching the icon file throws, the stack trace is printed and the request is
			// still sent with the other fields.
			params.put("icon", icon);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		params.put("longitude", getLongitude() + "");
		params.put("latitude", getLatitude() + "");
		params.put("address", getAddress());
		// The full params are logged under the tag "AAA", not TAG.
		Logger2.log("AAA", params.toString() + "--------");
		callback.setCallback(new UpdateUserInfoRetry(name, sex, icon, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/updateUserInfo.html", params, callback);
	}

	/**
	 * 登录
	 * 
	 * @param phone
	 * @param password
	 * @param callback
	 */
	public static void login(String phone, String password, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("longitude", getLongitude() + "");
		params.put("latitude", getLatitude() + "");
		params.put("address", getAddress());
		params.put("account", phone);
		params.put("password", password);
		// login sends the device id, ticket, building and push token besides the credentials, all
		// read at call time.
		params.put("device_id", getDeviceId() + "");
		params.put("ex_01", "1");
		params.put("ex_04", getExtra04() + "");
		params.put("ticket", getTicket() + "");
		params.put("device_token", UmengRegistrar.getRegistrationId(callback.getContext()));
		callback.setCallback(new LoginRetry(phone, password, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/login.html", params, callback);
	}

	/** 更新密码
	 * @param account
	 * @param password
	 * @param code
	 * @param callback
	 */
	public static void updatePassword(String account, String password, String code, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());

		params.put("user_id", getUserId());
		params.put("longitude", getLongitude() + "");
		params.put("latitude", getLatitude() + "");
		params.put("address", getAddress());
		params.put("account", account);
		params.put("password", password);
		params.put("device_id", getDeviceId() + "");
		params.put("ex_01", "1");
		params.put("ex_04", getExtra04() + "");
		params.put("ticket", getTicket() + "");
		// updatePassword sends the same device and location fields as login, plus the verification
		// code.
		params.put("device_token", UmengRegistrar.getRegistrationId(callback.getContext()));
		params.put("verification_code", code);

		callback.setCallback(new UpdatePasswordRetry(account, password, code, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/updatePassword.html", params, callback);
	}

	/**
	 * 修改密码
	 * 
	 * @param password
	 * @param originPsd
	 * @param callback
	 */
	public static void changePassword(String password, String originPsd, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());

		params.put("user_id", getUserId());
		// The new password goes under "password" and the original under "original_password"; the
		// URL comes from ApiUrls rather than a literal.
		params.put("password", password);
		params.put("original_password", originPsd);
		callback.setCallback(new ChangePasswordRetry(password, originPsd, callback));
		getAsyncClient().post(ApiUrls.USER_UPDATE_PASSWORD_URL, params, callback);

	}

	/**
	 * 修改用户类型
	 * 
	 * @param type
	 * @param callback
	 */
	public static void updateUserType(String type, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		// The type string is passed through unchanged.
		params.put("type", type);
		callback.setCallback(new UpdateUserTypeRetry(type, callback));
		getAsyncClient().post(ApiUrls.SHIELD_LIST_URL, params, callback);
	}

	/**
	 * 删除屏蔽
	 * 
	 * @param shieldId
	 * @param callback
	 */
	public static void deleteShield(String shieldId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		// The shield record's id is sent; the target user is not.
		params.put("shield_id", shieldId);
		callback.setCallback(new DeleteShieldRetry(shieldId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Shield/deleteShield.html", params, callback);
	}

	/**
	 * 用户反馈意见
	 * 
	 * @param text
	 *            内容
	 */
	public static void addAdvise(String text, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		// The text argument is sent under the key "content".
		params.put("content", text);
		callback.setCallback(new AddAdviseRetry(text, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Advise/addAdvise.html", params, callback);
	}

	/**
	 * 修改生日
	 * 
	 * @param birthday
	 *            生日
	 */
	public static void updateBirthday(String birthday, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		// The birthday string goes under ex_06 unchanged, with no date parsing.
		params.put("ex_06", birthday);
		callback.setCallback(new UpdateBirthdayRetry(birthday, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/updateBirthday.html", params, callback);
	}

	/**
	 * 修改个人性别
	 * 
	 * @param sex
	 *            性别
	 */
	public static void updateGender(int sex, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		// The int sex is sent as text, e.g. 2 becomes "2".
		params.put("sex", sex + "");
		callback.setCallback(new UpdateGenderRetry(sex, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/updateSex.html", params, callback);
	}

	/**
	 * 修改签名
	 * 
	 * @param signature
	 *            签名
	 * 
	 */
	public static void updateSignature(String signature, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		// ex_04 carries the signature text here, not getExtra04().
		params.put("ex_04", signature);
		callback.setCallback(new UpdateSignatureRetry(signature, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/updateSignature.html", params, callback);
	}

	/**
	 * 获取用户兴趣
	 * 
	 * @param callback
	 */
	public static void getUserInterest(RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());

		// Only the user id is sent; there are no filter or paging fields.
		callback.setCallback(new GetUserInterestRetry(callback));
		getAsyncClient().post("https://www.app-server.example/Home/Interest/getUserInterest.html", params, callback);
	}

	/**
	 * 修改用户账号
	 * 
	 * @param account
	 *            用户账号
	 * @param code
	 *            验证码
	 * @param callback
	 */
	public static void updateAccount(String account, String code, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("account", account);
		// The new account and its verification code are sent together in one request.
		params.put("verification_code", code);
		callback.setCallback(new UpdateAccountRetry(account, code, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/updateAccount.html", params, callback);
	}

	/**
	 * 获取用户红包列表
	 * 
	 * @param page
	 *            分页
	 * @param callback
	 */
	public static void getUserBonusList(int page, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		// The page is sent as text.
		params.put("page", page + "");
		callback.setCallback(new GetUserBonusListRetry(page, callback));
		getAsyncClient().post("https://www.app-server.example/Home/UserBonus/getUserBonusList.html", params, callback);
	}

	/** 获取说说详情
	 * @param dyncId
	 *            说说id
	 * @param callback
	 */
	public static void getDyncDetailWithLocation(String dyncId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());

		params.put("user_id", getUserId());
		params.put("dync_id", dyncId);
		params.put("longitude", getLongitude() + "");
		params.put("latitude", getLatitude() + "");
		params.put("address", getAddress() + "");
		callback.setCallback(new GetDyncDetailWithLocationRetry(dyncId, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Dync/lookDyncDetail.html", params, callback);
	}

	/** 订单付款
	 * @param orderId
	 * @param callback
	 */
	public static void payOrder(String orderId, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		// The check reads SharedPrefs.getUserId() directly, which is the same source getUserId()
		// wraps; with no stored id the order is posted without user_id.
		if (!isEmptyOrNull(SharedPrefs.getUserId())) {
			params.put("user_id", getUserId());
		}
		params.put("order_id", orderId);
		callback.setCallback(new PayOrderRetry(orderId, callback));
		// The endpoint comes from ApiUrls.WX_BUY_TICKETS_ADD_ORDER_URL rather than a literal URL.
		getAsyncClient().post(ApiUrls.WX_BUY_TICKETS_ADD_ORDER_URL, params, callback);
	}

	/** 上传错误日志
	 * @param error
	 *            错误日志
	 * @param mobileVersion
	 * @param mobileModel
	 * @param callback
	 */
	public static void addErrorLog(String error, String mobileVersion, String mobileModel, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("msg", error);
		params.put("mobile_version", mobileVersion);
		params.put("mobile_model", mobileModel);
		// ex_04 is the fixed value "1" for error logs.
		params.put("ex_04", "1");
		callback.setCallback(new AddErrorLogRetry(error, mobileVersion, mobileModel, callback));
		getAsyncClient().post("https://www.app-server.example/Home/ApiLog/addErrorLog.html", params, callback);
	}

	/** 获取附近商铺
	 * @param page
	 *            页数
	 * @param callback
	 */
	public static void getNearShopList(int page, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		params.put("longitude", getLongitude() + "");
		params.put("latitude", getLatitude() + "");
		params.put("address", getAddress());
		// Appending "" sends a null building as "null", unlike getNearDync, which puts the value
		// directly.
		params.put("ex_04", getExtra04() + "");
		params.put("page", page + "");
		callback.setCallback(new GetNearShopListRetry(page, callback));
		getAsyncClient().post("https://www.app-server.example/Home/Shop/getNearShopList.html", params, callback);
	}

	/** 是否消息通知，值为-2的项不传
	 * @param message
	 * 
	 * @param noDisturb
	 * @param voice
	 * @param vibration
	 * @param callback
	 */
	public static void updateMsgNotice(int message, int noDisturb, int voice, int vibration, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		// The message setting is always sent; -2 is a skip marker only for the other three values.
		params.put("is_receive_message_notification", message);
		// -2 means "leave unchanged": updateMsgNotice(1, -2, 0, -2, task) sends user_id,
		// is_receive_message_notification=1 and is_voice=0 only.
		if (noDisturb != -2) {
			params.put("is_no_disturb_mode", noDisturb);
		}
		if (voice != -2) {
			params.put("is_voice", voice);
		}
		if (vibration != -2) {
			params.put("is_vibration", vibration);
		}
		Logger2.log(TAG, "HttpRequestparams" + params.toString());
		callback.setCallback(new UpdateMsgNoticeRetry(message, noDisturb, voice, vibration, callback));
		getAsyncClient().post("https://www.app-server.example/Home/User/newMsgNotice.html", params, callback);
	}
	/** 激活红包雨
	 * @param type
	 * @param num
	 * @param toUserId
	 *            为null时不传
	 * @param text
	 * @param callback
	 */
	public static void activateBonusRain(int type, int num, String toUserId, String text,
			RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		// The type argument is sent as event_type, and num is sent under the key "type".
		params.put("event_type", type);
		params.put("type", num);
		// Only null leaves out to_user_id; an empty string is still sent.
		if (toUserId != null) {
			params.put("to_user_id", toUserId);
		}
		params.put("text", text);
		Logger2.log(TAG, "HttpRequestparams" + params.toString());
		callback.setCallback(new ActivateBonusRainRetry(type, num, toUserId, text, callback));
		getAsyncClient().post("https://www.app-server.example/Home/BonusRain/activation.html", params, callback);
	}
	/** 抢红包雨
	 * @param code
	 *            抢码
	 * @param callback
	 */
	public static void grabBonusRain(String code, RequestTask callback) {
		HttpRequestParams params = new HttpRequestParams(callback.getContext());
		params.put("user_id", getUserId());
		// The grab code is sent unchanged with the user id.
		params.put("code", code);
		callback.setCallback(new GrabBonusRainRetry(code, callback));
		getAsyncClient().post("https://www.app-server.example/Home/BonusRain/grab.html", params, callback);
	}

	protected static String getTicket() {
		// Returns "" when no ticket has been saved.
		return SharedPrefs.loadString("ticket", "");
	}

	protected static String getUserId() {
		// Read on every call, so a sign-in or sign-out takes effect on the next request without
		// any caching here.
		return SharedPrefs.getUserId();
	}

	protected static String getDeviceId() {
		// Returns "" when no device id is stored under "device_id".
		return SharedPrefs.loadString("device_id", "");
	}

	protected static String getLatitude() {
		// Both coordinates come from SharedPrefs as strings, holding whatever position was last
		// saved.
		return SharedPrefs.getLatitude();
	}

	protected static String getLongitude() {
		return SharedPrefs.getLongitude();
	}

	protected static String getAddress() {
		return SharedPrefs.getAddress();
	}

	protected static String getExtra04() {
		// getExtra04 returns the stored building value that several requests send as ex_04.
		return SharedPrefs.getBuilding();
	}

	public static boolean isEmptyOrNull(String s) {
		// True for null, for "" and for the literal text "null". The last case covers values built
		// with + "", e.g. null + "" gives "null", which this treats as empty.
		return TextUtils.isEmpty(s) || s.equals("null");
	}

}
