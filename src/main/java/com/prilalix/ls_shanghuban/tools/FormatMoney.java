/*
 * Helpers for money strings: getChangeAmt turns the digits of its input into a comma-grouped
 * amount with two decimals, and getDeleteAmt turns a grouped amount into a plain string of cents.
 * getMoney cuts off decimals beyond the second, and formatMoney installs a TextWatcher that groups
 * the integer part with commas while the user types.
 */
package com.prilalix.ls_shanghuban.tools;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.util.ArrayList;

//金额动态输入
public class FormatMoney {
    //是否出错
    static boolean isError = false;

    //格式化金额
    public static String getChangeAmt(String amtIn) {
        try {
            // Only digits are kept, and the last two are always taken as the decimals, so the
            // input is read as a count of cents: "12.5" gives "1.25" and "1,234.50" gives
            // "1,234.50".
            String amt = amtIn.replaceAll("\\D","");//去除非数字字符
            // Null input already fails at replaceAll above and ends in the catch, which returns
            // "0.00".
            if (amtIn != null && !amtIn.equals("")) {
                if (amtIn.indexOf(".") == -1) {
                    amtIn += "00";
                }
                //金额不能以0开头
                int m = amt.length(), i = 0;
                // Leading zeros are removed; if every digit was a zero, or there were no digits at
                // all, i equals m and the result is "0.00".
                while (i < m && amt.indexOf("0") == 0) {
                    amt = amt.substring(1);
                    i++;
                }
                if (i == m) {
                    return "0.00";
                }
                //最少三位
                if (amt.length() < 3) {
                    int monlen = 3 - amt.length();
                    for (int mm = 0; mm < monlen; mm++) {
                        amt = "0" + amt;
                    }
                }
                ArrayList<String> arr = new ArrayList<String>();
                //取小数的后两位
                String subDot = amt.substring(amt.length() - 2);
                subDot = "." + subDot;
                arr.add(subDot);
                //数据去除小数部分
                String subTemp = amt.substring(0, amt.length() - 2);
                // Groups of three are taken off the right end and collected in reverse, then
                // joined from the last element back: "123456" gives ".56", ",234" and "1", which
                // join to "1,234.56".
                int num = subTemp.length() / 3;
                for (int j = 0; j < num; j++) {
                    String sub = subTemp.substring(subTemp.length() - 3);
                    sub = "," + sub;
                    arr.add(sub);
                    subTemp = subTemp.substring(0, subTemp.length() - 3);
                }
                arr.add(subTemp);
                String s = "";
                for (int n = arr.size(); n > 0; n--) {
                    s += arr.get(n - 1);
                }
                // When the integer part has a multiple of three digits, the leftover is empty and
                // the string starts with a comma: "12345" first gives ",123.45", which is trimmed
                // to "123.45".
                if (s.substring(0, 1).equals(",")) {
                    s = s.substring(1);
                }
                if (s.indexOf(".") == 0) {
                    s = "0" + s;
                }
                return s;
            } else {
                return "0.00";
            }

        } catch (Exception e) {
            return "0.00";
        }
        catch (StackOverflowError e){
            e.printStackTrace();
        }
        return "0.00";
    }


    /**
     * 去除','生成格式化的金额
     * @param Money
     * @return
     */
    public static String getDeleteAmt(String Money) {
        // Produces a string of cents: "1,234" gives "123400", "12.5" gives "1250", "12.50" gives
        // "1250" and "12." gives "1200"; a null argument throws here.
        if (Money.indexOf(".") == -1) {
            Money += "00";
        } else {
            if (Money.substring(Money.indexOf(".") + 1, Money.length()).length() == 1) {
                Money = Money.replace(".", "") + "0";
            } else if (Money.substring(Money.indexOf(".") + 1, Money.length()).length() == 2) {
                Money = Money.replace(".", "");
            } else if (Money.substring(Money.length() - 1, Money.length()).equals(".")) {
                Money = Money.replace(".", "") + "00";
            }
        }

        return Money.replace(",", "");

    }



    /**
     * 获取交易金额
     * @param Money
     * @return
     */
    public static String getMoney(String Money) {
        try {
            // With fewer than two decimals the substring end lies past the string and throws, and
            // the input is returned as it was: "12.345" becomes "12.34", but "12.5" stays "12.5".
            // Null also throws here, and null is returned.
            if (Money.indexOf(".") != -1) Money = Money.substring(0, Money.indexOf(".") + 3);
        } catch (Exception e) {
        }
        return Money;

    }



    /**
     * EditText格式化金额
     * @param editText
     */
    public static void formatMoney(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {

            // As in the card formatter, this holds the last text the watcher wrote, so its own
            // append does not trigger another rewrite.
            String string = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                //数据处理:
                String amt = s.toString();
                String befTemp="";	    //去除","的amt
                String beforeStringPoint = "";
                if(amt.length()>0) {
                    // Only a digit or a dot may be typed last; a lone "." is also rejected and
                    // removed.
                    String[] num1={"0","1","2","3","4","5","6","7","8","9","."};
                    String nn = amt.substring(amt.length() - 1);
                    boolean isgo = false;
                    for (int i = 0; i < num1.length; i++) {
                        if (nn.equals(num1[i])) {
                            isgo = true;
                            break;
                        }
                    }

                    if (amt.equals("")||amt.equals(".")) {
                        isgo = false;
                    }
                    if (!isgo) {
                        s.delete(amt.length() - 1, amt.length());
                    } else {
                        //格式化相关
                            int posDot = amt.indexOf(".");
                            // Text containing a second dot after the first has its last character
                            // deleted, and the watcher stops there.
                            if (amt.substring(posDot + 1, amt.length()).indexOf(".")!= -1) {//有两个小数点
                                s.delete(amt.length() - 1, amt.length());
                                return;
                            } else {
                                int dotIndex = amt.indexOf(".");
                                if (dotIndex != -1) {
                                    beforeStringPoint = amt.substring(dotIndex, amt.length());
                                    amt = amt.substring(0, dotIndex);
                                }
                                // The integer part is measured with its commas, so at most 13
                                // characters are kept, and the parsed value stays well inside the
                                // long range.
                                if (amt.length() > 13) {
                                    s.delete(amt.length() - 1, amt.length());
                                    return;
                                }
                                // beforeStringPoint includes the dot, so more than three
                                // characters means a third decimal, which is deleted: "1.234"
                                // becomes "1.23".
                                if (beforeStringPoint.length() > 3) {
                                    s.delete(dotIndex + 3, dotIndex + 4);
                                    return;
                                }
                                //解析出整数部分
                                befTemp = amt.replace(",", "");
                                // An empty integer part, as in ".5", is treated as 0 and shown as
                                // "0.5"; DecimalFormat "#,###" regroups the rest, so "1234.5"
                                // becomes "1,234.5".
                                long parseInt = befTemp.isEmpty() ? 0 : Long.parseLong(befTemp);
                                DecimalFormat numeral = new DecimalFormat("#,###");
                                String format = numeral.format(parseInt);
                                String aftString = format + beforeStringPoint;
                                if (!string.equals(s.toString())) {
                                    s.delete(0, s.length());
                                    string = aftString;
                                    s.append(string);
                                }
                            }
                    }
                }

            }
        });

    }


}
