/*
 * Shows the signed-in user's profile screen: avatar, nickname, invite code, level badge,
 * per-status mall order counts and a seven-entry menu grid. Taps lead to web pages, native
 * activities, dialogs or the WeChat customer-service chat. initView caches the views, sizes the
 * status bar spacer, builds the grid and attaches click handlers. Each onStart then asks the
 * presenter for user info and the order summary. The presenter answers through the MeContract.View
 * callbacks, which fill the cached views. The menu click handler branches on adapter position, so
 * it depends on the order in which bindMenuData adds entries.
 */
package cn.veldevia.yuyue.mvp.me.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.bean.MallOrderSummary
import cn.veldevia.yuyue.bean.MenuBean
import cn.veldevia.yuyue.bean.UserInfoBean
import cn.veldevia.yuyue.mvp.me.contract.MeContract
import cn.veldevia.yuyue.mvp.me.presenter.MePresenter
import cn.veldevia.yuyue.mvp.me.view.adapter.MenuAdapter
import cn.veldevia.yuyue.mvp.me.view.widget.InviteDialog
import cn.veldevia.yuyue.mvp.message.view.MessageActivity
import cn.veldevia.yuyue.mvp.poster.view.PosterActivity
import cn.veldevia.yuyue.mvp.web.WebActivity
import cn.veldevia.yuyue.utils.ImageHostUtil
import cn.veldevia.yuyue.utils.StringUtil
import cn.veldevia.yuyue.widget.CustomerQrDialog

import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lanrinex.lib_base.ui.BaseFragment
import com.lanrinex.lib_base.utils.DimensionUtils
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import com.lanrinex.lib_base.widget.OnClickFastListener

class MeFragment : BaseFragment<MeContract.Presenter>(), MeContract.View {

