/*
 * Parses the contact list reply for the contact screen and passes its data to the activity for
 * display. A request error or a reply that cannot be parsed leaves the list as it was, and the
 * parse error is only printed.
 */
package com.zenbenix.dgo.act;

import android.content.Context;

import com.zenbenix.dgo.entity.ContactData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class ContactDataTask extends RequestTask
{

    final ContactActivity activity;

    ContactDataTask(ContactActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void loadData()
    {
    }

    @Override
    public void onRequestError()
    {
    }

    @Override
    public void onSuccessCode()
    {
        try
        {
            // A JSON or Gson syntax error stops here, before anything reaches the activity.
            ContactData contactdata = result.getContactData(activity.mContext);
            activity.displayContacts(contactdata.getData());
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            return;
        }
        catch (JsonSyntaxException jsonsyntaxexception)
        {
            jsonsyntaxexception.printStackTrace();
        }
    }
}
