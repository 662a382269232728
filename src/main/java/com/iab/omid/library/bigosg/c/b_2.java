package com.iab.omid.library.bigosg.c;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.iab.omid.library.bigosg.b.l;

import java.util.Collections;
import java.util.Iterator;

public final class b_2
{
    private static b_2 f = new b_2();
    public Context a;
    public BroadcastReceiver b;
    public boolean d;
    public boolean c;
    public a_2 e_3;

    private b_2()
    {
    }

    public static b_2 a()
    {
        return f;
    }

    // Stores the new background state; when registered, pushes it to the sessions and the listener
    private void a(boolean background)
    {
        if (d != background)
        {
            d = background;
            if (c)
            {
                d();
                a_2 listener = e_3;
                if (listener != null)
                {
                    listener.a(c());
                }
            }
        }
    }

    final void d()
    {
        boolean foreground = !d;
        for (Iterator iterator = Collections.unmodifiableCollection(com.iab.omid.library.bigosg.c.a_2.a().a).iterator(); iterator.hasNext();)
        {
            l session = (l) iterator.next();
            com.iab.omid.library.bigosg.g.a_2 agent = session.c;
            if (agent.a.get() != null)
            {
                String state;
                if (foreground)
                {
                    state = "foregrounded";
                }
                else
                {
                    state = "backgrounded";
                }

                e.a().a(agent.c(), "setState", state);
            }
        }
    }

    public final void b()
    {
        // Screen off means background; screen on counts as foreground only once the keyguard is gone
        b = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if (intent == null)
                {
                    return;
                }
                String action = intent.getAction();
                if ("android.intent.action.SCREEN_OFF".equals(action))
                {
                    a(true);
                }
                else if ("android.intent.action.USER_PRESENT".equals(action))
                {
                    a(false);
                }
                else if ("android.intent.action.SCREEN_ON".equals(action))
                {
                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    if (keyguardManager != null && !keyguardManager.inKeyguardRestrictedInputMode())
                    {
                        a(false);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.USER_PRESENT");
        a.registerReceiver(b, filter);
        c = true;
        d();
    }

    public final boolean c()
    {
        return !d;
    }

    public interface a_2
    {
        void a(boolean foreground);
    }
}
