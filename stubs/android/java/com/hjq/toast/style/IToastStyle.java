// Stand-in for com.hjq.toast.style.IToastStyle (the Toaster library is not served here); not the library itself.
// Here: marks a toast style; ToastUtils.setStyle(style) goes back to the plain system toast.
package com.hjq.toast.style;

public interface IToastStyle {
}
