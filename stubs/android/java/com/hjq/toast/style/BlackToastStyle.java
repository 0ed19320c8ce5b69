// Stand-in for com.hjq.toast.style.BlackToastStyle (the Toaster library is not served here); not the library
// itself. Here: the default style, shown as the plain system toast.
package com.hjq.toast.style;

public class BlackToastStyle implements IToastStyle {
}
