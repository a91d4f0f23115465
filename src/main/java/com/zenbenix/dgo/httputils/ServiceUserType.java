/*
 * Subclassing Gson's TypeToken captures ServiceUser as a runtime Type; the constructor only stores
 * the ResponseParser.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.ServiceUser;
import com.google.gson.reflect.TypeToken;

class ServiceUserType extends TypeToken<ServiceUser>
{
    final ResponseParser api;

    ServiceUserType(ResponseParser responseParser)
    {
        api = responseParser;
    }
}
