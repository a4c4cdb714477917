// Stand-in: Retrofit's HTTP annotations under the short names the first commit's API interfaces use.
package zg

typealias f_2 = retrofit2.http.GET
typealias o_2 = retrofit2.http.POST
typealias n_2 = retrofit2.http.PUT
typealias b_2 = retrofit2.http.DELETE
typealias k_2 = retrofit2.http.Headers
typealias i_2 = retrofit2.http.Header
typealias a_2 = retrofit2.http.Body
typealias t_2 = retrofit2.http.Query
typealias y_2 = retrofit2.http.Url
