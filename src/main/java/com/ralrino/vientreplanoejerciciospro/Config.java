/*
 * Holds two static YouTube constants: a developer key and a video code.
 */
package com.ralrino.vientreplanoejerciciospro;

public class Config {

    //youtube keys
        public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";

        public static final String YOUTUBE_VIDEO_CODE = "_oEA18Y8gM0";

}
