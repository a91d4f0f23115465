/*
 * Subclassing Gson's TypeToken records DetailDycnData as a runtime Type for parsing; the
 * constructor only stores the ResponseParser.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.DetailDycnData;
import com.google.gson.reflect.TypeToken;

class DetailDycnDataType extends TypeToken<DetailDycnData>
{
    final ResponseParser api;

    DetailDycnDataType(ResponseParser responseParser)
    {
        this.api = responseParser;
    }
}
