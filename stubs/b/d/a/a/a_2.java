package b.d.a.a;

import com.microsoft.appcenter.channel.AbstractChannelListener;
import com.microsoft.appcenter.ingestion.models.Log;

import b.d.a.c.a.d_2;

/**
 * Alias of com.microsoft.appcenter.channel.AbstractChannelListener: a is onPreparingLog.
 */
public class a_2 extends AbstractChannelListener
{
    public void a(d_2 log, String groupName)
    {
    }

    @Override
    public void onPreparingLog(Log log, String groupName)
    {
        a(new d_2(log), groupName);
    }
}
