/*
 * Subclassing Gson's TypeToken captures ShopData as a runtime Type; the constructor only stores
 * the ResponseParser.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.ShopData;
import com.google.gson.reflect.TypeToken;

class ShopDataType extends TypeToken<ShopData>
{
    final ResponseParser api;

    ShopDataType(ResponseParser responseParser)
    {
        api = responseParser;
    }
}
