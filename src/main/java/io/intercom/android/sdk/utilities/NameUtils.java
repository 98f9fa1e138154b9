/*
 * Builds short display strings from people's names: a header naming the first admin by first word
 * plus a pluralised count of the others, and one- or two-letter initials. Both methods are static
 * and share no state.
 */
package io.intercom.android.sdk.utilities;

import android.content.Context;
import android.text.TextUtils;

import io.intercom.android.sdk.R;

import java.util.List;

public class NameUtils {

    public static String getFormattedAdmins(List<String> admins, Context context) {
        String teammates;
        if (admins.size() <= 0) {
            // An empty admin list falls back to the localized new-conversation title.
            teammates = context.getResources().getString(R.string.intercomsdk_new_conversation_title);
        } else {
            teammates = admins.get(0).trim();
            // Keeps only the text before the first space, so "Ann Lee" becomes "Ann".
            if (teammates.indexOf(' ') != -1) {
                teammates = teammates.substring(0, teammates.indexOf(" "));
            }
            int size = admins.size();
            if (size >= 2) {
                // With three admins this appends the plural string for 2 to "Ann".
                teammates = teammates + context.getResources().getQuantityString(R.plurals.intercomsdk_others, size - 1, size - 1);
            } else if (size == 1) {
                return teammates;
            }
        }
        return teammates;
    }

    public static String getInitials(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String[] nameList = name.trim().split(" ");
        // The first letter of the first word and of the last word are joined, so "Ann Marie Lee"
        // gives "AL".
        String initials = String.valueOf(nameList[0].charAt(0));
        if (nameList.length > 1) {
            initials = initials
                    + String.valueOf(nameList[nameList.length - 1].charAt(0));
        }
        return initials;
    }
}
