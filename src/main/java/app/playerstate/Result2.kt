/*
 * Holds one of three states (success with a Parcelable payload, error with an optional throwable,
 * or loading) and lets the state be written to and restored from a Parcel. Each variant writes its
 * own fields and supplies its own static CREATOR. Because a Result2 is stored with
 * writeParcelable, the class name recorded there decides which CREATOR reads it back.
 */
package app.playerstate

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

sealed class Result2<out T: Parcelable> : Parcelable {

    /**
     * For Error and Loading this yields null; only Success has a payload to return.
     */
    open val data: T?
        get() {
            return when (this) {
                is Success -> data
                else -> null
            }
        }


    /**
     * Representation of a successful result.
     */
    data class Success<out T: Parcelable>(
        override val data: T
    ) : Result2<T>() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(data, flags)
        }

        companion object CREATOR : Creator<Success<Parcelable>> {
            override fun createFromParcel(parcel: Parcel): Success<Parcelable> {
                return Success(
                    data = parcel.readParcelable(Success::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<Success<Parcelable>?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Representation of an error result.
     */
    data class Error(
        val throwable: Throwable?
    ) : Result2<Nothing>() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // A null throwable is written as a null marker and reads back as null; a non-null one
            // must be Serializable.
            out.writeSerializable(throwable)
        }

        companion object CREATOR : Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                return Error(
                    throwable = parcel.readSerializable() as Throwable?
                )
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Shared loading state; unparcelling always yields this same instance.
     */
    object Loading : Result2<Nothing>() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes one placeholder int. createFromParcel must read it back so that any later
            // fields in the same parcel stay aligned.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Creator<Loading> = object : Creator<Loading> {
            override fun createFromParcel(parcel: Parcel): Loading {
                parcel.readInt()
                return Loading
            }

            override fun newArray(size: Int): Array<Loading?> {
                return arrayOfNulls(size)
            }
        }
    }
}
