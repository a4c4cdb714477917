// Stand-in: a library class under the short name the first commit imports.
package com.appboy

// The name the first commit imports, for the class that does the work.
typealias IBrazeEndpointProvider = com.braze.IBrazeEndpointProvider
