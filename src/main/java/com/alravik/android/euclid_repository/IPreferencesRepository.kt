package com.alravik.android.euclid_repository

/**
 * The app's preferences, as handed to the screens by the component.
 */
interface IPreferencesRepository
