/*
 * Base fragment that creates its presenter in onCreate, inflates the subclass layout in
 * onCreateView and hands it to initView. It implements the IView callbacks with one lazily created
 * progress dialog, toasts and a confirm dialog. Loading calls map onto showProgress and
 * dismissProgress, and messages map onto black-style or error toasts. Token expiry is passed to
 * AppManager together with the host activity.
 */
package com.lanrinex.lib_base.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.BlackToastStyle;
import com.lanrinex.lib_base.R;
import com.lanrinex.lib_base.mvp.IPresenter;
import com.lanrinex.lib_base.mvp.IView;
import com.lanrinex.lib_base.utils.AppManager;
import com.lanrinex.lib_base.widget.dialog.MessageDialog;
import com.lanrinex.lib_base.widget.dialog.ProgressDialog;

public abstract class BaseFragment<P extends IPresenter> extends Fragment implements IView{

    protected P mPresenter;
    /**
     * Created on the first showProgress call and reused afterwards, so repeated loading calls
     * share one dialog.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so initView can already use mPresenter.
        mPresenter = getPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getContentView(), container, false);
        initView(view);
        return view;
    }

    protected abstract P getPresenter();

    protected abstract @LayoutRes
    int getContentView();

    protected void initView(View view) {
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
        // A true flag gives the error-layout toast, and false gives the black-style toast.
        if (isError)
            showErrorToast(message);
        else
            showToast(message);
    }

    protected void showProgress() {
        // With no argument, a touch outside the dialog cancels it.
        showProgress(true);
    }

    protected void showProgress(boolean canceledOnTouchOutside) {
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(requireContext());
        // Set on every call, so a later call can change how an existing dialog reacts to outside
        // touches.
        mProgressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Keeps a second loading call from showing the dialog again while it is visible.
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    protected void dismissProgress() {
        // Does nothing if no dialog was created yet or if it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    protected void showToast(String message) {
        // ToastUtils keeps its style statically, and the error and success toasts replace it with
        // their own layouts, so the black style is set again before each plain toast.
        ToastUtils.setStyle(new BlackToastStyle());
        ToastUtils.show(message);
    }

    protected void showErrorToast(String message) {
        // This custom layout stays in effect until a later call sets another style or view.
        ToastUtils.setView(R.layout.toast_custom_view_error);
        ToastUtils.show(message);
    }

    protected void showSuccessToast(String message) {
        ToastUtils.setView(R.layout.toast_custom_view_success);
        ToastUtils.show(message);
    }

    @Override
    public void onTokenInvalid() {
        AppManager.getInstance().onTokenInvalid(getActivity());
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        // Failures are printed and swallowed, for example requireActivity throwing when the
        // fragment is detached.
        try {
            View view = requireActivity().getCurrentFocus();
            // With no focused view there is no window token, so the keyboard is left as it is.
            if (view != null) {
                InputMethodManager methodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                methodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showRelNameDialog() {
        MessageDialog.Companion.newInstance()
                .setTitle("提示")
                .setMessage("你暂未实名,是否前往实名?")
                .setConfirmText("实名")
                .setOnConfirmClickListener(dialog -> {
                    // The target activity is looked up by name at runtime; if the lookup fails,
                    // nothing starts and the dialog stays open.
                    Class<?> clazz = null;
                    try {
                        clazz = Class.forName("cn.veldevia.yuyue.mvp.me.view.RelNameActivity");
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (clazz != null) {
                        startActivity(new Intent(requireContext(), clazz));
                        // The dialog is dismissed only after the activity has been started.
                        if (dialog != null)
                            dialog.dismiss();
                    }
                })
                .show(getChildFragmentManager(), "relNameDialog");
    }
}
