/*
 * Holds the server address and every endpoint address the client calls, as string constants built
 * once when the class is loaded. Each address joins the one base URL with a path of the form
 * /Home/<Controller>/<action>.html, except the ticket-code prefix, which ends in a slash so a code
 * can be appended. Two pairs of constants share a path (the two lookDync entries and the two
 * shield entries), so either name reaches the same endpoint. Most fields are final compile-time
 * constants, but the last five lack final, so code elsewhere can reassign them at run time.
 */
package com.zenbenix.dgo.utils;

/**
 * Only static fields and no methods, so the class is used by reading constants such as
 * ApiUrls.LOGIN_URL.
 */
public class ApiUrls {
    /**
     * Every other address is built from this by concatenation, so changing it moves all endpoints
     * at once; being a constant expression, it and the final URLs derived from it are copied into
     * calling classes at compile time, so those classes must be recompiled to see a new value.
     */
    public static final String BASE_URL="https://www.service.example";//接口地址


    //添加新用户（注册） URL
    public static final String ADD_USER_URL = BASE_URL + "/Home/User/addUser.html";
    //获取换取token地址 URL
    public static final String TOKEN_URL = BASE_URL + "/Home/User/token.html";
    //获取公共参数 URL
    public static final String GET_SECRET_URL = BASE_URL + "/Home/User/getSecret.html";
    //添加错误日志文件 URL
    public static final String ADD_ERROR_LOG_URL = BASE_URL + "/Home/ApiLog/addErrorLog.html";
    //附近动态 URL
    public static final String GET_NEAR_DYNC_URL = BASE_URL + "/Home/Dync/getNearDync.html";
    //主页动态列表
    public static final String LOOK_DYNC_URL = BASE_URL + "/Home/Dync/lookDync.html";
    //修改昵称 URL
    public static final String UPDATE_NAME_URL = BASE_URL + "/Home/User/updateName.html";
    //修改性别 URL
    public static final String UPDATE_SEX_URL = BASE_URL + "/Home/User/updateSex.html";
    //修改个性签名 URL
    public static final String UPDATE_SIGNATURE_URL = BASE_URL + "/Home/User/updateSignature.html";
    //验证码请求 URL
    public static final String VERIFICATION_CODE_URL = BASE_URL + "/Home/User/verificationCode.html";
    //更新头像地址
    public static final String UPDATE_ICON_URL = BASE_URL + "/Home/User/updateIcon.html";
    //通知提醒
    public static final String NEW_MSG_NOTICE_URL = BASE_URL + "/Home/User/newMsgNotice.html";
    //添加建议反馈
    public static final String ADD_ADVISE_URL = BASE_URL + "/Home/Advise/addAdvise.html";
    //用于更新大头像地址
    public static final String UPDATE_LARGE_ICON_URL = BASE_URL + "/Home/User/updateLargeIcon.html";
    //修改生日信息 URL
    public static final String UPDATE_BIRTHDAY_URL = BASE_URL + "/Home/User/updateBirthday.html";
    //获取用户兴趣
    public static final String GET_USER_INTEREST_URL = BASE_URL + "/Home/Interest/getUserInterest.html";
    //获取消息提醒数量
    public static final String GET_MSG_IS_READ_COUNT_URL = BASE_URL + "/Home/DyncMsg/getMsgIsReadCount.html";
    //修改用户兴趣
    public static final String UPDATE_INTEREST_URL = BASE_URL + "/Home/Interest/updateInterest.html";
    //获取关注列表
    public static final String GET_ATTENTION_LIST_URL = BASE_URL + "/Home/Dync/getAttentionList.html";
    //附近商家
    public static final String GET_NEAR_SHOP_LIST_URL = BASE_URL + "/Home/Shop/getNearShopList.html";
    //主页动态
    public static final String LOOK_DYNC_ALT_URL = BASE_URL + "/Home/Dync/lookDync.html";
    //查看动态详情 URL
    public static final String LOOK_DYNC_DETAIL_URL = BASE_URL + "/Home/Dync/lookDyncDetail.html";
    //获取用户信息
    public static final String GET_USER_INFO_URL = BASE_URL + "/Home/User/getUserInfo.html";
    //点赞
    public static final String DYNC_ZAN_ADD_URL = BASE_URL + "/Home/DyncZan/add.html";
    //动态评论
    public static final String DYNC_COMMENT_ADD_URL = BASE_URL + "/Home/DyncComment/add.html";
    //登录 URL
    public static final String LOGIN_URL = BASE_URL + "/Home/User/login.html";

    //评论列表
    public static final String DYNC_COMMENT_LIST_URL = BASE_URL + "/Home/DyncComment/list.html";

    //发布动态
    public static final String DYNC_PUBLISH_URL = BASE_URL + "/Home/Dync/publish.html";

