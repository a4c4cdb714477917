/*
 * Holds seven string settings, each defaulting to empty, plus a mutable Bundle of extras.
 * Equality, hashing and text form cover the seven strings but leave out extras. As a result, two
 * models that differ only in extras are equal, hash alike and print the same.
 */
package app.content.model2

import android.os.Bundle

class YouboraModel(val accountCode : String = "", val contentTransactionCode : String = "",
                   val contentCustomDimension1 : String = "", val appName : String = "" , val username : String = "",
                   val userType : String = "", val appReleaseVersion : String = "") {
    /**
     * Each instance starts with its own empty Bundle. It can be replaced later because it is a
     * var, and it is ignored by equals, hashCode and toString.
     */
    var extras = Bundle()

    /**
     * Combines the seven string hashes in declaration order with the multiply-by-31 scheme,
     * matching the fields equals compares.
     */
    override fun hashCode(): Int {
        var result = accountCode.hashCode()
        result = 31 * result + contentTransactionCode.hashCode()
        result = 31 * result + contentCustomDimension1.hashCode()
        result = 31 * result + appName.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + userType.hashCode()
        result = 31 * result + appReleaseVersion.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is YouboraModel) return false

        if (accountCode != other.accountCode) return false
        if (contentTransactionCode != other.contentTransactionCode) return false
        if (contentCustomDimension1 != other.contentCustomDimension1) return false
        if (appName != other.appName) return false
        if (username != other.username) return false
        if (userType != other.userType) return false
        if (appReleaseVersion != other.appReleaseVersion) return false

        return true
    }

    override fun toString(): String {
        return "YouboraModel(accountCode=$accountCode, contentTransactionCode=$contentTransactionCode, contentCustomDimension1=$contentCustomDimension1, appName=$appName, username=$username, userType=$userType, appReleaseVersion=$appReleaseVersion)"
    }


}
