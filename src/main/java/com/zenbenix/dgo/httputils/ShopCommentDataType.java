/*
 * Subclassing Gson's TypeToken captures ShopCommentData as a runtime Type; the constructor only
 * stores the ResponseParser.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.ShopCommentData;
import com.google.gson.reflect.TypeToken;

class ShopCommentDataType extends TypeToken<ShopCommentData>
{
    final ResponseParser api;

    ShopCommentDataType(ResponseParser responseParser)
    {
        api = responseParser;
    }
}
