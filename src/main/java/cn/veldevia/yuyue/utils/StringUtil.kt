/*
 * Small string helpers: masking a phone number, choosing a display name from the profile values
 * cached in MMKVUtil, and copying text to the clipboard.
 */
package cn.veldevia.yuyue.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.lanrinex.lib_base.utils.cache.MMKVUtil

class StringUtil {
    companion object {

        /**
         * 格式化手机号 188****1234
         */
        fun formatPhone(phone: String?): String {
            if (phone == null) {
                return ""
            }
            // An input of seven or more characters keeps its first 3 and last 4, so 18812341234
            // becomes 188****1234. Shorter input is returned unmasked.
            return if (phone.length >= 7) {
                val prefix = phone.substring(0, 3)
                val suffix = phone.substring(phone.length - 4)
                "${prefix}****${suffix}"
            } else {
                phone
            }
        }

        /**
         * Falls back from nick to user name to phone, skipping any value that is null or blank.
         */
        fun getDisplayUserName(): String {
            val nick = MMKVUtil.getNick()
            if (nick.isNullOrBlank()) {
                val userName = MMKVUtil.getUserName()
                if (userName.isNullOrBlank()) {
                    return MMKVUtil.getPhone()
                } else {
                    return userName;
                }

            } else {
                return nick
            }
        }


        /**
         * 复制文本到剪切板
         */
        fun copyString(context: Context, content: String) {
            val clipboardManager = context
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clipData = ClipData.newPlainText("Label", content)
            // If the clipboard service comes back null, nothing is copied.
            clipboardManager?.setPrimaryClip(clipData)
        }

    }
}
