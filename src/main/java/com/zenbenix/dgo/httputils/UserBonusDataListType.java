/*
 * Subclassing Gson's TypeToken keeps the full List<UserBonusData> type past erasure; the
 * constructor only stores the ResponseParser.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.UserBonusData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class UserBonusDataListType extends TypeToken<List<UserBonusData>>
{
    final ResponseParser api;

    UserBonusDataListType(ResponseParser responseParser)
    {
        api = responseParser;
    }
}
