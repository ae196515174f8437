package com.alravik.android.core_networking

/**
 * Outcome of a network call: the body, or the exception that stopped it.
 */
sealed class ApiResponse<out T> {
    data class Success<out T>(val data: T) : ApiResponse<T>()
    data class Failure(val exception: Exception) : ApiResponse<Nothing>()
}
