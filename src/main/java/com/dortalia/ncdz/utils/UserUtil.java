/*
 * Reads the login state from Hawk storage under the key "login_info". A stored
 * LoginInfoModel.Member means the user is logged in, and its id is the member id. "0" is the id
 * used when nothing is stored.
 */
package com.dortalia.ncdz.utils;

import com.dortalia.ncdz.model.LoginInfoModel;
import com.orhanobut.hawk.Hawk;

/**
 * 本地化用户状态数据
 */
public class UserUtil {
    public static final String LOGIN_USER_ID = "login_user_id";
    public static final String LOGIN_USER = "login_user";
    public static final String LOGIN_AUTH = "login_auth";

    /**
     * 保存用户信息
     * @param obj
     */
    public static void saveUserData(Object obj){

    }

    /**
     * 是否已经登陆
     */
    public static boolean isLogin(){
        LoginInfoModel.Member info = Hawk.get("login_info");
        return info != null;
    }

    public static String getMemberId() {
        LoginInfoModel.Member info = Hawk.get("login_info");
        if (info == null) {
            // Fallback id for callers when no member record is stored.
            return "0";
        } else {
            return info.getId();
        }
    }

    public static String getUserId() {
        return "";
    }

}
