package com.ralvira.baike.untils;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows images through Fresco.
 */
public class FrescoLoadUntil {

    /**
     * A hierarchy that crops the image to a circle; each view takes its own.
     */
    public static GenericDraweeHierarchy getRoundOptions(Context context) {
        return new GenericDraweeHierarchyBuilder(context.getResources())
                .setRoundingParams(RoundingParams.asCircle())
                .build();
    }

    /**
     * Shows the image at url (http, https or res://package/id) in view, drawn through options.
     */
    public static void displayImage(SimpleDraweeView view, String url, GenericDraweeHierarchy options) {
        view.setHierarchy(options);
        view.setImageURI(Uri.parse(url));
    }
}
