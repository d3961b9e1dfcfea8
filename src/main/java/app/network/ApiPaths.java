package app.network;

public class ApiPaths {

    //登录
    public static String loginPath = "?ct=sdk&ac=login";
    //试玩登录
    public static String shiwanPath = "?ct=sdk&ac=shiwan";
    //发送短信
    public static String sendSmsPath = "?ct=sdk&ac=sendsms";
    //短信登录
    public static String mobileLoginPath = "?ct=sdk&ac=Mobile_login";
    //账号注册
    public static String registerPath = "?ct=sdk&ac=reg";
    //找回密码
    public static String retrievePath = "?ct=sdk&ac=Retrieve";
    //用户信息
    public static String userPath = "?ct=sdk&ac=user";
    /**
     * Differs from userPath only in its ac value. The two strings select separate actions.
     */
    public static String userInfoPath = "?ct=sdk&ac=user_info";
    //绑定手机
    public static String bindMobilePath = "?ct=sdk&ac=BindMobile";
    //解绑手机
    public static String removeMobilePath = "?ct=sdk&ac=RemoveMobile";
    //实名认证
    public static String idCardPath = "?ct=sdk&ac=Idcard";
    public static String payPath = "?ct=sdk&ac=pay";
    //新闻列表
    public static String newsPath = "?ct=sdk&ac=news";
    //新闻详情
    public static String newsInfoPath = "?ct=sdk&ac=news_info";
    //联系方式
    public static String contactPath = "?ct=sdk&ac=contact";
    public static String lbPath = "?ct=sdk&ac=lb";
    public static String getLbPath = "?ct=sdk&ac=get_lb";
    //优惠卷列表
    public static String couponPath = "?ct=sdk&ac=Coupon";
    //领取优惠卷
    public static String getCouponPath = "?ct=sdk&ac=GetCoupon";
    //提交角色
    public static String rolePath = "?ct=sdk&ac=role";
    //用户登录
    public static String userLoginPath = "?ct=sdk&ac=user_login";
    //邮箱验证码
    public static String emailCodePath = "?ct=sdk&ac=Emailcode";
    //绑定邮箱
    public static String bindEmailPath = "?ct=sdk&ac=Bindemail";
    //移除邮箱
    public static String clearEmailPath = "?ct=sdk&ac=ClearEmail";
    public static String appLoginPath = "?ct=sdk&ac=AppLogin";
    public static String walletPath = "?ct=sdk&ac=wallet";


}
