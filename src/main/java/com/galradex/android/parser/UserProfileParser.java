/*
 * Builds a User from a profile JSON object read into a generic map, pulling each field by the key
 * constants declared here. Required fields are cast or turned into strings directly and throw when
 * absent, while optional ones are set only when present. Gender falls back to male and the country
 * code to "es" when missing.
 */
package com.galradex.android.parser;

import com.galradex.android.models.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networking.excetion.ApiException;
import com.networking.parser.ApiParser;
import com.utils.collections.date.DateUtils;

import java.lang.reflect.Type;
import java.util.Map;

public class UserProfileParser implements ApiParser<User> {

    public static final String ID_KEY = "id";
    public static final String EMAIL_KEY = "email";
    public static final String PASSWORD_KEY = "password";
    public static final String FULL_NAME_KEY = "full_name";
    public static final String NOTIFICATIONS_KEY = "is_newsletter_subscribed";
    public static final String PICTURE_KEY = "picture";
    public static final String COUNTRY_CODE_KEY = "option_country_iso";
    public static final String GENDER_KEY = "gender";
    public static final String DATE_OF_BIRTH_KEY = "dob";

    public static final String GENDER_FEMALE = "female";
    public static final String GENDER_MALE = "male";

    @Override
    public String getJsonName() { return null; }

    @Override
    public User parse(String json) throws ApiException {
        Type type = new TypeToken<Map<String, Object>>(){}.getType();
        Map<String, Object> map = new Gson().fromJson(json, type);
        User user = new User();

        // Gson reads every JSON number in an Object map as Double, so the id is cast to Double and
        // truncated: 42 becomes 42.0, then 42. A missing id throws NullPointerException.
        int userId = ((Double) map.get(ID_KEY)).intValue();

        User.Gender gender = User.Gender.MALE;

        // Any gender value other than exactly "male", including "female" or an unknown string,
        // maps to FEMALE; an absent or null value keeps MALE.
        if (map.containsKey(GENDER_KEY) && map.get(GENDER_KEY) != null) {
            gender = GENDER_MALE.equals(map.get(GENDER_KEY).toString()) ?
                    User.Gender.MALE : User.Gender.FEMALE;
        }

        user.setUserId(userId);
        // email and full_name must be present and non-null, or toString throws
        // NullPointerException.
        user.setEmail(map.get(EMAIL_KEY).toString());
        user.setFullName(map.get(FULL_NAME_KEY).toString());
        user.setGender(gender);
        // The cast needs a JSON boolean; a missing key yields null here.
        user.setNotifications((Boolean) map.get(NOTIFICATIONS_KEY));

        if (map.get(DATE_OF_BIRTH_KEY) != null) {
            // dob is read as text in DateUtils' year-month-day format.
            user.setBirthDate(DateUtils.getInstance().parseDate(map.get(DATE_OF_BIRTH_KEY).toString(), DateUtils.DateUtilFormat.YearMonthDay));
        }
        if (map.get(PICTURE_KEY) != null) {
            user.setUserAvatar(map.get(PICTURE_KEY).toString());
        }
        if (map.get(COUNTRY_CODE_KEY) != null) {
            user.setCountryCode(map.get(COUNTRY_CODE_KEY).toString());
        } else {
            // With no country code in the response, "es" is stored as the default.
            user.setCountryCode("es");
        }

        return user;
    }

}
