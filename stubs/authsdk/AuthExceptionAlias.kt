// Stand-in: a library class under the short name the first commit imports.
package authsdk

// The name the first commit imports, for the class that does the work.
typealias AuthException = com.auth0.android.authentication.AuthenticationException
