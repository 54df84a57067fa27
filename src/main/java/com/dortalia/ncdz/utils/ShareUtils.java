package com.dortalia.ncdz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dortalia.ncdz.DzNewsApplication;
import com.dortalia.ncdz.statistics.UserEvent;

import java.util.HashMap;
import java.util.Map;

public class ShareUtils {

    /**
     * Offers the title, share_content and url through the system share chooser and reports the
     * share to the statistics with the COLUMN_NAME entry. imageUrl is not sent: a text share
     * carries no picture.
     */
    public static void showShare(Context context, Map<String, String> params) {
        String title = params.get("title");
        String text = params.get("share_content");
        String url = params.get("url");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? text : text + "\n" + url);
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);

        Map<String, String> event = new HashMap<>();
        event.put(UserEvent.COLUMN_NAME, params.get("COLUMN_NAME"));
        DzNewsApplication.getInstance().getUserEvent().shareDateAnaly(event);
    }
}
