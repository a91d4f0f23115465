/*
 * Subclassing Gson's TypeToken records ShopIntroductionData as a runtime Type for parsing; the
 * constructor only stores the ResponseParser.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.ShopIntroductionData;
import com.google.gson.reflect.TypeToken;

class ShopIntroductionDataType extends TypeToken<ShopIntroductionData>
{
    final ResponseParser api;

    ShopIntroductionDataType(ResponseParser responseParser)
    {
        api = responseParser;
    }
}
