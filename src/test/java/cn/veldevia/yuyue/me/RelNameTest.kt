/*
 * Robolectric tests for real-name verification started from settings: the form's field rules, a
 * successful check and the ways it can fail. openForm creates an unverified account and opens the
 * form with consent ticked. submit fills the form, presses submit and hands the launched
 * LivenessActivity's result back to the form as the system would. Results are then checked in the
 * form's toasts, in the server store through isVerified, and on the status screen that follows a
 * success.
 */
package cn.veldevia.yuyue.me

import android.Manifest
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.me.view.RelNameActivity
import cn.veldevia.yuyue.mvp.me.view.RelNameStatusActivity
import cn.veldevia.yuyue.mvp.me.view.SettingActivity
import com.melsalio.dflivenesslibrary.ui.LivenessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class RelNameTest : MeBase() {

    /**
     * Set by openForm; it is used for the masked-phone text and the store checks.
     */
    private lateinit var phone: String

    /** A fresh (unverified) account: settings, then its 实名认证 row, with the consent ticked. */
    private fun openForm(): RelNameActivity {
        phone = newUser()
        val setting = start(SettingActivity::class.java).get()
        waitFor { setting.text(R.id.tv_rel_name_status) == "未认证" }
        setting.tap(R.id.cl_rel_name)
        // Consent is ticked here so that submit depends only on the fields; nameAndIdCardRules
        // toggles it off and on again to test the box.
        return next<RelNameActivity>(setting).apply { tap(R.id.tv_check_box) }
    }

    /** Fills the form, submits it (granting camera and storage when [asked]) and lets the liveness screen run and answer. */
    private fun RelNameActivity.submit(name: String, idCard: String, asked: Boolean = false) {
        fill(R.id.ed_name to name, R.id.ed_id_card to idCard)
        tap(R.id.btn_submit)
        if (asked) answerPermissions(this, true)
        // nextStartedActivityForResult removes one queued request per call and returns null when
        // none remain, which ends the sequence; first throws if no liveness request was made.
        val request = generateSequence { shadowOf(this).nextStartedActivityForResult }
            .first { it.intent.component?.className == LivenessActivity::class.java.name }
        // The liveness screen is built from the same intent and run through setup; it is expected
        // to have finished with a result by then.
        val liveness = Robolectric.buildActivity(LivenessActivity::class.java, request.intent).setup().get()
        assertTrue(liveness.isFinishing)
        // receiveResult delivers that result code and data to the form's onActivityResult, which
        // is how the form learns the liveness outcome.
        shadowOf(this).receiveResult(request.intent, shadowOf(liveness).resultCode, shadowOf(liveness).resultIntent)
    }

    @Test
    fun verifyRealName() {
        val form = openForm()
        assertEquals("填写的实名信息须与登录手机号持有人相符。当前登录手机号：" + phone.take(3) + "****" + phone.takeLast(4),
            form.text(R.id.tv_phone))
        form.submit("张三", "11010119900307803X", asked = true)
        waitFor { form.isFinishing }
        assertTrue(store.isVerified(phone))
        val status = next<RelNameStatusActivity>(form)
        assertEquals("实名认证成功", status.title)
        waitFor { status.text(R.id.tv_name) == "张三" }
        // The ID number is shown with its first 4 and last 4 characters and 10 stars between, 18
        // in all.
        assertEquals("1101**********803X", status.text(R.id.tv_no))
    }

    @Test
    fun failedChecks() {
        val form = openForm()
        form.fill(R.id.ed_name to "张三", R.id.ed_id_card to "11010119900307803X")
        form.tap(R.id.btn_submit)
        // Refusing the permissions stops the flow before liveness starts, and the form offers to
        // open settings in a MessageDialog.
        answerPermissions(form, false)
        assertEquals("你尚未开启相机和读写权限，去开启?", form.confirm("MessageDialog"))
        // granted afterwards in the system's app settings
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

        // The next liveness run reports failure, so this submit ends at the liveness-failure
        // toast.
        LivenessActivity.setNextResultFails(true)
        form.submit("张三", "11010119900307803X")
        assertEquals("活体检测失败", toast())

        // an ID card already verified by another account
        form.submit("李明", "11010519491231002X")
        // When the server refuses the number, the form stays open and the account remains
        // unverified.
        waitFor { toast() == "身份证号已被使用" }
        assertFalse(form.isFinishing)
        assertFalse(store.isVerified(phone))
    }

    @Test
    fun nameAndIdCardRules() {
        val form = openForm()
        fun enabledWith(name: String, idCard: String): Boolean {
            form.fill(R.id.ed_name to name, R.id.ed_id_card to idCard)
            return form.enabled(R.id.btn_submit)
        }
        assertTrue(enabledWith("张三", "11010119900307803X"))
        form.tap(R.id.tv_check_box)                             // consent not ticked
        assertFalse(enabledWith("张三", "11010119900307803X"))
        form.tap(R.id.tv_check_box)
        // A lowercase x as the check character is accepted as well.
        assertTrue(enabledWith("张三", "11010119900307803x"))
        assertTrue(enabledWith("张三", "440304198511201235"))
        // A one-character name and a whitespace-only name both keep submit disabled.
        assertFalse(enabledWith("张", "11010119900307803X"))
        assertFalse(enabledWith("  ", "11010119900307803X"))
        assertFalse(enabledWith("张三", "110101199003078031"))   // wrong check digit
        assertFalse(enabledWith("张三", "11010119901307803X"))   // month 13
        // Only 16 characters, which is too short for an ID number.
        assertFalse(enabledWith("张三", "1101011990030780"))
    }
}
