package au.com.velsarex.ares.main

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The device's Google Play services. A phone that casts has them; Robolectric's device has none,
 * and the library answers so. A test that casts turns them on ([present]) and off again; every test
 * runs with this shadow (robolectric.properties), off unless turned on.
 */
@Implements(value = GoogleApiAvailability::class, isInAndroidSdk = false)
class PlayServices {
    @RealObject
    lateinit var realObject: GoogleApiAvailability

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int =
        if (present) ConnectionResult.SUCCESS
        else reflector(Availability::class.java, realObject).isGooglePlayServicesAvailable(context)

    @ForType(GoogleApiAvailability::class)
    interface Availability {
        @Direct
        fun isGooglePlayServicesAvailable(context: Context): Int
    }

    companion object {
        @JvmStatic
        var present = false
    }
}
