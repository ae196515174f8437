package com.alravik.android.weather.utils

/**
 * Produces the weather URLs, as handed to the screens by the component.
 */
interface IWeatherUrlProducer
