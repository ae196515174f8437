package com.alravik.android.content

/**
 * The analytics service, as handed to the section front by the component.
 */
interface IAnalyticsService
