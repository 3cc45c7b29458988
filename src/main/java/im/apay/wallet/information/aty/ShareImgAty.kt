/*
 * Renders an article as a shareable image. initView fills an offscreen layout with the Title, Time
 * and Content extras from the starting intent, sizes it to the screen width, draws it into a
 * bitmap and saves that bitmap to get a file path. The bitmap is shown as a preview in mShare, and
 * the path goes to a ShareAdapter along with the share targets shown in a four-column grid.
 * layoutView must run before loadBitmapFromView, because the bitmap takes its size from the view's
 * laid-out width and height.
 */
package im.apay.wallet.information.aty

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.utils.BitmapFactory
import im.apay.wallet.information.R
import im.apay.wallet.information.adapter.ShareAdapter
import im.apay.wallet.information.bean.ShareEntities

class ShareImgAty:BaseToolBarAty<BasePresenter<*>>(),View.OnClickListener{
    internal lateinit var Title:String
    internal lateinit var Time:String
    internal lateinit var Content:String
    internal lateinit var bitmap:Bitmap
    internal var path:String = ""
    internal lateinit var data:ArrayList<ShareEntities>
    internal lateinit var adapter: ShareAdapter
    /**
     * name, img and type are read at the same index when the share list is built, so all three
     * must keep the same order and length.
     */
    internal lateinit var name:Array<String>
    internal var view:View?=null
    internal var img=intArrayOf(R.mipmap.wechat_color,
            R.mipmap.wechatcircle_color)
    internal var type = arrayOf("Wechat", "WechatMoments")
    override fun setLayout(): Int {
        return  R.layout.aty_share_img
    }

    override fun initView() {
        name= arrayOf(getString(R.string.Information_WeChat),getString(R.string.Information_Friends))
        setStatusBarFullTransparent()
        Content=intent.getStringExtra("Content")
        Title=intent.getStringExtra("Title")
        Time=intent.getStringExtra("Time")
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
         val width: Int = metrics.widthPixels
         val height: Int = metrics.heightPixels
        val inflater= LayoutInflater.from(this)
        // The inflated view has no parent and is never attached to the window; it exists only to
        // be measured, laid out and drawn into the bitmap.
        val view= inflater.inflate(R.layout.share_img_view,null,false)
        view.findViewById<ImageView>(R.id.mShareHead).setImageResource(R.mipmap.fast_banner)
        view.findViewById<ImageView>(R.id.mShareTail).setImageResource(R.mipmap.fast_bottom)
        view.findViewById<TextView>(R.id.mShareTitle).text=Title
        view.findViewById<TextView>(R.id.mShareTime).text=Time
        view.findViewById<TextView>(R.id.mShareContent).text=Content
        LogUtils.e("ShareImg","$width $height")
        // On a 1080x1920 screen, for example, the view is fixed at 1080 wide, and its final height
        // is whatever its content needs, which may be more or less than 1920.
        layoutView(view,width,height)
        bitmap=loadBitmapFromView(view)
       LogUtils.e("ShareImg",bitmap)
        // If saving fails, the exception is only logged and path stays empty, so sharing it
        // reports an error.
        try {
            path=BitmapFactory.saveBitmap(this,bitmap)
        }catch (e:Exception){
            LogUtils.e("ShareImg",e)
        }
        findViewById<ImageView>(R.id.mShare).setImageBitmap(bitmap)
        data= ArrayList()
        LogUtils.e("ShareImg",path)
        // The loop runs backwards, so with two names the list holds index 1 (Friends,
        // WechatMoments) first and index 0 (WeChat, Wechat) second.
        for(i in name.size-1 downTo 0){
            data.add(ShareEntities(name[i],img[i],type[i]))
        }
        findViewById<RecyclerView>(R.id.mRv).layoutManager=GridLayoutManager(this,4)
        adapter= ShareAdapter(this,R.layout.apt_share_item,data,path)
        findViewById<RecyclerView>(R.id.mRv).adapter=adapter
        findViewById<TextView>(R.id.mCancel).setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.mCancel->{
                backward()
            }
        }
    }
    private fun layoutView(v: View, width: Int, height: Int) {
        // 指定整个View的大小 参数是左上角 和右下角的坐标
        v.layout(0, 0, width, height)
        val measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        // Leaving the height UNSPECIFIED lets long content grow past the screen height instead of
        // being cut off.
        val measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED)
        /** 当然measure完后，并不会实际改变View的尺寸，需要调用View.layout方法去进行布局。
         * 按示例调用layout函数后，View的大小将会变成你想要设置成的大小。　　
         */
        v.measure(measuredWidth, measuredHeight)
        //调用layout方法重新布局
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
    }

    /**　
     * 将组件绘制成位图
     * @param v 要被转换为图片的组件
     * @return 白色背景、比组件高10像素的位图
     */
    private fun loadBitmapFromView(v: View): Bitmap {

        //获得View的宽高
        val width = v.width
        // These are the sizes set by layoutView's last layout call; on a view that was never laid
        // out both would be 0, and createBitmap rejects a zero width.
        val height = v.height
        //创建比View高10像素的空白Bitmap
        val dBitmap = Bitmap.createBitmap(width, height + 10, Bitmap.Config.ARGB_8888)
        //将Bitmap装入画布
        val canvas = Canvas(dBitmap)
        // The white fill comes first, so the 10 extra rows below the view and any transparent
        // parts of the layout come out white.
        canvas.drawColor(Color.WHITE)
        v.layout(0, 0, width, height)
        v.draw(canvas)
        //返回一张位图
        return dBitmap
    }




}
