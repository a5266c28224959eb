/*
 * Per-thread SimpleDateFormat for "yyyy-MM-dd HH:mm:ss", created the first time each thread calls
 * get.
 */
package com.zaltetro.lib.util;

import java.text.SimpleDateFormat;

class DateTimeFormatHolder extends ThreadLocal
{
    protected SimpleDateFormat createDateTimeFormat()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected Object initialValue()
    {
        return createDateTimeFormat();
    }
}
