/*
 * Lets the user pick one of four app languages and applies the choice at once. initView marks the
 * current language by comparing the stored locale type from LocaleUtils with each row's label
 * text, then connects the four rows to setType. setType shows only the chosen checkmark, updates
 * the locale, posts SETLANGUAGE on the event bus and rebuilds the toolbar.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.view.View
import com.baidu.ocr.sdk.utils.LogUtil
import im.apay.wallet.account.R
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.core.event.AppEventBus
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.utils.LocaleUtils
import kotlinx.android.synthetic.main.aty_language.*
import java.util.Locale

@Route(path = Path.LANGUAGE)
class SetLanguageAty : BaseToolBarAty<BasePresenter<*>>(), View.OnClickListener {
    override fun setLayout(): Int {
        return R.layout.aty_language
    }

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.account_language_aty), true).showLeftBack()

        // If the stored type matches no label, no row is marked. A match calls setType, so opening
        // the screen also applies the locale again and posts the event.
        var localeType = LocaleUtils.getLocaleType(this)
        LogUtil.e("localeType ", localeType)
        if (localeType == mEnglishText.text)
            setType("en")
        if (localeType == mChineseText.text)
            setType("zh")
        if (localeType == mJaText.text)
            setType("ja")
        if (localeType == mkoText.text)
            setType("ko")

        mConstraint_en.setOnClickListener(this)
        mConstraint_zh.setOnClickListener(this)
        mConstraint_ja.setOnClickListener(this)
        mConstraint_ko.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.mConstraint_en -> setType("en")
            R.id.mConstraint_zh -> setType("zh")
            R.id.mConstraint_ja -> setType("ja")
            R.id.mConstraint_ko -> setType("ko")
        }
    }

    fun setType(type: String) {
        mEnglish.visibility = View.GONE
        mChinese.visibility = View.GONE
        mJa.visibility = View.GONE
        mko.visibility = View.GONE
        // Every call in this file passes en, zh, ja or ko, so one branch always sets locale before
        // updateLocale.
        var locale: Locale? = null
        if ("en" == type) {
            mEnglish.visibility = View.VISIBLE
            locale = LocaleUtils.LOCALE_ENGLISH
        }
        if ("zh" == type) {
            mChinese.visibility = View.VISIBLE
            locale = LocaleUtils.LOCALE_CHINESE
        }
        if ("ja" == type) {
            mJa.visibility = View.VISIBLE
            locale = LocaleUtils.LOCALE_JA
        }
        if ("ko" == type) {
            mko.visibility = View.VISIBLE
            locale = LocaleUtils.LOCALE_KO
        }
        LocaleUtils.updateLocale(this, locale)
        AppEventBus.getInstance().post(EventBusCode.SETLANGUAGE)
        // Rebuilt after the locale update so the title string is fetched with getString again.
        initToolBarAsHome(getString(R.string.account_language_aty), true)
    }
}
