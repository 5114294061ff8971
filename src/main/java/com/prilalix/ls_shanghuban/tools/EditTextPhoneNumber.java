/*
 * Installs a TextWatcher that formats an 11-character phone number as 3-4-4 with dashes and strips
 * non-digits from shorter entries; two helpers shake a view with R.anim.shake, one of them after a
 * toast.
 */
package com.prilalix.ls_shanghuban.tools;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.main.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//收银员电话格式转换（188-8888-8888)
public class EditTextPhoneNumber {
    public static void phoneNumber(final EditText phoneNumberText) {
        phoneNumberText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each s.replace re-enters afterTextChanged, and the branches are arranged so the
                // second pass changes nothing. For example, "18812345678" becomes "188-1234-5678",
                // and on re-entry that 13-character text matches no branch.
                try{
                    String string = s.toString();
                    Log.e("string " + string, "is " + isNumber(string));
                    // Only text shorter than 11 that contains a non-digit has its non-digit
                    // characters removed. The empty string matches [0-9]*, so nothing is changed in it.
                    if (isNumber(string) == false && string.length() < 11) {
                        s.replace(0, string.length(), string.replaceAll("[^0-9]", ""));
                    } else if (string.length() == 11) {
                        String str = string.substring(0, 3) + "-" + string.substring(3, 7) + "-" + string.substring(7);
                        s.replace(0, string.length(), str);
                    } else if (string.length() <= 13 && string.length() == 12) {
                        String str = string.replace("-", "");
                        s.replace(0, string.length(), str);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }catch (StackOverflowError se){
                  se.printStackTrace();
                }

            }
        });
    }

    /**
     * Matches only when every character is a digit 0-9; the empty string also matches.
     */
    public static boolean isNumber(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher match = pattern.matcher(str);
        return match.matches();
    }

    public  static void shakeEditText(Context context,View shakeView){
        Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
        shakeView.startAnimation(shakeAnimation);
    }

    public static void toastAndShake(Context context,String msgStr,View shakeView){
        Toast.makeText(context,msgStr,Toast.LENGTH_SHORT).show();
        Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
        shakeView.startAnimation(shakeAnimation);
    }
}
