// Stand-in: a library class under the short name the first commit imports.
package response

// The name the first commit imports, for the class that does the work.
typealias ApiResponse<T0> = retrofit2.Response<T0>
