// Stand-in: a library class under the short name the first commit imports.
package plugin

// The name the first commit imports, for the class that does the work.
typealias ActivityPluginOperation<T0> = com.adobe.marketing.mobile.AdobeCallback<T0>
