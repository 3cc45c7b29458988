package im.apay.wallet.otc.aty

import com.alibaba.android.arouter.facade.annotation.Route

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.core.utils.picture.PictureSelectionModel
import im.apay.wallet.core.utils.picture.PictureSelector
import im.apay.wallet.gone
import im.apay.wallet.visible
import im.apay.wallet.otc.R
import im.apay.wallet.otc.adapter.GridAppealImageAdapter
import im.apay.wallet.otc.bean.AppealVo
import im.apay.wallet.otc.contract.AppealContract
import im.apay.wallet.otc.presenter.AppealPresenter

import kotlinx.android.synthetic.main.aty_appeal_content.*

@Route(path = "/otc/AppealContentAty")
class AppealContentAty : BaseToolBarAty<AppealPresenter>(), GridAppealImageAdapter.onAddPicClickListener,
        View.OnClickListener,
        AppealContract.View {
    // Picture-selector theme; assigned in initView and reused for the preview and the gallery so
    // both look the same.
    private var themeId: Int = 0
    // Backs the image grid; onActivityResult replaces it with a new list, so the adapter is handed
    // the new list each time.
    lateinit var mData: ArrayList<LocalMedia>
    lateinit var mAdapter: GridAppealImageAdapter
    // Created empty in initView; nothing in this class reads or fills it.
    lateinit var mAddImgBase64: ArrayList<String>
    // 订单号
    @JvmField
    @Autowired
    var billCode: String = ""
    // 是否编辑
    @Autowired
    @JvmField
    var isEdit: Boolean = true
    // Passed through to upData with the appeal; defaults to false when the intent has no
    // "isService" extra.
    @Autowired
    @JvmField
    var isService: Boolean = false
    override fun createPresenter(): AppealPresenter {
        return AppealPresenter(this, this)
    }

    override fun setLayout(): Int {
        return R.layout.aty_appeal_content
    }

    override fun initView() {
        setStatusBarColorForFrag(false)
        val mToolBar = initToolBarAsHome(getString(R.string.otc_appeal_content), true)
        mToolBar.showLeftBack()
        themeId = R.style.picture_Sina_style
        val manager = GridLayoutManager(this, 5)
        mRv.layoutManager = manager
        mData = arrayListOf()
        mAddImgBase64 = arrayListOf()
        // isEdit is passed in so the adapter can tell a read-only appeal from an editable one; it
        // must be injected before initView runs.
        mAdapter = GridAppealImageAdapter(R.layout.apt_appeal_image, mData, this, isEdit)
        // Grid caps at 5 images, matching the 5 columns and the gallery's maxSelectNum(5).
        mAdapter.setSelectMax(5)
        mRv.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : GridAppealImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, v: View) {
                // Preview only when there is something to show, so an empty list never reaches
                // openExternalPreview.
                if (mData.size > 0) {
                    PictureSelector.create(this@AppealContentAty).themeStyle(themeId).openExternalPreview(position, mData)
                }
            }
        })
        mCommit.setOnClickListener(this)
        // In view mode the existing appeal is loaded by order number and shown through
        // fetchAppealData.
        if (!isEdit) {
            mPresenter.getAppealData(billCode)
        }

        // Tapping anywhere on the wrapper focuses the message box and opens the keyboard;
        // returning false lets the touch go on to other handlers.
        mMessageLayout.setOnTouchListener { _, _ ->
            mMessage.requestFocus()
            KeyboardUtils.showSoftInput(mMessage)
            false
        }

        mMessage.setOnTouchListener { view, event ->
            if (view.id == R.id.mMessage) {
                // While the text can scroll, the parent is told not to steal the gesture, so
                // dragging scrolls the text instead of the page.
                if (canVerticalScroll(mMessage)) {
                    // 垂直方向可以滚动，父类不拦截
                    view.parent.requestDisallowInterceptTouchEvent(true)
                }
                // On finger up the parent may intercept again, so later page scrolls still work.
                if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }


    }

    // True when the text is taller than the visible area and has room to scroll up or down.
    fun canVerticalScroll(editText: AppCompatEditText): Boolean {
        val scrollY = editText.scrollY
        // Text height minus the inner height; for example, text 600 tall in a 400-high box with 20
        // padding top and bottom gives 600 - 360 = 240.
        val scrollRange = editText.layout.height - (editText.height - editText.compoundPaddingTop - editText.compoundPaddingBottom)
        // A range of 0 means all the text fits, so there is nothing to scroll.
        return if (scrollRange == 0) {
            false
        } else scrollY > 0 || scrollY < scrollRange - 1
    }

    // Switches the screen to read-only: fills in the appeal and the reply, shows the result
    // section and hides the submit button.
    override fun fetchAppealData(dataBean: AppealVo.DataBean?) {
        mMessage.isEnabled = false
        mMessage.setText(dataBean?.appealContent)
        mMessageResult.setText(dataBean?.processReason)
        mMessageResultStr.visible()
        mMessageResult.visible()
        lineMessageResult.visible()
        mCommit.gone()
        dataBean?.images?.forEach {
            // Server images are wrapped as LocalMedia so the grid and preview can show them like
            // picked files.
            mData.add(LocalMedia(it, 0L, 1, "image/jpeg"))
        }
        mAdapter.setNewData(mData)
    }

    override fun fetchAppealOppositeData(dataBean: AppealVo.DataBean?) {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mCommit -> {
                val appealMsg = mMessage.text.toString()
                // Blank or whitespace-only messages are rejected before anything is sent.
                if (appealMsg.trim() == "") {
                    ToastUtils.showShort(getString(R.string.otc_appeal_toast))
                    return
                }
                mPresenter.upData(mData, billCode, mMessage.text.toString().trim(), isService)
            }
        }
    }

    override fun upDataSuccess() {
        backward()
    }

    override fun onAddPicClick() {
        val mPSModel: PictureSelectionModel = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(themeId)
                .isCamera(false)// 是否显示拍照按钮
                .maxSelectNum(5)// 选择多图片
                .minSelectNum(1)// 最小选择数量
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .selectionMode(2)// 多选or单选
                .previewImage(true) // 是否可预览图片 true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .isCamera(true)// 是否打开相机
        // Already chosen images are preselected; the result comes back through onActivityResult
        // with request code 188.
        mPSModel.selectionMedia(mData).compress(true).forResult(188)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 188 must match the code passed to forResult in onAddPicClick.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            // The picker's result replaces the whole list, so earlier choices stay only if they
            // were reselected.
            mData = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
            mData.forEach {
                Log.i("图片-----》", it.compressPath)
            }
            mAdapter.setNewData(mData)
        }
    }
}
