/*
 * Subclassing Gson's TypeToken records MyPackageGiveData as a runtime Type for parsing; the
 * constructor only stores the ResponseParser.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.MyPackageGiveData;
import com.google.gson.reflect.TypeToken;

class MyPackageGiveDataType extends TypeToken<MyPackageGiveData>
{
    final ResponseParser api;

    MyPackageGiveDataType(ResponseParser responseParser)
    {
        api = responseParser;
    }
}