    //个人资料
    public static final String USER_INFO_URL = BASE_URL + "/Home/User/userInfo.html";
    //添加关注
    public static final String ATTENTION_ADD_URL = BASE_URL + "/Home/Attention/add.html";
    //获取商家红包列表
    public static final String GET_NOT_PAID_OUT_BONUS_LIST_URL = BASE_URL + "/Home/Bonus/getNotPaidOutBonusList.html";
    //获取我的红包列表
    public static final String GET_USER_BONUS_LIST_URL = BASE_URL + "/Home/UserBonus/getUserBonusList.html";
    //把未读的动态消息设为已读
    public static final String SET_MSG_IS_READ_URL = BASE_URL + "/Home/DyncMsg/setMsgIsRead.html";
    //绑定手机 URL
    public static final String BIND_PHONE_URL = BASE_URL + "/Home/User/bindPhone.html";
    //判断验证码是否正确 URL
    public static final String CHECK_VERIFICATION_CODE_URL = BASE_URL + "/Home/User/checkVerificationCode.html";
    //修改账号 URL
    public static final String UPDATE_ACCOUNT_URL = BASE_URL + "/Home/User/updateAccount.html";
    //修改登录密码 URL
    public static final String UPDATE_PASSWORD_URL = BASE_URL + "/Home/User/updatePassword.html";
    //扫码领红包
    public static final String SCAN_CODE_URL = BASE_URL + "/Home/UserBonus/scanCode.html";
    //消费
    public static final String CONSUMPTION_URL = BASE_URL + "/Home/UserBonus/consumption.html";
    //红包消费
    public static final String CONSUMPTION_BONUS_URL = BASE_URL + "/Home/UserBonus/consumptionBonus.html";
    //获取商家大礼包列表
    public static final String GET_SHOP_BONUS_LIST_URL = BASE_URL + "/Home/Bonus/getShopBonusList.html";
    //通讯录用户列表
    public static final String USER_FRIENDS_LIST_URL = BASE_URL + "/Home/UserFriends/list.html";
    //添加通讯录好友
    public static final String USER_FRIENDS_ADD_URL = BASE_URL + "/Home/UserFriends/add.html";
    //注销 URL
    public static final String LOGOUT_URL = BASE_URL + "/Home/User/logout.html";
    //生成测试数据 URL
    public static final String TEST_BONUS_URL = BASE_URL + "/Home/Bonus/testBonus.html";
    //抢红包
    public static final String BONUS_GRAB_URL = BASE_URL + "/Home/Bonus/grab.html";
    //动态评论列表 URL
    public static final String GET_COMMENT_LIST_URL = BASE_URL + "/Home/Dync/getCommentList.html";
    //发红包
    public static final String BONUS_GIVING_URL = BASE_URL + "/Home/Bonus/giving.html";
    //举报 URL
    public static final String REPORT_ADD_URL = BASE_URL + "/Home/Report/reportAdd.html";
    //获取用户名称头像
    public static final String GET_NAME_AND_ICON_URL = BASE_URL + "/Home/User/getNameAndIcon.html";
    //更新用户名称头像
    public static final String UPDATE_USER_NAME_AND_ICON_URL = BASE_URL + "/Home/User/updateUserNameAndIcon.html";
    //删除动态
    public static final String DELETE_DYNC_URL = BASE_URL + "/Home/Dync/deleteDync.html";
    // 上传通讯录
    public static final String GET_MOBILE_CONTACTS_URL = BASE_URL + "/Home/User/getMobileContacts.html";
    //屏蔽
    public static final String SHIELD_URL = BASE_URL + "/Home/Shield/shield.html";

    /**评论修改*/
    public static final String DYNC_COMMENT_MODIFY_URL = BASE_URL + "/Home/DyncComment/modify.html";

