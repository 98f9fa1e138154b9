/*
 * Gates a message on the network type it requires, using connectivity flags sampled once in init.
 * Because of that, init must run before check, and a later network change is not seen until init
 * runs again.
 */
package com.ad4screen.sdk.service.modules.inapp.rules;

import android.content.Context;

import com.ad4screen.sdk.common.ConnectivityUtils;
import com.ad4screen.sdk.service.modules.inapp.InAppService;
import com.ad4screen.sdk.service.modules.inapp.model.Message;
import com.ad4screen.sdk.service.modules.inapp.model.MessageStatus;

/**
 * Rule which determine if connectivity limitation allows
 * the message to be displayed
 * Condition is met if allowed for current access type
 *
 */
public class ConnectivityCheck implements Rule
{
    private boolean cellularAllowed;

    private boolean wifiAllowed;

    @Override
    public String getName()
    {
        return "ConnectivityCheck";
    }

    @Override
    public void init(Context context, InAppService inAppService)
    {
        cellularAllowed = ConnectivityUtils.isCellular(context);
        wifiAllowed = ConnectivityUtils.isWifi(context);
    }

    @Override
    public boolean check(Message message, MessageStatus messageStatus)
    {
        // A Cellular message needs cellularAllowed and a Wifi message needs wifiAllowed; None, and
        // any other connectivity value, makes both clauses true and passes. For example, a Wifi
        // message on a cellular-only link returns false.
        if(message.getConnectivity() == Message.Connectivity.None
            || ((message.getConnectivity() != Message.Connectivity.Cellular || cellularAllowed)
            && (message.getConnectivity() != Message.Connectivity.Wifi || wifiAllowed)))
        {
            return true;
        }
        else
        {
            // Bad connectivity -> abort
            return false;
        }

    }

    @Override
    public void apply(Message message, MessageStatus messageStatus)
    {
        // Nothing to do
    }
}
