/*
 * Implements RequestTask.Callback for DetailActivity with a run method that does nothing, so
 * passing it to a task adds no behaviour.
 */
package com.zenbenix.dgo.act;

import com.zenbenix.dgo.httputils.RequestTask;

class TaskListenerAdapter
    implements RequestTask.Callback
{

    final DetailActivity activity;

    TaskListenerAdapter(DetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
    }
}