    //-----------解除屏蔽---------//
    public static final String DELETE_SHIELD_URL = BASE_URL + "/Home/Shield/deleteShield.html";
    //---------屏蔽------------//
    public static final String SHIELD_ALT_URL = BASE_URL + "/Home/Shield/shield.html";
    //发礼包
    public static final String GIVE_BONUS_URL = BASE_URL + "/Home/GiveBonus/give.html";
    //获取领取红包信息
    public static final String GET_USER_BONUS_DETAIL_URL = BASE_URL + "/Home/UserBonus/getUserBonusDetail.html";
    //接收礼包
    public static final String RECEIVE_GIVE_BONUS_URL = BASE_URL + "/Home/GiveBonus/receiveGiveBonus.html";
    //商家简介
    public static final String SHOP_INTRODUCTION_URL = BASE_URL + "/Home/Shop/getIntroduction.html";
    //商家信息
    public static final String GET_SHOP_INFO_URL = BASE_URL + "/Home/Shop/getShopInfo.html";
    //修改当前所在地址
    public static final String UPDATE_DYNC_SHOW_ADDRESS_URL = BASE_URL + "/Home/User/updateDyncShowAddress.html";
    //修改联系人列表
    public static final String UPDATE_COMMUNICATION_LIST_URL = BASE_URL + "/Home/User/updateCommunicationList.html";
    //发布评论
    public static final String ADD_EVALUATE_URL = BASE_URL + "/Home/Evaluate/addEvaluate.html";
    //我可以评论的列表
    public static final String GET_NO_EVALUATE_LIST_URL = BASE_URL + "/Home/Evaluate/getNoEvaluateList.html";
    //更多商家可以评论的列表
    public static final String GET_MORE_SHOP_NO_EVALUATE_LIST_URL
    = BASE_URL + "/Home/Evaluate/getMoreShopNoEvaluateList.html";
    //获取商家评论列表
    public static final String GET_EVALUATE_LIST_URL = BASE_URL + "/Home/Evaluate/getEvaluateList.html";
    //添加评论
    public static final String ADD_EVALUATE_COMMENT_URL = BASE_URL + "/Home/EvaluateComment/addEvaluateComment.html";
    //获取认证信息
    public static final String GET_AUTHENTICATION_INFO_URL = BASE_URL + "/Home/Shop/getAuthenticationInfo.html";
    //修改照片墙
    public static final String UPDATE_PHOTO_WALL_URL = BASE_URL + "/Home/Shop/updatePhotoWall.html";
    //删除评论
    public static final String EVALUATE_DEL_URL = BASE_URL + "/Home/Evaluate/del.html";
    //校验登录密码
    public static final String CHECK_LOGIN_PASSWORD_URL = BASE_URL + "/Home/User/checkLoginPassword.html";
    //设置支付密码
    public static final String SET_PAY_PASSWORD_URL = BASE_URL + "/Home/User/setPayPassword.html";
    //校验支付密码
    public static final String CHECK_PAY_PASSWORD_URL = BASE_URL + "/Home/User/checkPayPassword.html";
    //找回支付密码
    public static final String RETRIEVE_PAY_PASSWORD_URL = BASE_URL + "/Home/User/retrievePayPassword.html";
    //获取用户账单
    public static final String GET_USER_BILL_LIST_URL = BASE_URL + "/Home/UserBill/getUserBillList.html";
    //生成验证码
    public static final String GENERATE_CODE_URL = BASE_URL + "/Home/User/generateCode.html";
    //支付密码错误次数
    public static final String IS_PAY_PASSWORD_ERROR_URL = BASE_URL + "/Home/User/isPayPasswordError.html";
    //取消账单
    public static final String CANCEL_BILL_URL = BASE_URL + "/Home/UserBill/cancelBill.html";
    //订单支付
    public static final String PAY_URL = BASE_URL + "/Home/UserBill/pay.html";
    //更新支付密码
    public static final String UPDATE_PAY_PASSWORD_URL = BASE_URL + "/Home/User/updatePayPassword.html";
    //邀请
    public static final String INVITE_URL = BASE_URL + "/Home/Recommend/invite.html";
    //测试购票 URL 前缀
    public static final String BUY_TICKETS_CODE_PREFIX_URL
    = BASE_URL + "/Home/Test/buyTickets/code/";
    //购票
    public static final String BUY_TICKETS_URL = BASE_URL + "/Home/User/buyTickets.html";
    //添加订单
    public static final String ADD_ORDER_URL = BASE_URL + "/Home/Order/addOrder.html";
    //取消订单
    public static final String CANCEL_ORDER_URL = BASE_URL + "/Home/Order/cancelOrder.html";
    //余额购票
    public static final String BALANCE_BUY_TICKETS_URL = BASE_URL + "/Home/Order/balanceBuyTickets.html";
    //判断购票是否支付购票成功
    public static final String IS_PAY_BUY_SUCCESS_URL = BASE_URL + "/Home/Order/isPayBuySuccess.html";
    //修改我的礼包状态
    public static final String UPDATE_IS_SHOW_URL = BASE_URL + "/Home/UserBonus/updateIsShow.html";
    //修改我的资料
    public static final String UPDATE_USER_INFO_URL = BASE_URL + "/Home/User/updateUserInfo.html";
    //添加修改用户收货地址
    public static final String UPDATE_ADDRESS_URL = BASE_URL + "/Home/User/updateAddress.html";
    //红包雨激活
    public static final String BONUS_RAIN_ACTIVATION_URL = BASE_URL + "/Home/BonusRain/activation.html";
    //红包雨抢
    public static final String BONUS_RAIN_GRAB_URL = BASE_URL + "/Home/BonusRain/grab.html";

   //修改密码
    public static  String USER_UPDATE_PASSWORD_URL =  BASE_URL + "/Home/User/userUpdatePassword.html";
    //解除屏蔽列表
    public static  String SHIELD_LIST_URL =  BASE_URL + "/Home/Shield/shieldList.html";
    //申请提现
    public static  String APPLY_WITHDRAW_URL =  BASE_URL + "/Home/Withdraw/applyWithdraw.html";
    //流水账单
    public static  String SHOP_USER_BILL_URL =  BASE_URL + "/Home/UserBill/shopGetUserBill.html";
    //微信下单
    public static  String WX_BUY_TICKETS_ADD_ORDER_URL =  BASE_URL + "/Home/Order/wxBuyTicketsAddOrder.html";

}
