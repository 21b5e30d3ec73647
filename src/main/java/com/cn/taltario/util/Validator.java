/*
 * Checks form input: whether a string is an 11-digit phone number with certain leading digits, and
 * whether any of several text views holds only whitespace. Both results depend only on their
 * arguments.
 */
package com.cn.taltario.util;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Validator {

    public static boolean isPhoneNumber(String number) {
        boolean flag = false;
        // The length check rejects null, empty and wrong-length input before the pattern is
        // compiled, which happens anew on every call.
        if (!TextUtils.isEmpty(number) && number.length() == 11) {
            // The second digit decides which third digits are allowed. After 13 any digit is
            // allowed, after 15 any digit but 4, and after 18 the class [0,5-9] admits 0 and 5 to
            // 9. Exactly eight digits follow. A number starting 159 passes, and one starting 154
            // fails.
            Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
            Matcher matcher = pattern.matcher(number);
            flag = matcher.matches();
        }
        return flag;
    }

    /**
     * Returns true as soon as any one view is blank, and false only when every view has a
     * character that is not whitespace. With no views it returns true. Views holding "a" and "  "
     * give true.
     */
    public static boolean isAllBlank(TextView... textViews) {
        if (textViews.length != 0) {
            for (int i = 0; i < textViews.length; ++i) {
                CharSequence text = textViews[i].getText();
                boolean flag = true;
                // An empty text that is not a String fails the equals test, but the loop then runs
                // zero times, so it still counts as blank.
                if (text != null && !"".equals(text)) {
                    for (int j = 0; j < text.length(); ++j) {
                        char c = text.charAt(j);
                        // Only space, tab, CR and LF count as blank. Any other character, such as
                        // a non-breaking space, makes the text non-blank.
                        if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                            flag = false;
                            break;
                        }
                    }
                }
                if (flag) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
