package com.dorbelia.mobile.utility.print;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbelia.mobile.utility.EnvUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The label printer is a device and is not rebuilt here: this builds the print request on the
 * back-end and hands it to the system, which opens it.
 */
public class PrintUtils {

    public static void printLabel(String template, String type, String idName, String idValue, String name, String barcode, Context context) {
        String url = EnvUtils.getString(context, "env_server") + "/print/label?template=" + template + "&type=" + type
                + "&" + idName + "=" + idValue + "&name=" + URLEncoder.encode(name, StandardCharsets.UTF_8) + "&barcode=" + barcode;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
