package com.alravik.android.utils;

/**
 * Intent extra keys shared by the screens, the widget and the front access router.
 */
public class StringTags {

    /** Name of a nav config section. */
    public static final String SECTION = "section";
    /** Name of a module inside the section. */
    public static final String MODULE = "module";
    /** Present when a widget headline launched the app. */
    public static final String FROM_WIDGET_STORY = "from_widget_story";
    /** The story, an Article as Serializable. */
    public static final String STORY = "story";
}
