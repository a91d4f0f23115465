/*
 * Supplies user info to RongIM from the local UserDao. On a miss it calls application.requestData
 * and looks the user up once more. If that also fails, it returns a fixed placeholder name with no
 * portrait, so the result is never null.
 */
package com.zenbenix.dgo.base;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import com.zenbenix.dgo.database.UserDao;

class RongUserInfoProvider implements RongIM.UserInfoProvider {

    final BaseApplication application;

    RongUserInfoProvider(BaseApplication application) {
        this.application = application;
    }

    @Override
    public io.rong.imlib.model.UserInfo getUserInfo(String s) {
        UserInfo userInfo = UserDao.find(s);


        if(userInfo==null){
            application.requestData(s);
            userInfo = UserDao.find(s);
            if (userInfo == null) {
                userInfo = new UserInfo(s, "被外星人抓走了", null);
            }
        }

        return userInfo;
    }


}
