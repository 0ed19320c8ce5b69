/*
 * Runs the app's main screen: a four-tab bottom bar over four fragments, plus location reporting,
 * a cart badge and an update check. onCreate registers a cart-refresh receiver, clears the web and
 * file caches, builds the nav bar and asks the presenter for user info. onStart starts location
 * until it has once been granted, then refetches the cart count and checks for a new version on
 * every start. Location flows from the permission grant to onLocationChanged, then to the
 * presenter's submitLocation, whose success callback stops the updates. The presenter answers
 * through bindUserInfo, bindCartCount and onSubmitLocationSuccess, and onDestroy undoes the
 * location and receiver setup.
 */
package cn.veldevia.yuyue.mvp.home.view

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.bean.UserInfoBean
import cn.veldevia.yuyue.mvp.cart.CartFragment
import cn.veldevia.yuyue.mvp.home.contract.HomeContract
import cn.veldevia.yuyue.mvp.home.presenter.HomePresenter
import cn.veldevia.yuyue.mvp.me.view.MeFragment
import cn.veldevia.yuyue.mvp.web.WebActivity
import cn.veldevia.yuyue.widget.version.CustomUpdateParser
import cn.veldevia.yuyue.widget.version.XHttpUpdateHttpService
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.smtt.sdk.QbSdk
import com.lanrinex.lib_base.ui.BaseActivity
import com.lanrinex.lib_base.utils.CacheFileUtils
import com.lanrinex.lib_base.widget.bottomnavigation.ShowHiddenNavigation
import com.lanrinex.lib_base.widget.dialog.MessageDialog
import com.lanrinex.lib_http.APKVersionCodeUtils
import com.xuexiang.xupdate.XUpdate
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX

/**
 * The activity is both the location listener and the presenter's view, so `this` is passed to the
 * location manager and to HomePresenter.
 */
