/*
 * Holds five nullable strings and lets them travel in an Android Parcel: writeToParcel flattens
 * them in a fixed order, and CREATOR rebuilds a PosterBean by reading them back in that same
 * order.
 */
package cn.veldevia.yuyue.bean

import android.os.Parcel
import android.os.Parcelable

data class PosterBean(
    var createTime: String?,
    var id: String?,
    var type: String?,
    var updateTime: String?,
    var url: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The read order in createFromParcel must match this write order, because the values are
        // read back by position.
        parcel.writeString(createTime)
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(updateTime)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PosterBean> {
        override fun createFromParcel(parcel: Parcel): PosterBean {
            return PosterBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PosterBean?> {
            // Returns an array of the requested size with every slot null, for the Parcelable
            // framework to fill.
            return arrayOfNulls(size)
        }
    }
}
