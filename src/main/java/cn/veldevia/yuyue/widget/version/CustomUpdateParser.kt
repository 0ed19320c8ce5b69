package cn.veldevia.yuyue.widget.version

import cn.veldevia.yuyue.bean.VersionBean

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.hjq.toast.ToastUtils
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.proxy.impl.AbstractUpdateParser

/**
 * Reads the app-version answer ({code, message, data: VersionBean}). There is an update when the
 * server's version code is above versionCode. isManualCheck is true on the manual check in Settings, which
 * tells the user when the app is already the latest.
 */
class CustomUpdateParser(private val versionCode: Int, private val isManualCheck: Boolean) : AbstractUpdateParser() {

    override fun parseJson(json: String?): UpdateEntity? {
        val root = JsonParser.parseString(json).asJsonObject
        if (root.get("code")?.asInt != 200) {
            return null
        }
        val bean = Gson().fromJson(root.get("data"), VersionBean::class.java) ?: return null
        // version holds the integer version code; anything else counts as 0 (no update).
        val serverVersion = bean.version?.toIntOrNull() ?: 0
        val hasUpdate = serverVersion > versionCode
        if (!hasUpdate && isManualCheck) {
            ToastUtils.show("已是最新版本")
        }
        return UpdateEntity()
            .setHasUpdate(hasUpdate)
            .setForce(bean.forceUpgrade == true)
            .setVersionCode(serverVersion)
            .setVersionName(bean.version)
            .setUpdateContent(bean.upgradeDesc)
            .setDownloadUrl(bean.downloadLick)
    }
}
