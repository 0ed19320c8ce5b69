/*
 * Holds three nullable login fields and makes them Parcelable so Android can pass them between
 * components; writing and reading must keep the same order, with the two Booleans' ints first and
 * then the token string.
 */
package cn.veldevia.yuyue.bean

import android.os.Parcel
import android.os.Parcelable

data class LoginInfoBean(
    var bindParent: Boolean?,
    var forceBindMobile: Boolean?,
    var token: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable booleans are written as a presence flag followed by the value
        if (bindParent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (bindParent!!) 1 else 0)
        }
        if (forceBindMobile == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (forceBindMobile!!) 1 else 0)
        }
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginInfoBean> {
        override fun createFromParcel(parcel: Parcel): LoginInfoBean {
            // Arguments evaluate left to right, matching the write order; a 0 flag yields null
            // without reading a second int, so true is written as 1,1 and false as 1,0.
            return LoginInfoBean(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LoginInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
