/*
 * Carries an optional name, version and id across a Parcel. All three are strings written with
 * writeValue, so a null in any of them survives the round trip.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable

data class Application(
    val name: String? = null,
    val version: String? = null,
    val id: String? = null
) : Parcelable {
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(name)
        out.writeValue(version)
        out.writeValue(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Application> = object : Parcelable.Creator<Application> {
            override fun createFromParcel(parcel: Parcel): Application {
                val loader = Application::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return Application(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?
                )
            }

            // Returns an array of empty slots for the caller to fill.
            override fun newArray(size: Int): Array<Application?> = arrayOfNulls(size)
        }
    }
}
