/*
 * Holds app-wide constants: download file names and directory, the HTTP success code, request
 * codes, account and verification-code type strings, and preference file and key names. A few
 * fields are non-final statics (the two file names, uid, canUp). Any code can reassign them, so
 * they act as shared global state.
 */
package im.apay.wallet.common.utils;

import android.os.Environment;

public class CommonConstants {
    public static String APK_FILE_Name = "APay.apk";
    public static String APK_FILE_PLUG_Name = "APayPlug.apk";
    /**
     * Evaluated once, when the class is first loaded, from the public Downloads directory on
     * external storage. The path then stays fixed for the life of the process.
     */
    public static final String APK_PATH_CACHE = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    public static final int HTTP_SUCCESS = 200;
    /**
     * Non-final and starts empty, so any caller can overwrite the shared user id.
     */
    public static String uid = "";

    /**
     * The first three codes are 1, 2 and 3. AUTH (0x100) and PASSWORD (0x10) use other hex digits,
     * so neither overlaps the bits of the first three.
     */
    public static final int VerificationCodeLogin = 0x00000001;
    public static final int EmailRegister = 0x00000002;
    public static final int EmailResetPassword = 0x00000003;
    public static final int AUTH = 0x00000100;
    public static final int PASSWORD = 0x00000010;


    /**
     * Non-final flag that starts true; any code can change it.
     */
    public static boolean canUp = true;
    public static final String APay_SaaS_FILENAME = "APay_SaaS_FILENAME";
    public static final String APay_VERSION_DATA = "APay_VERSION_DATA";

    /**
     * The string values, not the field names, are what gets compared or stored, so change a value
     * only together with the code that reads it.
     */
    public static final String AccountType_Mobile_PassWord = "USR_MOBILE_PASSWORD";
    public static final String AccountType_Mobile_VerifyCode = "USR_MOBILE_VERIFYCODE";
    public static final String AccountType_Email_PassWord = "USR_EMAIL_PASSWORD";


    /**
     * Field names and values do not always match: VerifyCodeType_Mobile_ModifyPwd holds
     * MOBILE_SET_OR_RESET_LOGIN_PASSWORD. Search by value when tracing where a type is used.
     */
    public static final String VerifyCodeType_Mobile_Login = "MOBILE_LOGIN"; //客户手机登入
    public static final String VerifyCodeType_Mobile_ModifyInfo = "MOBILE_MODIFY_INFO"; //客户手机信息变更
    public static final String VerifyCodeType_Mobile_ModifyPwd = "MOBILE_SET_OR_RESET_LOGIN_PASSWORD"; //客户手机重设密码
    public static final String VerifyCodeType_Mobile_ModifyPayPwd = "MOBILE_SET_OR_RESET_PAYMENT_PASSWORD"; //客户手机重设支付密码
    public static final String VerifyCodeType_Email_ModifyLoginPwd = "EMAIL_SET_OR_RESET_LOGIN_PASSWORD"; //客户邮箱重设密码
    public static final String VerifyCodeType_Email_ModifyPayPwd = "EMAIL_SET_OR_RESET_PAYMENT_PASSWORD"; //客户邮箱重设支付密码
    public static final String VerifyCodeType_Mobile_GoogleAuth = "MOBILE_SET_GOOGLEAUTH"; //客户设置 Google 二步驗證
    public static final String VerifyCodeType_EMAIL_REGISTER = "EMAIL_REGISTER";//用户 Email 註冊
    public static final String VerifyCodeType_MOBILE_REAL_NAME_BINDING = "MOBILE_REAL_NAME_BINDING";//用户实名OTP认证
    public static final String VerifyCodeType_MOBILE_BINDING_OR_UNBINDING_IDENTIFIER = "MOBILE_BINDING_OR_UNBINDING_IDENTIFIER";//手機號碼綁定／解綁
    public static final String VerifyCodeType_EMAIL_BINDING_OR_UNBINDING_IDENTIFIER = "EMAIL_BINDING_OR_UNBINDING_IDENTIFIER";//Email 綁定／解綁


    public static final String VerifyCodeType_MOBILE_MODIFY_CLOSE_GOOGLE_VALIDATOR = "MOBILE_MODIFY_CLOSE_GOOGLE_VALIDATOR";//修改或關閉 Google 驗證
    public static final String VerifyCodeType_MOBILE_MODIFY_BINDING_IDENTIFIER = "MOBILE_MODIFY_BINDING_IDENTIFIER";//修改綁定 Email／手機號碼
    public static final String VerifyCodeType_EMAIL_MODIFY_BINDING_IDENTIFIER = "EMAIL_MODIFY_BINDING_IDENTIFIER";//修改绑定/解绑 Email


    /**
     * A preference file name, followed by the entry names grouped with it. A key only needs to be
     * unique within the file it is used with.
     */
    public static final String SPFILFE_User = "spFile_user";
    public static final String SPKEY_PaymentPassword = "isSetPaymentPassword";
    public static final String SPKEY_LoginPassword = "isSetLoginPassword";
    public static final String SPKEY_GoogleAuth = "isSetGoogleAuth";
    public static final String SPKEY_Email = "email";
    public static final String SPKEY_Mobile = "mobile";
    public static final String SPKEY_AreaNum = "AreaNum";
    public static final String SPKEY_IsLogin = "isLogin";
    public static final String SPKEY_LoginType = "logType";
    public static final String SPKEY_Avatar = "avatar";
    public static final String SPKEY_Auth = "user_auth";
    public static final String SPKEY_Nick = "nick";
    public static final String SPKEY_PaymentMethod = "user_PaymentMethod";
    public static final String SPKEY_Regular = "Regular";
    public static final String SPKEY_ActivityID = "activityId";
    public static final String SPKEY_IddCode = "iddCode";
    public static final String SPKEY_UserId = "UserId";
    public static final String SPKEY_IsMerchant = "isMerchant";
    public static final String SPKEY_ShowMoney = "isShowMoney";
    public static final String SPKEY_RefreshToken = "refreshToken";
    public static final String SPKEY_AccessToken = "accessToken";

    /**
     * A second preference file name, with the two keys grouped under it.
     */
    public static final String SPFIRSTOPEN = "spFile_Open";
    public static final String SPKEY_ISFIRSTOPEN = "isFirstOpen";
    public static final String SPKEY_LASTVERSION = "lastVersion";
    public static final String DefaultCoinName = "BTC";
    public static final String Language = "language";
    /**
     * A zero-padded string, so compare it with equals and not as a number.
     */
    public static final String FINANCIAL_FUND_TRANSFER_IN = "0060";
}
