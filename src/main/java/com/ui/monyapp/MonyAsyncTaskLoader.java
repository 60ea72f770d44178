package com.ui.monyapp;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Caches the last result in m_Data. onReleaseResources is an empty hook, so the release steps
 * below currently do nothing.
 */
public abstract class MonyAsyncTaskLoader extends AsyncTaskLoader<Object>
{
    protected Object m_Data;
    protected boolean mIsRefresh = true;

    public MonyAsyncTaskLoader(Context context)
    {
        super(context);
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading()
    {
        super.onStartLoading();

        // A cached result is delivered at once. A reload happens only if content changed or
        // nothing is cached.
        if (m_Data != null)
        {
            // If we currently have a result available, deliver it
            // immediately.
            deliverResult(m_Data);
        }

        if (takeContentChanged() || m_Data == null)
        {
            // If the data has changed since the last time it was loaded
            // or is not currently available, start a load.
            forceLoad();
        }
    }

    /**
     * Delivers a loaded result and releases the previous one.
     */
    @Override
    public void deliverResult(Object data)
    {
        if (isReset())
        {
            // An async query came in while the loader is stopped. We
            // don't need the result.
            if (data != null)
            {
                onReleaseResources(data);
            }
        }
        // The old result is released only after the new one has been passed on.
        Object oldData = m_Data;
         m_Data = data;

        if (isStarted()) {
            // If the Loader is currently started, we can immediately
            // deliver its results.
            super.deliverResult(data);
        }

        // At this point we can release the resources associated with
        // 'oldData' if needed; now that the new result is delivered we
        // know that it is no longer in use.
         if (oldData != null)
         {
             onReleaseResources(oldData);
         }
    }

    @Override
    protected void onStopLoading()
    {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    public void onCanceled(Object data)
    {
        super.onCanceled(data);

        // At this point we can release the resources associated with 'data'
        // if needed.
        onReleaseResources(data);
    }

    @Override
    protected void onReset()
    {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // At this point we can release the resources associated with 'data'
        // if needed.
        if (m_Data != null)
        {
            onReleaseResources(m_Data );
             m_Data = null;
        }
    }

    /**
     * Helper function to take care of releasing resources associated with an actively loaded data set.
     */
    private void onReleaseResources(Object data)
    {
    }
}
