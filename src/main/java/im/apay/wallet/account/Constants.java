/*
 * Holds integer codes for verification-code login, email registration and email password reset,
 * plus the face license ID and its asset file name.
 */
package im.apay.wallet.account;

public class Constants {

    public static final int VerificationCodeLogin = 1;//验证码登录
    public static final int EmailRegister = 2;//邮箱注册
    public static final int EmailResetPassword = 3;//邮箱修改密码


    // 若要更换授权文件，请在assets下替换新license文件，并修改以下两个字符串为对应的新license文件名和在官网上申请的应用id。
    public static String licenseID = "YOUR_LICENSE_ID"; // 替换成您从官网申请的的APP ID（必须）
    public static String licenseFileName = "idl-license.face-android"; // 替换成assets目录下您的license文件名（必须）
}
