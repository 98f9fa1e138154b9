/*
 * Event describing an authentication attempt: an optional user, an optional password and the kind
 * of login or registration. The nested AuthType enum sorts each kind into register or login and
 * maps it to one of three tracker label constants.
 */
package com.galradex.android.models.bus;

import android.support.annotation.Nullable;

import com.galradex.android.models.User;

public class AuthenticationEvent
{

    private User user;
    private String password;
    private AuthType authType;

    public AuthenticationEvent(@Nullable User user, @Nullable String password, AuthType authType)
    {
        this.user = user;
        this.password = password;
        this.authType = authType;
    }

    public User getUser()
    {
        return user;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public AuthType getAuthType()
    {
        return authType;
    }

    public enum AuthType
    {
        TYPE_FACEBOOK_LOGIN,
        TYPE_FORM_LOGIN,
        TYPE_FACEBOOK_REGISTER,
        TYPE_GOOGLE_LOGIN,
        TYPE_GOOGLE_REGISTER,
        TYPE_FORM_REGISTER;

        public static final String TRACKER_GOOGLE = "Google";
        public static final String TRACKER_FACEBOOK = "Facebook";
        public static final String TRACKER_EMAIL = "Email";

        /**
         * True only for the three *_REGISTER constants; every login type returns false.
         */
        public boolean isRegisterEvent()
        {
            return this == TYPE_FACEBOOK_REGISTER || this == TYPE_FORM_REGISTER || this == TYPE_GOOGLE_REGISTER;
        }

        /**
         * Facebook types map to TRACKER_FACEBOOK and Google types to TRACKER_GOOGLE, and the
         * remaining two form types fall through to TRACKER_EMAIL. For example, TYPE_FORM_REGISTER
         * yields "Email".
         */
        public String trackerString()
        {
            return (this == TYPE_FACEBOOK_LOGIN || this == TYPE_FACEBOOK_REGISTER) ? TRACKER_FACEBOOK :
                    (this == TYPE_GOOGLE_REGISTER || this == TYPE_GOOGLE_LOGIN) ? TRACKER_GOOGLE : TRACKER_EMAIL;
        }
    }

}
