package com.ralvira.baike.untils;

import android.content.Context;

import com.ralvira.baike.R;

/**
 * Builds the script that strips the ad elements listed in R.array.adBlockDiv from a loaded page.
 */
public class ADFilterTool {

    /**
     * A "javascript:" URL that removes each listed element by id, skipping those the page lacks.
     */
    public static String getClearAdDivJs(Context context) {
        StringBuilder js = new StringBuilder("javascript:");
        for (String id : context.getResources().getStringArray(R.array.adBlockDiv)) {
            js.append("var adDiv=document.getElementById('").append(id).append("');")
                    .append("if(adDiv!=null)adDiv.parentNode.removeChild(adDiv);");
        }
        return js.toString();
    }
}
