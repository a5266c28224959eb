/*
 * Per-thread SimpleDateFormat for "MM-dd", created on each thread's first get, for
 * formatRelativeTime.
 */
package com.zaltetro.lib.util;

import java.text.SimpleDateFormat;

class ShortDateFormatHolder extends ThreadLocal
{
    protected SimpleDateFormat createShortDateFormat()
    {
        return new SimpleDateFormat("MM-dd");
    }

    @Override
    protected Object initialValue()
    {
        return createShortDateFormat();
    }
}
