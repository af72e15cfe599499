// Stand-in for the Sobot customer-service chat, an outside service that can't be had here: it keeps
// what the app hands to the chat (the product picture, title, subtitle and note) and opens nothing.
package com.sobot.chat;

import android.content.Context;

public class SobotChat {

    private static String[] lastRequest;

    public static void startChat(Context context, String picUrl, String title, String subTitle, String note) {
        lastRequest = new String[]{picUrl, title, subTitle, note};
    }

    public static String[] getLastRequest() {
        return lastRequest;
    }
}
