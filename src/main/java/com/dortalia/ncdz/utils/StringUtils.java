/*
 * Collects static helpers for text and display: blank checks, a toast saying there is no more
 * data, a lookup from city id to drawable, choosing a news image URL by size preference, a salted
 * MD5 of request parameters, and half-width to full-width conversion. The two city arrays are
 * parallel, so index i of the ids matches index i of the names.
 */
package com.dortalia.ncdz.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dortalia.ncdz.R;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.model.NewsVideoModel;
import com.vondear.rxtool.RxTool;

public class StringUtils {
    /**
     * Only space, tab, carriage return and newline count as blank. Null or empty input also
     * returns true, while any other character, even another Unicode space, returns false.
     */
    public static boolean isBlank(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            char ch = str.charAt(i);
            if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                return false;
            }
        }
        return true;
    }

    public static void showTips(Context context) {
        Toast.makeText(context, "暂无更多数据", Toast.LENGTH_LONG).show();
    }

    /**
     * Sixteen ids, with 41 absent. Each position pairs with the same position in MAIN_CITYS and
     * with a branch in resId.
     */
    public static String[] MAIN_CITY_IDS = {"30", "31", "32", "33", "34", "35", "36",
            "37", "38", "39", "40", "42", "43", "44", "45", "46"
    };

    public static String[] MAIN_CITYS = {"济南", "青岛", "淄博", "枣庄",
            "东营", "烟台", "潍坊", "济宁", "泰安", "威海", "日照", "临沂", "德州"
            , "聊城", "滨州", "菏泽"};

    /**
     * Null, or any id without a branch (including "41"), falls back to the Jinan drawable, the
     * same one returned for "30".
     */
    public static int resId(String cityId) {
        if (null != cityId) {
            if (cityId.equals("30")) {
                return R.drawable.jinan;
            } else if (cityId.equals("31")) {
                return R.drawable.qingdao;
            } else if (cityId.equals("32")) {
                return R.drawable.zibo;
            } else if (cityId.equals("33")) {
                return R.drawable.zaozhuang;
            } else if (cityId.equals("34")) {
                return R.drawable.dongying;
            } else if (cityId.equals("35")) {
                return R.drawable.yantai;
            } else if (cityId.equals("36")) {
                return R.drawable.weifang;
            } else if (cityId.equals("37")) {
                return R.drawable.jining;
            } else if (cityId.equals("38")) {
                return R.drawable.taian;
            } else if (cityId.equals("39")) {
                return R.drawable.weihai;
            } else if (cityId.equals("40")) {
                return R.drawable.rizhao;
            } else if (cityId.equals("42")) {
                return R.drawable.linyi;
            } else if (cityId.equals("43")) {
                return R.drawable.dezhou;
            } else if (cityId.equals("44")) {
                return R.drawable.liaocheng;
            } else if (cityId.equals("45")) {
                return R.drawable.binzhou;
            } else if (cityId.equals("46")) {
                return R.drawable.heze;
            }
        }
        return R.drawable.jinan;
    }

    /**
     * When bigPic is 1, it prefers the middle picture, then big, then small; otherwise small, then
     * middle, then big. The last choice is returned without an emptiness check.
     */
    public static String getPicUrl(NewsVideoModel model) {
        if (model.getBigPic() == 1) {
            if (!TextUtils.isEmpty(model.getPicMiddle())) {
                return model.getPicMiddle();
            } else if (!TextUtils.isEmpty(model.getPicBig())) {
                return model.getPicBig();
            } else {
                return model.getPicSmall();
            }
        } else {
            if (!TextUtils.isEmpty(model.getPicSmall())) {
                return model.getPicSmall();
            } else if (!TextUtils.isEmpty(model.getPicMiddle())) {
                return model.getPicMiddle();
            } else {
                return model.getPicBig();
            }
        }
    }

    /**
     * Uses the same preference order as getPicUrl, applied to a NewsItem.
     */
    public static String getNewsPicUrl(NewsItem item) {
        if (item.getBigPic() == 1) {
            if (!TextUtils.isEmpty(item.getPicMiddle())) {
                return item.getPicMiddle();
            } else if (!TextUtils.isEmpty(item.getPicBig())) {
                return item.getPicBig();
            } else {
                return item.getPicSmall();
            }
        } else {
            if (!TextUtils.isEmpty(item.getPicSmall())) {
                return item.getPicSmall();
            } else if (!TextUtils.isEmpty(item.getPicMiddle())) {
                return item.getPicMiddle();
            } else {
                return item.getPicBig();
            }
        }
    }

    // 参数加盐后取MD5
    public static String getMd5Params(String s) {
        // A fixed suffix is appended before hashing, so the same input always yields the same
        // digest, and changing the suffix changes every digest.
        s = s + "YOUR_PARAMS_SALT";
        return RxTool.Md5(s);
    }

    // 半角转全角
    public static String ToSBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Space (32) maps to the ideographic space 12288, and other chars below 127 shift up
            // by 65248. For example, 'A' (65) becomes 65313, the full-width A. Chars 127 and above
            // are left unchanged.
            if (c[i] == 32) {
                c[i] = (char) 12288;
            } else if (c[i] < 127)
                c[i] = (char) (c[i] + 65248);
        }
        return new String(c);
    }
}
