/*
 * Mutable event holding a country code and a gender, both plain strings. Unlike User.Gender, this
 * gender is not limited to any fixed set of values.
 */
package com.galradex.android.models.bus;

public class AuthStep2Event
{
    private String countryCode;
    private String gender;

    public AuthStep2Event(String countryCode, String gender)
    {

        this.countryCode = countryCode;
        this.gender = gender;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public String getGender()
    {
        return gender;
    }

    public void setGender(String gender)
    {
        this.gender = gender;
    }
}
