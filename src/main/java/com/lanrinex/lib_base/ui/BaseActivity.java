/*
 * Every instance registers with AppManager in onCreate and unregisters in onDestroy, and
 * AppManager also handles token expiry. Subclasses shape the frame by overriding the protected
 * hooks: root layout, toolbar, status bar colours and back icon. These hooks are read inside
 * setContentView, so what they return must be ready before the page calls it. The progress dialog
 * is created on the first showLoading and reused until the activity is destroyed.
 */
package com.lanrinex.lib_base.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.BlackToastStyle;
import com.lanrinex.lib_base.R;
import com.lanrinex.lib_base.mvp.IPresenter;
import com.lanrinex.lib_base.mvp.IView;
import com.lanrinex.lib_base.utils.AppManager;
import com.lanrinex.lib_base.widget.dialog.MessageDialog;
import com.lanrinex.lib_base.widget.dialog.ProgressDialog;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * Base of every page: setContentView puts the page layout into base_content_container of the root
 * layout (getRootView(), default dy_activity_base with the dy_base_toolbar title bar), styles the
 * status bar and the toolbar, and gives the IView behaviour (loading dialog, toasts, token-invalid
 * and real-name handling). handleIntent gets the extras inside onCreate, before the page's own
 * code; the presenter comes from getPresenter() there too and follows this activity's lifecycle.
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IView {

    /**
     * Null until onCreate has run, and stays null for pages whose getPresenter returns null.
     */
    protected P mPresenter;
    private ProgressDialog mProgressDialog;
    private TextView mTvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // getExtras is null when the activity was started without extras, so overrides must accept
        // a null bundle.
        handleIntent(getIntent().getExtras());
        // Built after handleIntent so getPresenter can use values read from the extras. A
        // BasePresenter created here attaches itself to this activity's lifecycle.
        mPresenter = getPresenter();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only forwards to super: getIntent keeps the first intent, and handleIntent is not run
        // for the new one.
        super.onNewIntent(intent);
    }

    protected abstract P getPresenter();

    /**
     * Reads the start extras; runs inside onCreate before the page's own code.
     */
    protected void handleIntent(Bundle bundle) {
    }

    protected boolean toolbarIsEnable() {
        return true;
    }

    /**
     * Colour resource id of the status bar.
     */
    protected @ColorRes int getStatusBarColor() {
        return R.color.dy_base_color_white;
    }

    /**
     * true = dark status bar icons (light background).
     */
    protected boolean isDarkModeEnable() {
        return true;
    }

    protected boolean isFitWindow() {
        return true;
    }

    /**
     * Resolved colour value of the toolbar background.
     */
    protected @ColorInt int getToolbarColor() {
        return ContextCompat.getColor(this, R.color.dy_base_color_white);
    }

    protected @LayoutRes int getRootView() {
        return R.layout.dy_activity_base;
    }

    protected @DrawableRes int getBackButtonIcon() {
        return R.drawable.dy_base_ic_back;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent, so layout_ attributes on the root layout's top view are
        // ignored. super.setContentView(View) then makes it fill the content area.
        View root = inflater.inflate(getRootView(), null);
        ViewGroup container = root.findViewById(R.id.base_content_container);
        // attachToRoot true adds the page layout as a child of base_content_container and returns
        // the container, not the page view.
        inflater.inflate(layoutResID, container, true);
        super.setContentView(root);
        // Runs after the root is installed, and again on each setContentView call, since the
        // toolbar belongs to the newly inflated root.
        initToolbar(root);
        initStatusBar();
    }

    private void initToolbar(View root) {
        View toolbar = root.findViewById(R.id.toolbar);
        // A root layout without a toolbar skips all toolbar setup. That leaves mTvTitle null, so
        // later title changes are not shown.
        if (toolbar == null) {
            return;
        }
        if (!toolbarIsEnable()) {
            toolbar.setVisibility(View.GONE);
            return;
        }
        toolbar.setBackgroundColor(getToolbarColor());
        ImageView ivBack = root.findViewById(R.id.base_iv_back);
        if (ivBack != null) {
            ivBack.setImageResource(getBackButtonIcon());
            ivBack.setOnClickListener(v -> onBackClick());
        }
        mTvTitle = root.findViewById(R.id.base_tv_title);
        if (mTvTitle != null) {
            // getTitle is the activity label unless setTitle was called earlier.
            mTvTitle.setText(getTitle());
        }
    }

    private void initStatusBar() {
        // The same colour resource is passed to colorRes and lvlColorRes.
        UltimateBarX.statusBarOnly(this)
                .fitWindow(isFitWindow())
                .colorRes(getStatusBarColor())
                .light(isDarkModeEnable())
                .lvlColorRes(getStatusBarColor())
                .apply();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Keeps the toolbar title in step with later setTitle calls.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    /**
     * Back icon of the toolbar: same as the back key.
     */
    protected void onBackClick() {
        onBackPressed();
    }

    /**
     * Opens this app's page in the system settings (e.g. to grant a denied permission).
     */
    protected void openSettingPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void showLoading(boolean canceledOnTouchOutside) {
        showProgress(canceledOnTouchOutside);
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    @Override
    public void showMessage(String message, boolean isError) {
        if (isError)
            showErrorToast(message);
        else
            showToast(message);
    }

    private void showProgress() {
        // The no-argument form lets a touch outside the dialog dismiss it.
        showProgress(true);
    }

    private void showProgress(boolean canceledOnTouchOutside) {
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Repeated showLoading calls update the outside-touch setting but never show the dialog
        // twice.
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    private void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    protected void showToast(String message) {
        // Style and view are set on ToastUtils, not on one toast, so each helper sets them right
        // before showing.
        ToastUtils.setStyle(new BlackToastStyle());
        ToastUtils.show(message);
    }

    protected void showErrorToast(String message) {
        ToastUtils.setView(R.layout.toast_custom_view_error);
        ToastUtils.show(message);
    }

    protected void showSuccessToast(String message) {
        ToastUtils.setView(R.layout.toast_custom_view_success);
        ToastUtils.show(message);
    }

    @Override
    public void onTokenInvalid() {
        // Hands this activity to AppManager, which decides what a lost token leads to.
        AppManager.getInstance().onTokenInvalid(this);
    }

    @Override
    public void showRelNameDialog() {
        MessageDialog.Companion.newInstance()
                .setTitle("提示")
                .setMessage("你暂未实名,是否前往实名?")
                .setConfirmText("实名")
                .setOnConfirmClickListener(dialog -> {
                    Class<?> clazz = null;
                    try {
                        // Looked up by name at runtime, so this base class needs no compile-time
                        // reference to the page. If the class is absent, the stack trace is
                        // printed and the dialog stays open.
                        clazz = Class.forName("cn.veldevia.yuyue.mvp.me.view.RelNameActivity");
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (clazz != null) {
                        startActivity(new Intent(this, clazz));
                        if (dialog != null)
                            dialog.dismiss();
                    }
                })
                .show(getSupportFragmentManager(), "relNameDialog");
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, so the dialog is not left attached to a destroyed
        // activity.
        dismissProgress();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
