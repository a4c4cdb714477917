/*
 * Moves a player event's client block between Android components as a Parcel, writing eighteen
 * nullable strings and rebuilding the object from them in CREATOR. Nothing in the parcel names a
 * field, so the reads match purely by position. Because every field is String?, adding or moving a
 * field in one list but not the other raises no error and shifts each later value into the wrong
 * property.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable

/** The client block of a player event: the app, device and stream the event comes from. */
data class Client(
    val app_id: String? = null,
    val app_version: String? = null,
    val protect_device_info: String? = null,
    val device_id: String? = null,
    val ipv4address: String? = null,
    val property: String? = null,
    val drm: String? = null,
    val environment: String? = null,
    val os_version: String? = null,
    val user_agent: String? = null,
    val tv_name: String? = null,
    val event_type: String? = null,
    val playback_state: String? = null,
    val url: String? = null,
    val cdn: String? = null,
    val mime_type: String? = null,
    val protocol: String? = null,
    val session_id: String? = null
) : Parcelable {
    /**
     * Zero because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Example: a Client holding only session_id writes seventeen null tags and then that
        // string, and reads back equal to the original.
        out.writeValue(app_id)
        out.writeValue(app_version)
        out.writeValue(protect_device_info)
        out.writeValue(device_id)
        out.writeValue(ipv4address)
        out.writeValue(property)
        out.writeValue(drm)
        out.writeValue(environment)
        out.writeValue(os_version)
        out.writeValue(user_agent)
        out.writeValue(tv_name)
        out.writeValue(event_type)
        out.writeValue(playback_state)
        out.writeValue(url)
        out.writeValue(cdn)
        out.writeValue(mime_type)
        out.writeValue(protocol)
        out.writeValue(session_id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Client> = object : Parcelable.Creator<Client> {
            override fun createFromParcel(parcel: Parcel): Client {
                // readValue resolves any class named in the parcel through this loader; each
                // result is then cast back to String?.
                val loader = Client::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return Client(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?
                )
            }

            // Gives Parcel a null-filled array of the requested size to fill when it reads Client
            // arrays.
            override fun newArray(size: Int): Array<Client?> = arrayOfNulls(size)
        }
    }
}
