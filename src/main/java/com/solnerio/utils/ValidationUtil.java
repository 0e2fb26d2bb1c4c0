/*
 * Checks text against a regex, showing a long toast from a fixed string resource on a mismatch,
 * and looks up an integer key across a list of maps.
 */
package com.solnerio.utils;

import android.app.Activity;
import android.widget.Toast;

import com.solnerio.R;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtil {

    public static boolean matches2(String patter,String txt)
    {
        // Compiles the pattern on each call, and matches requires the whole text to fit: "\\d+"
        // accepts "123" but rejects "12a".
        Pattern p= Pattern.compile(patter);
        Matcher m= p.matcher(txt);

        return m.matches();
    }

    public static boolean validateInput(Activity context, String edittext, String regular, String regularMsg) {
        boolean flag = true;
        if(!matches2(regular, edittext)){
            Toast.makeText(context, R.string.pleaseinputcorrect, Toast.LENGTH_LONG).show();
            flag = false;
        }
        return flag;
    }

    public static boolean containsKeyInMaps(int key, List<Map<Integer, String>> maps) {
        boolean flag = false;
        // Walks from the last map to the first and stops at the first hit; the key is boxed to
        // Integer for the lookup, and an empty list gives false.
        for (int i = maps.size() - 1; i >= 0; i--) {
            if (maps.get(i).containsKey(key)) {
                flag = true;
                break;
            }
        }
        return flag;
    }


}
