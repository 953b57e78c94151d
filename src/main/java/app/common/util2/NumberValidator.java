/*
 * Accepts digits with an optional point and at most two decimals, so 12, 12. and 12.50 pass while
 * .5, -1 and 1.234 fail.
 */
package app.common.util2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberValidator {

    /**
     * 校验数字是否正确，非负数并且保留不超过两位小数
     */
    public static boolean isValidAmount(String content) {
        Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");
        Matcher matcher = pattern.matcher(content);
        return matcher.matches();
    }
}
