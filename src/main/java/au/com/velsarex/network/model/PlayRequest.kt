/*
 * Carries a playback request for one asset in two forms: Moshi JSON through the @Json field names,
 * and an Android Parcelable. writeToParcel writes the asset id and then each nested part in a
 * fixed order. PlayRequestCreator reads them back in exactly that order, so the two sequences must
 * stay aligned.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class PlayRequest (
    @Json(name = "assetId") val assetId: String,
    @Json(name = "device") var device: Device,
    @Json(name = "application") var application: Application,
    @Json(name = "os") var os: OS,
    @Json(name = "player") var player: Player,
    @Json(name = "capabilities") var capabilities: Capabilities,
    @Json(name = "ads") var ads: Ads,
    @Json(name = "session") val session: Session,
    @Json(name = "preference") var preference: Preference
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order must match the read order in createFromParcel. If one is reordered without
     * the other, each nested reader consumes bytes meant for a different part.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(assetId)
        device.writeToParcel(out, flags)
        application.writeToParcel(out, flags)
        os.writeToParcel(out, flags)
        player.writeToParcel(out, flags)
        capabilities.writeToParcel(out, flags)
        ads.writeToParcel(out, flags)
        session.writeToParcel(out, flags)
        preference.writeToParcel(out, flags)
    }

    class PlayRequestCreator : Parcelable.Creator<PlayRequest> {
        override fun createFromParcel(parcel: Parcel): PlayRequest {
            return PlayRequest(
                parcel.readString()!!,
                Device.CREATOR.createFromParcel(parcel),
                Application.CREATOR.createFromParcel(parcel),
                OS.CREATOR.createFromParcel(parcel),
                Player.CREATOR.createFromParcel(parcel),
                Capabilities.CREATOR.createFromParcel(parcel),
                Ads.CREATOR.createFromParcel(parcel),
                Session.CREATOR.createFromParcel(parcel),
                Preference.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PlayRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayRequest> = PlayRequestCreator()
    }
}
