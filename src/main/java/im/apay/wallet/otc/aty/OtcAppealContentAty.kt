/*
 * Runs the appeal screen for one OTC bill, where the user writes a text and picks up to five
 * images, or else views an appeal already on file in read-only form. initView builds an editable
 * five-column image grid, wires the submit button and asks the presenter for any existing appeal
 * under billCode, so billCode must already be injected. fetchAppealData locks the form, hides
 * submit, shows the platform's reply if present and turns the grid read-only, while
 * fetchAppealOppositeData reveals a second read-only grid with the other party's appeal. Gallery
 * picks return under request code 188 and replace mData, which onClick validates before handing it
 * to presenter.upData, and upDataSuccess then leaves the screen.
 */
package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.annotation.Route

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.core.utils.picture.PictureSelectionModel
import im.apay.wallet.core.utils.picture.PictureSelector
import im.apay.wallet.gone
import im.apay.wallet.otc.R
import im.apay.wallet.otc.adapter.GridAppealImageAdapter
import im.apay.wallet.otc.bean.AppealVo
import im.apay.wallet.otc.contract.AppealContract
import im.apay.wallet.otc.presenter.AppealPresenter
import im.apay.wallet.visible
import kotlinx.android.synthetic.main.aty_otc_appeal_content.*

@Route(path = "/otc/OtcAppealContentAty")
class OtcAppealContentAty : BaseToolBarAty<AppealPresenter>(), GridAppealImageAdapter.onAddPicClickListener, View.OnClickListener,
    AppealContract.View {
  // Filled from the intent extra "billCode" by the router injector before initView reads it, and
  // stays empty when that extra is missing.
  @JvmField
  var billCode = ""

  lateinit var mAdapter: GridAppealImageAdapter
  // Backs the editable grid and is the list that gets uploaded; onActivityResult swaps in a new
  // list object, so always read this property rather than a saved reference.
  lateinit var mData: ArrayList<LocalMedia>
  // Created only in fetchAppealOppositeData, so it must not be read before that callback has run.
  lateinit var mOppositeAdapter: GridAppealImageAdapter
  lateinit var mOppositeData: ArrayList<LocalMedia>
  private var themeId: Int = 0
  lateinit var mAddImgBase64: ArrayList<String>
  override fun createPresenter(): AppealPresenter = AppealPresenter(this, this)
  override fun setLayout(): Int = R.layout.aty_otc_appeal_content

  override fun initView() {
    setStatusBarColorForFrag(false)
    initToolBarAsHome(getString(R.string.otc_appeal_appeal_content), true).showLeftBack()
    themeId = R.style.picture_Sina_style
    val manager = GridLayoutManager(this, 5)
    mRv.layoutManager = manager
    mData = ArrayList()
    mAddImgBase64 = ArrayList()
    // Passing this wires the grid's add tile to onAddPicClick.
    mAdapter = GridAppealImageAdapter(R.layout.apt_appeal_image, mData, this, true) //传true,可以编辑
    mAdapter.setSelectMax(5)
    mRv.adapter = mAdapter
    mAdapter.setOnItemClickListener(object : GridAppealImageAdapter.OnItemClickListener {
      override fun onItemClick(position: Int, v: View?) {
        // Skips the preview call when the grid has no images to show.
        if (mData.size > 0) {
          PictureSelector.create(this@OtcAppealContentAty).themeStyle(themeId).openExternalPreview(position, mData)
        }
      }
    })
    mCommit.setOnClickListener(this)
    // Results come back through fetchAppealData and fetchAppealOppositeData.
    mPresenter.getAppealData(billCode)

    /**
     * 文本编辑框设置在ScrollView中上下滑的冲突
     */
    mMessage.setOnTouchListener(object : View.OnTouchListener {
      override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (v?.id) {
          R.id.mMessage -> {
            // While the message box can still scroll itself, the enclosing ScrollView is kept from
            // stealing the vertical drag.
            if (mPresenter.canVerticalScroll(mMessage)) {
              v.parent.requestDisallowInterceptTouchEvent(true)
            }
            // Masking strips the pointer index bits, so the ACTION_UP check matches only the plain
            // up action, after which the parent may intercept again.
            when (event!!.action and MotionEvent.ACTION_MASK) {
              MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
            }
          }
        }
        // Returning false leaves the EditText's own touch handling, such as cursor placement and
        // scrolling, intact.
        return false
      }
    })
  }

  private fun showAppealOppositeData() {
    visible(mAppealInfoOppositeStr)
    visible(mAppealOppositeStr)
    visible(mAppealInfoOppositeRv)
    visible(mLine)
  }

  override fun fetchAppealOppositeData(dataBean: AppealVo.DataBean?) {
    showAppealOppositeData()
    mAppealOppositeStr.text = dataBean?.appealContent
    // A fresh list per call replaces any images shown earlier.
    mOppositeData = ArrayList()
    if (dataBean != null) {
      dataBean.images?.forEach {
        // Each remote path is wrapped as a JPEG LocalMedia so the shared adapter and previewer can
        // show it.
        val localMedia = LocalMedia(it, 0, 1, "image/jpeg")
        mOppositeData.add(localMedia)
      }
    }
    val manager = GridLayoutManager(this, 5)
    mAppealInfoOppositeRv.layoutManager = manager
    mOppositeAdapter = GridAppealImageAdapter(R.layout.apt_appeal_image, mOppositeData, this, false) //传false,不可编辑
    mOppositeAdapter.setSelectMax(5)
    mAppealInfoOppositeRv.adapter = mOppositeAdapter
    mOppositeAdapter.setOnItemClickListener(object : GridAppealImageAdapter.OnItemClickListener {
      override fun onItemClick(position: Int, v: View?) {
        if (mOppositeData.size > 0) {
          PictureSelector.create(this@OtcAppealContentAty).themeStyle(themeId).openExternalPreview(position, mOppositeData)
        }
      }
    })
  }

  override fun fetchAppealData(dataBean: AppealVo.DataBean?) {
    // An appeal already exists here, so the form becomes read-only.
    mMessage.isEnabled = false
    mMessage.setText(dataBean?.appealContent)
    // The reply block stays hidden for a null or empty processReason.
    if (dataBean?.processReason != null && dataBean.processReason != "") {
      //说明有平台有回复理由了
      mMessageResult.setText(dataBean.processReason)
      visible(mMessageResultStr)
      visible(mMessageResult)
      visible(lineMessageResult)
    }
    gone(mCommit)
    gone(mCommitLayout)
    if (dataBean != null) {
      // Images are appended to mData rather than replacing it.
      dataBean.images?.forEach {
        val localMedia = LocalMedia(it, 0, 1, "image/jpeg")
        mData.add(localMedia)
      }
    }
    mAdapter.setEdit(false)//传false，图片不能编辑
    mAdapter.setNewData(mData)
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.mCommit -> {
        val message = mMessage.text
        // Whitespace-only text counts as empty, so "   " is rejected just like "".
        if (message.toString().trim() == "") {
          ToastUtils.showShort(getString(R.string.otc_appeal_centent))
          return
        }
        if (mData.size == 0) {
          ToastUtils.showShort(getString(R.string.otc_appeal_appeal_poto))
          return
        }
        // The text is sent trimmed, so "  late  " goes up as "late".
        mPresenter.upData(mData, billCode, mMessage.text.toString().trim(), false)
      }
    }
  }

  override fun upDataSuccess() {
    backward()
  }

  override fun onAddPicClick() {
    // selectionMedia(mData) pre-checks the current images, so reopening the gallery keeps them
    // selected, and the result becomes the whole new list.
    val model: PictureSelectionModel = PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).theme(themeId).isCamera(false)
      .maxSelectNum(5) /*最大图片选择数量*/
      .minSelectNum(1)/*最小选择数量*/
      .isZoomAnim(true)
      .selectionMode(PictureConfig.MULTIPLE)
      .previewImage(true)
      .openClickSound(true)
      .previewEggs(true)
      .isCamera(true).selectionMedia(mData)
    // 188 is the request code matched in onActivityResult.
    model.compress(true).forResult(188)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // A cancelled pick leaves mData and the grid unchanged.
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        188 -> {
          mData = PictureSelector.obtainMultipleResult(data) as java.util.ArrayList<LocalMedia>
          for (media in mData) {
            Log.i("图片-----》", media.compressPath)
          }
          mAdapter.setNewData(mData)
        }
      }
    }
  }

}
