/*
 * Holds app-wide constants; WX_APP_ID is the ID used to register with WeChat's SDK.
 */
package cn.veldevia.yuyue

class Constants {

    companion object {
        const val WX_APP_ID = "YOUR_WX_APP_ID"
    }

}
