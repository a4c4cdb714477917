/*
 * Carries an error payload that Moshi decodes from JSON and lets it travel inside an Android
 * Parcel. writeToParcel and ParcelCreator.createFromParcel must handle the fields in the same
 * order, so any field added or reordered needs both changed together.
 */
package au.com.velsarex.network.auth.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class APIError(
    val title: String? = "",
    val status: Int? = -1,
    val detail: String? = "",
    val code: String? = "",
    val message: String? = ""
) : Parcelable {
    /**
     * Strings go straight into the parcel, so a null field comes back as null rather than its
     * default.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        // A 1 marks a present status, a 0 marks a missing one
        status?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        out.writeString(detail)
        out.writeString(code)
        out.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<APIError> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<APIError> {

        override fun createFromParcel(parcel: Parcel): APIError {
            // The status flag is read first, and only a nonzero flag makes the next int the value:
            // a status of 404 comes back as 404, and a null status comes back null rather than -1.
            return APIError(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<APIError?> {
            return arrayOfNulls(size)
        }
    }
}