    companion object {
        /**
         * Attaches an empty Bundle as arguments; no keys are put in it, so callers have nothing to
         * pass.
         */
        fun newInstance(): MeFragment {
            val fragment = MeFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Spacer view whose height setupStatusBar sets to the device status bar height.
     */
    private var statusBar: View? = null
    private var menuRecyclerView:RecyclerView? = null

    /**
     * Created on first access; within initView, setupMenuRecyclerView attaches it and bindMenuData
     * then fills it.
     */
    private val menuAdapter : MenuAdapter by lazy {
        MenuAdapter()
    }

    /**
     * Returns a new MePresenter that receives this fragment as its view, so its results come back
     * through the bind callbacks below.
     */
    override fun getPresenter(): MeContract.Presenter {
        return MePresenter(this)
    }

    /**
     * Views cached by initView. All are nullable, so each later use goes through ?. and does
     * nothing if the lookup found no view.
     */
    private var ivAvatar:RoundedImageView? = null
    private var tvNick:TextView? = null
    private var tvInviteCode:TextView? = null
    private var ivLevel:ImageView? = null
    private var tvCountPay:TextView? = null
    private var tvCountShipped:TextView? = null
    private var tvCountReceived:TextView? = null
    private var tvCountComment:TextView? = null
    private var tvCountAftermarket:TextView? = null
    /**
     * Created in initView; menu position 4 uses it to check the installed WeChat's API level
     * before sending a request.
     */
    private var api :IWXAPI? = null
    /**
     * Last value passed to bindUserInfo; menu position 5 reads its verify flag and does nothing
     * while this is still null.
     */
    private var userInfo:UserInfoBean? = null

    /**
     * Lazy, so the dialog object exists only once it is shown or given a QR URL;
     * bindCustomerQRImage may set the URL before the dialog is ever shown.
     */
    private val customerQrDialog : CustomerQrDialog by lazy {
        CustomerQrDialog.newInstance()
    }

    /**
     * Lazy like customerQrDialog; shown only from the QR icon tap via showInviteDialog.
     */
    private val inviteDialog : InviteDialog by lazy {
        InviteDialog.newInstance()
    }
    /**
     * The views are looked up before setupStatusBar and setupMenuRecyclerView run, because both
     * read the cached fields and would do nothing if these were still null.
     */
    override fun initView(contentView: View?) {
        super.initView(contentView)
        api = WXAPIFactory.createWXAPI(requireContext(), "YOUR_WX_APP_ID")
        statusBar = contentView?.findViewById(R.id.status_bar)
        menuRecyclerView = contentView?.findViewById(R.id.menu)
        ivAvatar = contentView?.findViewById(R.id.iv_avatar)
        tvNick = contentView?.findViewById(R.id.tv_nick)
        tvInviteCode = contentView?.findViewById(R.id.tv_invite_code)
        ivLevel = contentView?.findViewById(R.id.iv_level)
        tvCountPay = contentView?.findViewById(R.id.tv_count_pay)
        tvCountShipped = contentView?.findViewById(R.id.tv_count_shipped)
        tvCountReceived = contentView?.findViewById(R.id.tv_count_received)
        tvCountComment = contentView?.findViewById(R.id.tv_count_comment)
        tvCountAftermarket = contentView?.findViewById(R.id.tv_count_aftermarket)
        setupStatusBar()

        setupMenuRecyclerView()
        bindMenuData()

        // The copied value comes from MMKVUtil storage at tap time, not from the text view, so it
        // matches what bindUserInfo last displayed only while storage is unchanged.
        tvInviteCode?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(v: View?) {
                StringUtil.copyString(requireContext(), MMKVUtil.getInviteCode())
                showToast("复制成功")
            }
        })

        ivAvatar?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(v: View?) {
                WebActivity.open(requireContext(),"https://h5.app.example/pages/user/info")
            }
        })

        contentView?.findViewById<TextView>(R.id.tv_ticket)?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(v: View?) {
                WebActivity.open(requireContext(),"https://h5.app.example/pages/coupon/coupon")
            }
        })

        contentView?.findViewById<TextView>(R.id.tv_balance)?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(v: View?) {
                WebActivity.open(requireContext(),"https://h5.app.example/pages/coupon/balance")
            }
        })

        // The QR icon opens the invite dialog; the customer QR dialog is not reached from any
        // handler here.
        contentView?.findViewById<ImageView>(R.id.iv_qr)?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(v: View?) {
                showInviteDialog()
            }
        })

        contentView?.findViewById<ImageView>(R.id.iv_setting)?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(v: View?) {
                startActivity(Intent(requireContext(), SettingActivity::class.java))
            }
        })

        contentView?.findViewById<FrameLayout>(R.id.fl_friend)?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(v: View?) {
                WebActivity.open(requireContext(),"https://h5.app.example/pages/team/team")
            }
        })

        contentView?.findViewById<FrameLayout>(R.id.fl_task)?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(v: View?) {
                startActivity(Intent(requireContext(), PosterActivity::class.java))
            }
        })

        // This entry has no destination; tapping only shows a toast.
        contentView?.findViewById<FrameLayout>(R.id.fl_city)?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(v: View?) {
                showToast("正在开发中")
            }
        })

        contentView?.findViewById<TextView>(R.id.tv_all)?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(v: View?) {
                // With 0 the format "%1$d" builds "...list?tabIndex=0". The order rows below use
                // 1..4. The after-sale row opens a separate refund list page instead.
                WebActivity.open(requireContext(),String.format("https://h5.app.example/pages/mall/order/list?tabIndex=%1\$d",0))
            }
        })
        // Order rows map to list tabs in this order: pay 1, shipped 2, received 3, comment 4. For
        // example the pay row opens "...list?tabIndex=1".
        contentView?.findViewById<ConstraintLayout>(R.id.cl_order_pay)?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(v: View?) {
                WebActivity.open(requireContext(),String.format("https://h5.app.example/pages/mall/order/list?tabIndex=%1\$d",1))
            }
        })
        contentView?.findViewById<ConstraintLayout>(R.id.cl_order_shipped)?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(v: View?) {
                WebActivity.open(requireContext(),String.format("https://h5.app.example/pages/mall/order/list?tabIndex=%1\$d",2))
            }
        })
        contentView?.findViewById<ConstraintLayout>(R.id.cl_order_received)?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(v: View?) {
                WebActivity.open(requireContext(),String.format("https://h5.app.example/pages/mall/order/list?tabIndex=%1\$d",3))
            }
        })
        contentView?.findViewById<ConstraintLayout>(R.id.cl_order_comment)?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(v: View?) {
                WebActivity.open(requireContext(),String.format("https://h5.app.example/pages/mall/order/list?tabIndex=%1\$d",4))
            }
        })
        contentView?.findViewById<ConstraintLayout>(R.id.cl_order_aftermarket)?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(v: View?) {
                WebActivity.open(requireContext(),"https://h5.app.example/pages/mall/order/refund_list")
            }
        })

    }


    /**
     * Writes the device status bar height into the spacer's existing layout params. If the spacer
     * or its params are null, nothing changes. Assigning layoutParams back, rather than only
     * changing height, makes the view request a new layout.
     */
    private fun setupStatusBar() {
        val statusBarHeight = DimensionUtils.getStatusBarHeight(requireContext())
        val layoutParams = statusBar?.layoutParams
        layoutParams?.apply {
            height = statusBarHeight
            statusBar?.layoutParams = this
        }
    }

    /**
     * Four columns laid out vertically, so the seven menu entries fill two rows: four, then three.
     */
    private fun setupMenuRecyclerView(){
        menuRecyclerView?.layoutManager = GridLayoutManager(requireContext(),4,RecyclerView.VERTICAL,false)
        menuRecyclerView?.adapter = menuAdapter

        menuAdapter.setOnItemMenuClick(object : MenuAdapter.OnItemMenuClick{
            override fun onItemMenuClick(position: Int, menuBean: MenuBean) {
                // Positions follow the insertion order in bindMenuData: 0 address, 1 bank card, 2
                // and 6 article pages, 3 messages, 4 customer service, 5 real-name check.
                // Reordering that list without updating this switch sends taps to the wrong
                // destination. Any other position does nothing.
                when(position){
                    0 -> WebActivity.open(requireContext(),"https://h5.app.example/pages/address/address_list")
                    1 -> WebActivity.open(requireContext(),"https://h5.app.example/pages/wallet/bank_card_list")
                    // "%1$s" with the Int 29 formats to "...article_detail?id=29"; position 6
                    // builds the same URL with id 27.
                    2 -> WebActivity.open(requireContext(),String.format("https://h5.app.example/pages/material/article_detail?id=%1\$s",29))
                    3 -> startActivity(Intent(requireContext(),MessageActivity::class.java))
                    4 -> {
                        // If the API handle was never created, the tap does nothing.
                        api?.run {
                            // Minimum WeChat API level that can open the customer service chat
                            if (wxAppSupportAPI >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT){
                                // The request carries the corp id and the customer-service URL and
                                // is handed to WeChat with sendReq.
                                val req = WXOpenCustomerServiceChat.Req()
                                req.corpId = "YOUR_WX_CORP_ID"
                                req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
                                sendReq(req)
                            } else {
                                showToast("你尚未安装微信或者当前微信版本支持")
                            }
                        }

                    }
                    5 -> {
                        // Does nothing until bindUserInfo has delivered a non-null user. "verify
                        // == true" treats a null flag like false, so null or false opens
                        // RelNameActivity and only true opens RelNameStatusActivity.
                        userInfo?.run {
                            if (verify == true){
                                startActivity(Intent(requireContext(),RelNameStatusActivity::class.java))
                            } else{
                                startActivity(Intent(requireContext(),RelNameActivity::class.java))
                            }
                        }

                    }
                    6 -> WebActivity.open(requireContext(),String.format("https://h5.app.example/pages/material/article_detail?id=%1\$s",27))
                }
            }

        })
    }

    /**
     * Shows under the child fragment manager with a fixed tag, so the dialog belongs to this
     * fragment rather than the host activity.
     */
    private fun showInviteDialog(){
        inviteDialog.show(childFragmentManager,"InviteDialog")
    }
    private fun showCustomerQR(){
        customerQrDialog.show(childFragmentManager,"customerQrDialog")
    }

    /**
     * Icon and label pairs in display order; this order is what the position switch in
     * setupMenuRecyclerView relies on.
     */
    private fun bindMenuData(){
        val menuList = ArrayList<MenuBean>()
        menuList.add(MenuBean(R.drawable.ic_me_menu_1,"地址管理"))
        menuList.add(MenuBean(R.drawable.ic_me_menu_2,"银行卡"))
        menuList.add(MenuBean(R.drawable.ic_me_menu_3,"2亿\$消费券"))
        menuList.add(MenuBean(R.drawable.ic_me_menu_4,"消息大厅"))
        menuList.add(MenuBean(R.drawable.ic_me_menu_5,"联系客服"))
        menuList.add(MenuBean(R.drawable.ic_me_menu_6,"实名认证"))
        menuList.add(MenuBean(R.drawable.ic_me_menu_7,"用户须知"))
        menuAdapter.setData(menuList)
    }

    /**
     * Fetches on every onStart, so order counts and profile data refresh whenever the user comes
     * back from a web page or another activity.
     */
    override fun onStart() {
        super.onStart()
        mPresenter?.fetchUserInfo()
        mPresenter?.fetchMallOrderSummary()
    }

    /**
     * Only the level comes from data; nickname, avatar and invite code are read from StringUtil
     * and MMKVUtil storage. data is kept for the real-name menu entry. The avatar shows the
     * default drawable while loading and on error. Glide.with(this) ties the load to this
     * fragment's lifecycle.
     */
    override fun bindUserInfo(data: UserInfoBean?) {
        userInfo = data
        tvNick?.text = StringUtil.getDisplayUserName()
        ivAvatar?.run {
            Glide.with(this@MeFragment).load(ImageHostUtil.getImageURL(MMKVUtil.getAvatar())).error(R.drawable.img_avatar_def).placeholder(R.drawable.img_avatar_def).into(this)
        }
        tvInviteCode?.text = MMKVUtil.getInviteCode()

        // The level is compared after uppercase(), so "y3" and "Y3" both select ic_level_3. Null
        // data, a null level or any value outside Y1 to Y5 hides the badge with INVISIBLE, which
        // keeps its layout space.
        if ("Y1" == data?.level?.uppercase()){
            ivLevel?.run {
                setImageResource(R.drawable.ic_level_1)
                visibility = View.VISIBLE
            }
        } else if ("Y2" == data?.level?.uppercase()){
            ivLevel?.run {
                setImageResource(R.drawable.ic_level_2)
                visibility = View.VISIBLE
            }
        } else if ("Y3" == data?.level?.uppercase()){
            ivLevel?.run {
                setImageResource(R.drawable.ic_level_3)
                visibility = View.VISIBLE
            }
        } else if ("Y4" == data?.level?.uppercase()){
            ivLevel?.run {
                setImageResource(R.drawable.ic_level_4)
                visibility = View.VISIBLE
            }
        } else if ("Y5" == data?.level?.uppercase()){
            ivLevel?.run {
                setImageResource(R.drawable.ic_level_5)
                visibility = View.VISIBLE
            }
        } else {
            ivLevel?.visibility = View.INVISIBLE
        }


    }

    /**
     * Forwards the URL to the dialog; this can create the dialog through its lazy delegate even if
     * it was never shown.
     */
    override fun bindCustomerQRImage(imageURL: String?) {
        customerQrDialog.setCustomerQRImageURL(imageURL)
    }

    /**
     * Each count is handled the same way. A null summary or null field counts as 0 and hides the
     * badge with INVISIBLE. A positive count shows the badge with its value, and 100 or more is
     * capped to "+99". For example, 7 shows "7", 150 shows "+99" and 0 hides it.
     */
    override fun bindMallOrderSummary(orderSummary: MallOrderSummary?) {
        if ((orderSummary?.WaitingPay ?:0)  > 0){
            tvCountPay?.run {
                visibility = View.VISIBLE
                text = if ((orderSummary?.WaitingPay ?:0)  >= 100) "+99" else orderSummary?.WaitingPay?.toString() ?: "0"
            }
        } else{
            tvCountPay?.visibility = View.INVISIBLE
        }
        if ((orderSummary?.WaitingDelivery ?:0)  > 0){
            tvCountShipped?.run {
                visibility = View.VISIBLE
                text = if ((orderSummary?.WaitingDelivery ?:0)  >= 100) "+99" else orderSummary?.WaitingDelivery?.toString() ?: "0"
            }
        } else{
            tvCountShipped?.visibility = View.INVISIBLE
        }
        if ((orderSummary?.WaitingReceive ?:0)  > 0){
            tvCountReceived?.run {
                visibility = View.VISIBLE
                text = if ((orderSummary?.WaitingReceive ?:0)  >= 100) "+99" else orderSummary?.WaitingReceive?.toString() ?: "0"
            }
        } else{
            tvCountReceived?.visibility = View.INVISIBLE
        }
        if ((orderSummary?.WaitingComment ?:0)  > 0){
            tvCountComment?.run {
                visibility = View.VISIBLE
                text = if ((orderSummary?.WaitingComment ?:0)  >= 100) "+99" else orderSummary?.WaitingComment?.toString() ?: "0"
            }
        } else{
            tvCountComment?.visibility = View.INVISIBLE
        }
        if ((orderSummary?.afterSale ?:0)  > 0){
            tvCountAftermarket?.run {
                visibility = View.VISIBLE
                text = if ((orderSummary?.afterSale ?:0)  >= 100) "+99" else orderSummary?.afterSale?.toString() ?: "0"
            }
        } else{
            tvCountAftermarket?.visibility = View.INVISIBLE
        }
    }

    /**
     * Layout resource used as this fragment's content view.
     */
    override fun getContentView(): Int {
        return R.layout.fragment_me
    }
}
