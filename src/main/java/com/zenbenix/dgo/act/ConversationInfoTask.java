/*
 * Handles the reply to a user-info request for a conversation partner. The JSON body gives a name,
 * a picture and an extra int value. These are stored through UserDao under the activity's target
 * id, and then the conversation title is set to the name. A request error or a parse error changes
 * nothing and only prints the stack trace.
 */
package com.zenbenix.dgo.act;

import android.content.Context;

import com.zenbenix.dgo.database.UserDao;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

class ConversationInfoTask extends RequestTask
{

    final ConversationActivity activity;

    ConversationInfoTask(ConversationActivity activity, Context context)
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
            JSONObject jsonobject = new JSONObject(result.responseData);
            if (jsonobject != null)
            {
                // optString yields an empty string for a missing key, so name and thumb are never
                // null here.
                String name = (new StringBuilder()).append(jsonobject.optString("name")).toString();
                String thumb = (new StringBuilder()).append(jsonobject.optString("thumb")).toString();
                // optInt yields 0 when ex_07 is absent or not a number.
                int extra = jsonobject.optInt("ex_07");
                // Fall back to the icon when no thumbnail is given
                String image = thumb;
                if (isNullOrEmpty(thumb))
                {
                    image = (new StringBuilder()).append(jsonobject.optString("icon")).toString();
                }
                // Keyed by activity.targetId as it stands when the reply arrives, and written
                // before the title is changed.
                UserDao.add(name, image, activity.targetId, extra);
                // The title is read from the JSON again rather than from the name variable above,
                // but the value is the same.
                activity.setTargetName((new StringBuilder()).append(jsonobject.optString("name")).toString());
            }
            return;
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
