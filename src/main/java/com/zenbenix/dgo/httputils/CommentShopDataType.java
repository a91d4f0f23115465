/*
 * Subclassing Gson's TypeToken captures CommentShopData as a runtime Type; the constructor only
 * stores the ResponseParser.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.CommentShopData;
import com.google.gson.reflect.TypeToken;

class CommentShopDataType extends TypeToken<CommentShopData>
{
    final ResponseParser api;

    CommentShopDataType(ResponseParser responseParser)
    {
        api = responseParser;
    }
}
