package com.alravik.android.news.features.notifications

import javax.inject.Inject

/**
 * The tags of the alerts the reader follows, as handed to the section front by the component.
 */
class AlertTagsRepository @Inject constructor()
