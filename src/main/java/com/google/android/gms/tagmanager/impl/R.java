package com.google.android.gms.tagmanager.impl;

public final class R
{

    private R()
    {
    }

    public static final class string
    {

        public static final int tagmanager_preview_dialog_button;
        public static final int tagmanager_preview_dialog_message;
        public static final int tagmanager_preview_dialog_title;

        static 
        {
            tagmanager_preview_dialog_button = 2132018248;
            tagmanager_preview_dialog_message = 2132018249;
            tagmanager_preview_dialog_title = 2132018250;
        }

        private string()
        {
        }
    }

}
