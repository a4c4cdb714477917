// Stand-in for the string helper of Adobe's mobile SDK (not served), inlined under a short name.
package textutil

object TextUtils2 {
    @JvmStatic
    fun isNullOrEmpty(text: String?): Boolean = text.isNullOrEmpty()
}
