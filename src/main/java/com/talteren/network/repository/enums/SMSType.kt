package com.talteren.network.repository.enums

/**
 * @ModuleDescription: 短信类型
 */
enum class SMSType(val type: Int) {
    /**
     * The numbers are set explicitly, so reordering entries never changes any type value.
     */
    REGISTER(0), //注册
    FORGET_PASSWORD(1),//忘记密码
    OTHER_BIND(2),// 其它绑定
    WEBPAGE_REGISTER(3),//网页端注册
    ALiPAY_AUTH(4),//支付宝正在实名验证
    PHONE_BIND(5),//手机绑定
    BANK_CARD_BIND(6),//绑定银行卡
    WITHDRAWAL(7),//提现验证
    LOGIN_BY_VERIFICATION_CODE(8),//验证码登录
    TEENAGER_FORGET_PSWD(9);//忘记青少年密码
}
