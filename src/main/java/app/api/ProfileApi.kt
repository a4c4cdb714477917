package app.api

import au.com.velsarex.network.model.Profile
import zg.k_2
import zg.n_2
import zg.o_2
import zg.y_2

interface ProfileApi {
    @zg.f_2
    @k_2("Content-Type: application/json")
    fun getProfiles(@y_2 url: String): ue.h_2<List<Profile>>

    @o_2
    @k_2("Content-Type: application/json")
    fun createProfile(@y_2 url: String, @zg.a_2 profile: Profile): ue.h_2<Profile>

    /**
     * No profile comes back, so the caller keeps its own copy or reloads it with getProfile.
     */
    @n_2
    @k_2("Content-Type: application/json")
    fun updateProfile(@y_2 url: String, @zg.a_2 profile: Profile): ue.b_2

    @zg.b_2
    @k_2("Content-Type: application/json")
    fun deleteProfile(@y_2 url: String): ue.b_2

    @zg.f_2
    @k_2("Content-Type: application/json")
    fun getProfile(@y_2 url: String): ue.h_2<Profile>
}
