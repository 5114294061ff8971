/*
 * Formats card-number input as groups of four digits separated by spaces, removing any non-digit
 * typed last, and masks a card number for display.
 */
package com.prilalix.ls_shanghuban.tools;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

public class FormatCardNumber {
    public static void formatPin(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            // Holds the text this watcher last wrote; when afterTextChanged runs again with that
            // text it is left alone, which ends the re-entry caused by editing s.
            String string = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String str = s.toString();
                    if (str.length() > 0) {
                        String[] num = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
                        String nn = str.substring(str.length() - 1);
                        Log.d("nn", "" + nn);
                        // 最后输入的字符是否为数字
                        boolean isgo = false;
                        for (int i = 0; i < num.length; i++) {
                            if (nn.equals(num[i])) {
                                isgo = true;
                                break;
                            }
                        }
                        Log.d("isgo", "" + isgo);
                        // A last character that is not a digit is removed. For example,
                        // backspacing "1234 5" leaves "1234 ", whose trailing space is then
                        // deleted, giving "1234".
                        if (!isgo) {
                            s.delete(str.length() - 1, str.length());
                        } else {
                            str = str.replace(" ", "");
                            // One space is added per full group of four, minus one when the length
                            // is an exact multiple of four, so there is no trailing space. At step
                            // i the cut index (i+1)*4+i skips the i spaces already inserted:
                            // "123456789" becomes "1234 56789" and then "1234 5678 9".
                            int number = str.length() / 4;
                            if (str.length() % 4 == 0 && str.length() >= 4)
                                number--;
                            for (int i = 0; i < number; i++) {
                                String big = str.substring(0, (i + 1) * 4 + i);
                                String end = str.substring((i + 1) * 4 + i);
                                str = big + " " + end;
                            }
                            if (!string.equals(s.toString())) {
                                // string is set before append, so the nested call triggered by
                                // append sees matching text and stops; the delete also re-enters,
                                // but with empty text, which is ignored.
                                s.delete(0, s.length());
                                string = str;
                                s.append(str);
                            }
                            if (str != null && !str.equals(""))
                                if (('0' <= str.charAt(str.length() - 1)) && (str.charAt(str.length() - 1) <= '9')) {

                                } else {
                                    s.delete(str.length() - 1, str.length());
                                }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }catch (StackOverflowError e){
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 格式化银行卡帐号
     *
     * @param str
     * @return
     */
    public static String formatNumber(String str) {
        // Keeps the first six and last four characters around "****", e.g. "1234567890123456"
        // gives "123456****3456"; input shorter than six characters makes substring throw.
        str = str.substring(0, 6) + "****" + str.substring(str.length() - 4, str.length());
        return str;
    }
}