class HomeActivity : BaseActivity<HomeContract.Presenter>(), TencentLocationListener,
    HomeContract.View {

    /**
     * Set in onCreate, so the later ?. calls only see null if a callback runs before that.
     */
    private var locationManager: TencentLocationManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Registered first, so any refresh broadcast received while the activity lives refetches
        // the cart count; unregistered in onDestroy.
        registerCartCountReceiver()
        // Both caches are wiped each time the activity is created, not only on first launch.
        QbSdk.clearAllWebViewCache(this, true)
        CacheFileUtils.clearAllCache(this)
        navBar = findViewById<ShowHiddenNavigation>(R.id.nav_bar)
        // Consent is marked as given here, without any prompt, before the manager is fetched on
        // the next line.
        TencentLocationManager.setUserAgreePrivacy(true)
        locationManager = TencentLocationManager.getInstance(this)
        setupNavBar()
        // The answer arrives in bindUserInfo.
        mPresenter?.fetchUserInfo()
    }

    /**
     * Read by changeStatusBar and bindCartCount, which do nothing while it is null.
     */
    private var navBar: ShowHiddenNavigation? = null

    /**
     * Set only after the permissions are granted, so every onStart retries the service check and
     * permission request until then.
     */
    private var hasStartLocation = false

    override fun onStart() {
        super.onStart()
        if (!hasStartLocation) {
            startLocation()
        }
        // Called on every start, so the badge is refreshed whenever the screen returns to the
        // foreground.
        mPresenter?.fetchCartCount()
        checkVersion()
    }

    private fun setupNavBar() {
        navBar?.apply {
            // Each tab gets a normal and a selected icon, two text colours and a label, in the
            // order the tabs appear.
            addTab(
                R.drawable.ic_nav_home,
                R.drawable.ic_nav_home_s,
                ContextCompat.getColor(this@HomeActivity, R.color.color_aaaaaa),
                ContextCompat.getColor(
                    this@HomeActivity,
                    R.color.color_cd201c
                ),
                "首页"
            )
            addTab(
                R.drawable.ic_nav_boutique,
                R.drawable.ic_nav_boutique_s,
                ContextCompat.getColor(this@HomeActivity, R.color.color_aaaaaa),
                ContextCompat.getColor(
                    this@HomeActivity,
                    R.color.color_cd201c
                ),
                "精品区"
            )

            addTab(
                R.drawable.ic_nav_cart,
                R.drawable.ic_nav_cart_s,
                ContextCompat.getColor(this@HomeActivity, R.color.color_aaaaaa),
                ContextCompat.getColor(
                    this@HomeActivity,
                    R.color.color_cd201c
                ),
                "购物车"
            )

            addTab(
                R.drawable.ic_nav_me,
                R.drawable.ic_nav_me_s,
                ContextCompat.getColor(this@HomeActivity, R.color.color_aaaaaa),
                ContextCompat.getColor(
                    this@HomeActivity,
                    R.color.color_cd201c
                ),
                "我的"
            )

            // The fragment order must match the tab order above (0 home, 1 boutique, 2 cart, 3
            // me). Positions 2 and 3 are hard-coded in the tab callback, in changeStatusBar and in
            // bindCartCount, so reordering here breaks those checks.
            val listFragments: MutableList<Fragment> = ArrayList()

            listFragments.add(HomeFragment.newInstance())
            listFragments.add(BoutiqueFragment.newInstance())
            listFragments.add(CartFragment.newInstance())
            listFragments.add(MeFragment.newInstance())
            setupFragments(
                supportFragmentManager,
                R.id.fl_container, listFragments
            )
            // The home tab is checked when the screen opens.
            setCheckedTab(0)
        }
        navBar?.let {
            // Tabs 2 and 3 switch the status bar to light(true), the others to light(false); all
            // keep the transparent colour from getStatusBarColor.
            it.setOnItemTabClickCallBack { position, _ ->
                if (position == 2 || position == 3) {
                    UltimateBarX.statusBarOnly(this@HomeActivity)
                        .fitWindow(isFitWindow())
                        .colorRes(statusBarColor)
                        .light(true)
                        .lvlColorRes(statusBarColor).apply()
                } else {
                    UltimateBarX.statusBarOnly(this@HomeActivity)
                        .fitWindow(isFitWindow())
                        .colorRes(statusBarColor)
                        .light(false)
                        .lvlColorRes(statusBarColor).apply()
                }

                // Tapping the cart tab opens the cart web page each time; the callback returns
                // true only for this tab and false for the rest.
                if(position == 2){
                    WebActivity.open(this@HomeActivity,"http://h5.mall.example/pages/mall/cart/cart")
                    return@setOnItemTabClickCallBack true
                }
                return@setOnItemTabClickCallBack false
            }
        }
    }

    /**
     * Every status bar call in this class uses this transparent colour.
     */
    override fun getStatusBarColor(): Int {
        return com.lanrinex.lib_base.R.color.dy_base_color_transparent
    }

    override fun isDarkModeEnable(): Boolean {
        return false
    }

    override fun isFitWindow(): Boolean {
        return false
    }

    override fun toolbarIsEnable(): Boolean {
        return false
    }

    fun changeStatusBar(isDark: Boolean) {
        // Acts only while tab 2 is checked; for example changeStatusBar(true) while tab 0 is shown
        // leaves the status bar unchanged.
        if (navBar != null && (navBar?.checkedTab ?: 0) == 2) {
            UltimateBarX.statusBarOnly(this@HomeActivity)
                .fitWindow(isFitWindow())
                .colorRes(statusBarColor)
                .light(isDark)
                .lvlColorRes(statusBarColor).apply()
        }
    }

    private fun startLocation() {
        // With location services off, only the GPS dialog is shown and no permissions are
        // requested.
        if (judgeLocationServerState()) {
            // From Android 10 on only location is asked: the storage grants, which newer versions
            // refuse, would fail the whole request and location would never start.
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            } else {
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            }
            // RxPermissions emits true only when every requested permission is granted; one denial
            // leads to the permission dialog.
            RxPermissions(this).request(*permissions).subscribe {
                if (it) {
                    hasStartLocation = true
                    // The same scene value 11 is passed to the stop calls in
                    // onSubmitLocationSuccess and onDestroy.
                    locationManager?.requestLocationWithScene(11, this)
                } else {
                    showLocationTip()
                }
            }
        } else {
            showOpenGPSTip()
        }
    }

    /**
     * Confirm opens the system location settings; cancel only dismisses, and a touch outside
     * cannot close the dialog.
     */
    private fun showOpenGPSTip() {
        MessageDialog
            .newInstance()
            .setTitle("提示")
            .setConfirmText("去开启")
            .setMessage("你尚未开启定位服务，去开启？")
            .setCanceledOnTouchOutside(false)
            .setOnConfirmClickListener(object : MessageDialog.OnConfirmClickListener {
                override fun onConfirmClick(dialog: MessageDialog?) {
                    dialog?.dismiss()
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }.also {
                        startActivity(it)
                    }
                }
            })
            .setOnCancelClickListener(object : MessageDialog.OnCancelClickListener {
                override fun onCancelClick(dialog: MessageDialog?) {
                    dialog?.dismiss()
                }
            })
            .show(supportFragmentManager, "MessageDialog")
    }


    /**
     * 描述：判断定位服务是否开启
     * @return true 表示开启
     */
    private fun judgeLocationServerState(): Boolean {
        // Stays 0 if the setting cannot be read.
        var locationProviders = 0
        try {
            locationProviders =
                Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE)
            // A mode of 0 or 1 counts as off; for example mode 3 returns true and mode 1 returns
            // false.
            return locationProviders > 1
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Unlike the GPS dialog, this one sets no title or confirm text; confirm hands off to
     * openSettingPage.
     */
    private fun showLocationTip() {
        MessageDialog
            .newInstance()
            .setMessage("你尚未开启定位权限，去开启?")
            .setOnConfirmClickListener(object : MessageDialog.OnConfirmClickListener {
                override fun onConfirmClick(dialog: MessageDialog?) {
                    dialog?.dismiss()
                    openSettingPage()
                }
            }).setOnCancelClickListener(object : MessageDialog.OnCancelClickListener {
                override fun onCancelClick(dialog: MessageDialog?) {
                    dialog?.dismiss()
                }
            })
            .show(supportFragmentManager, "MessageDialog")
    }

    /**
     * Only a fix that came with ERROR_OK is submitted. Missing province, city or district become
     * empty strings.
     */
    override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
        // A null location or a non-OK error submits nothing, and updates keep running.
        location?.takeIf { error == TencentLocation.ERROR_OK }?.let {
            mPresenter?.submitLocation(
                it.latitude,
                it.longitude,
                it.province ?: "",
                it.city ?: "",
                it.district ?: ""
            )
        }
    }

    /**
     * Status changes are ignored; only fixes in onLocationChanged are used.
     */
    override fun onStatusUpdate(name: String?, status: Int, desc: String?) {

    }

    override fun getPresenter(): HomeContract.Presenter {
        // Each call builds a new HomePresenter bound to this view.
        return HomePresenter(this)
    }

    override fun onSubmitLocationSuccess() {
        // Stops updates after the first accepted submission; since hasStartLocation stays true,
        // later onStart calls do not restart location while the activity lives.
        locationManager?.stopLocationWithScene(11, this)
    }

    private fun checkVersion() {
        // Runs on every onStart: the parser receives the installed version code, and the request
        // path is resolved against the service's base address.
        XUpdate.newBuild(this)
            .updateParser(
                CustomUpdateParser(
                    APKVersionCodeUtils.getVersionCode(this),
                    false
                )
            )
            .updateHttpService(
                XHttpUpdateHttpService(
                    "https://api.mall.example"
                )
            )
            .updateUrl("/mall/v1/common/app-version?device=Android")
            .promptThemeColor(resources.getColor(R.color.color_2f2f2f))
            .promptButtonTextColor(Color.WHITE)
            .promptTopResId(R.drawable.img_update_top)
            .promptWidthRatio(0.7f)
            .update()
    }

    override fun bindUserInfo(data: UserInfoBean?) {
        // 实名验证
        data?.let {
            // A verify value of false or null shows the dialog, as does null data on the next
            // branch.
            if (it.verify != true) {
                showRelNameDialog()
            }
        } ?: showRelNameDialog()
    }

    override fun bindCartCount(count: Int?) {
        // A null count shows 0 on the badge of tab 2, the cart tab.
        navBar?.setMessageNumber(2, count ?: 0)
    }

    private var cartCountReceiver: BroadcastReceiver? = null

    private fun registerCartCountReceiver() {
        cartCountReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                mPresenter?.fetchCartCount()
            }
        }
        // Any broadcast carrying exactly this action string triggers a refetch; the sender must
        // use the same string.
        registerReceiver(cartCountReceiver, IntentFilter("action_refresh_car_number"))
    }

    private fun unregisterCartCountReceiver() {
        // Does nothing if the receiver was never created.
        cartCountReceiver?.also {
            unregisterReceiver(it)
        }
    }

    override fun onDestroy() {
        // Location is stopped and the receiver unregistered before super.onDestroy runs.
        locationManager?.stopLocationWithScene(11, this)
        unregisterCartCountReceiver()
        super.onDestroy()
    }


}
