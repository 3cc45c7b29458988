/*
 * Holds the view for the set-password and change-password screens and offers a check that a
 * password mixes letters and digits. The constructor only attaches the view and stores the
 * activity.
 */
package im.apay.wallet.account.presenter;

import androidx.fragment.app.FragmentActivity;

import im.apay.wallet.account.contract.PasswordContact;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.viewmodel.UserInfoViewModel;

public class PasswordPresenter extends BasePresenter<PasswordContact.View> implements PasswordContact.Presenter {
    FragmentActivity mContext;
    UserInfoViewModel mUserInfo;
    /**
     * 设置密码、更改密码
     */
    public PasswordPresenter(PasswordContact.View view, FragmentActivity context) {
        attachView(view);
        this.mContext=context;
    }

    /**
     * true 表示有 false 表示没有
     *
     * @param inputStr
     * @return
     */
    public  boolean isLetterDigit(String inputStr) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        // Returns true only when at least one digit and one letter occur and every character
        // matches ^[a-zA-Z0-9]+$; for example "pass1" gives true, "12345" gives false and an empty
        // string gives false.
        for (int i = 0; i < inputStr.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(inputStr.charAt(i))) { //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            }
            if (Character.isLetter(inputStr.charAt(i))) { //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        String regex = "^[a-zA-Z0-9]+$";
        boolean isRight = isDigit && isLetter && inputStr.matches(regex);
        return isRight;
    }
}
