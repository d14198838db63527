package com.obtavo.lib_base.net

import com.obtavo.lib_base.network.RetrofitProvider
import retrofit2.Retrofit

/** The same Retrofit source as RetrofitProvider. */
typealias RetrofitClient = RetrofitProvider

fun getGwRetrofit(): Retrofit = RetrofitProvider.getGwRetrofit()
